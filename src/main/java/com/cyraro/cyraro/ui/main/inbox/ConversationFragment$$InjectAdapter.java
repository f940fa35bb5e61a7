/*
 * Dagger 1 binding that builds and injects ConversationFragment. The linker calls attach to
 * resolve bindings for the bus, the two managers and ChildFragment's members. These must be
 * attached before get or injectMembers runs, or the fields read there are still null. get makes a
 * new fragment on each call, since the binding is not a singleton, then fills it through
 * injectMembers.
 */
package com.cyraro.cyraro.ui.main.inbox;

import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.ui.custom.ChildFragment;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This code is generated using dagger.  Please do not modify.
 */
public final class ConversationFragment$$InjectAdapter extends Binding<ConversationFragment> implements Provider<ConversationFragment>, MembersInjector<ConversationFragment> {
  private Binding<Bus> bus;
  private Binding<CrushpointsManager> crushpointsManager;
  private Binding<DiamondManager> diamondManager;
  private Binding<ChildFragment> supertype;

  public ConversationFragment$$InjectAdapter() {
    // The provide key is the class name and the members key adds the members/ prefix; false marks
    // the binding as not a singleton.
    super("com.cyraro.cyraro.ui.main.inbox.ConversationFragment", "members/com.cyraro.cyraro.ui.main.inbox.ConversationFragment", false, ConversationFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ConversationFragment.class, getClass().getClassLoader());
    crushpointsManager = (Binding<CrushpointsManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.CrushpointsManager", ConversationFragment.class, getClass().getClassLoader());
    diamondManager = (Binding<DiamondManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.DiamondManager", ConversationFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so ChildFragment's own injected fields are
    // filled too.
    supertype = (Binding<ChildFragment>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.ChildFragment", ConversationFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and none into the get set, because the no-argument
    // constructor needs nothing injected.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(crushpointsManager);
    injectMembersBindings.add(diamondManager);
    injectMembersBindings.add(supertype);
  }

  @Override public ConversationFragment get() {
    ConversationFragment result = new ConversationFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ConversationFragment object) {
    object.bus = bus.get();
    object.crushpointsManager = crushpointsManager.get();
    object.diamondManager = diamondManager.get();
    // The subclass fields are set before the supertype's injection runs.
    supertype.injectMembers(object);
  }

}
