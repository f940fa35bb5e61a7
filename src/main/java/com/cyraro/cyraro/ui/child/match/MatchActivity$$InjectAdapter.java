/*
 * Dagger binding that builds a MatchActivity and fills its injected fields. attach resolves a
 * UserManager binding and a members-only binding for CMActivity through the Linker, and
 * getDependencies reports both to the graph. injectMembers sets the activity's own userManager
 * field and then has the superclass binding fill the inherited fields. attach must run before get
 * or injectMembers, because both binding fields start null.
 */
package com.cyraro.cyraro.ui.child.match;

import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.CMActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} <i>and</i>
 * {@link dagger.MembersInjector} for {@code MatchActivity}. The members
 * injector for this class injects dependencies into inherited members.
 */
public final class MatchActivity$$InjectAdapter extends Binding<MatchActivity> implements Provider<MatchActivity>, MembersInjector<MatchActivity> {
  private Binding<UserManager> userManager;
  private Binding<CMActivity> supertype;

  public MatchActivity$$InjectAdapter() {
    super("com.cyraro.cyraro.ui.child.match.MatchActivity", "members/com.cyraro.cyraro.ui.child.match.MatchActivity", false, MatchActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", MatchActivity.class, getClass().getClassLoader());
    // The "members/" key asks for a binding that injects CMActivity's fields instead of one that
    // constructs a CMActivity.
    supertype = (Binding<CMActivity>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.CMActivity", MatchActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set because neither is needed to construct the activity, only to
    // fill its fields.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MatchActivity get() {
    MatchActivity result = new MatchActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MatchActivity object) {
    object.userManager = userManager.get();
    // The subclass field is set first, then the inherited fields through the superclass binding.
    supertype.injectMembers(object);
  }

}
