/*
 * Dagger binding for PymkFragment. attach() resolves the UserManager binding and MainFragment's
 * member-injection binding. get() builds a fragment with the no-argument constructor, and
 * injectMembers() sets userManager and then runs the superclass injection. attach() must run
 * before get() or injectMembers(), because both use the bindings it sets.
 */
package com.cyraro.cyraro.ui.main.pymk;

import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.MainFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PymkFragment$$InjectAdapter extends Binding<PymkFragment> implements MembersInjector<PymkFragment>, Provider<PymkFragment> {
  private Binding<UserManager> userManager;
  private Binding<MainFragment> supertype;

  public PymkFragment$$InjectAdapter() {
    // The first key provides instances and the second injects members; false marks the binding as
    // not a singleton, so each get() returns a new fragment.
    super("com.cyraro.cyraro.ui.main.pymk.PymkFragment", "members/com.cyraro.cyraro.ui.main.pymk.PymkFragment", false, PymkFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", PymkFragment.class, getClass().getClassLoader());
    supertype = (Binding<MainFragment>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.MainFragment", PymkFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PymkFragment get() {
    PymkFragment result = new PymkFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PymkFragment object) {
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }
}
