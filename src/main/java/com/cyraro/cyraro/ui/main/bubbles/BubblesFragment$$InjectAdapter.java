/*
 * Dagger binding that can create a BubblesFragment with its no-argument constructor and can fill
 * the fields of an existing one. attach resolves two bindings: one for UserManager and one for the
 * members of MainFragment. getDependencies reports both as member-injection dependencies.
 * injectMembers sets userManager and then hands the object to the MainFragment binding, so the
 * superclass's injected fields are filled as well. attach must run before get or injectMembers,
 * because until then both binding fields are null.
 */
package com.cyraro.cyraro.ui.main.bubbles;

import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.MainFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an injectable type.
 */
public final class BubblesFragment$$InjectAdapter
    extends Binding<BubblesFragment> implements Provider<BubblesFragment>, MembersInjector<BubblesFragment> {
  private Binding<UserManager> userManager;
  private Binding<MainFragment> supertype;

  public BubblesFragment$$InjectAdapter() {
    super("com.cyraro.cyraro.ui.main.bubbles.BubblesFragment", "members/com.cyraro.cyraro.ui.main.bubbles.BubblesFragment", false, BubblesFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", BubblesFragment.class, getClass().getClassLoader());
    supertype = (Binding<MainFragment>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.MainFragment", BubblesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BubblesFragment get() {
    // Builds the instance directly and then injects it, so constructor injection plays no part.
    BubblesFragment result = new BubblesFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BubblesFragment object) {
    object.userManager = userManager.get();
    // Runs after the own field is set, so it fills the injected fields declared on MainFragment.
    supertype.injectMembers(object);
  }

}
