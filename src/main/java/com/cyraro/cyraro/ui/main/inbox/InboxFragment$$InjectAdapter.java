/*
 * Supplies InboxFragment instances to the dependency graph. attach asks the linker for the Bus and
 * UserManager bindings and for MainFragment's members binding, and getDependencies reports all
 * three as member-injection dependencies. get builds a fragment with the no-argument constructor
 * and injects it. injectMembers sets bus and userManager and then delegates to MainFragment's
 * injection for the inherited fields.
 */
package com.cyraro.cyraro.ui.main.inbox;

import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.MainFragment;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InboxFragment$$InjectAdapter extends Binding<InboxFragment> implements Provider<InboxFragment>, MembersInjector<InboxFragment> {
  private Binding<Bus> bus;

  private Binding<UserManager> userManager;

  private Binding<MainFragment> supertype;

  public InboxFragment$$InjectAdapter() {
    // Registers under the class name for provision and under the members/ key for field injection,
    // and not as a singleton.
    super("com.cyraro.cyraro.ui.main.inbox.InboxFragment", "members/com.cyraro.cyraro.ui.main.inbox.InboxFragment", false, InboxFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", InboxFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>)linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", InboxFragment.class, getClass().getClassLoader());
    // The members/ key asks for MainFragment's field injection rather than for an instance of it.
    supertype = (Binding<MainFragment>)linker.requestBinding("members/com.cyraro.cyraro.ui.custom.MainFragment", InboxFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InboxFragment get() {
    InboxFragment result = new InboxFragment();
    // A fragment from get is fully injected, while one built elsewhere with new gets its fields
    // only through injectMembers.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InboxFragment object) {
    object.bus = bus.get();
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
