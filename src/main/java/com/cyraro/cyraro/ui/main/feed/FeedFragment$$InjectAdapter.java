package com.cyraro.cyraro.ui.main.feed;

import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.MainFragment;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** Dagger binding that provides and member-injects {@link FeedFragment}. **/
public final class FeedFragment$$InjectAdapter extends Binding<FeedFragment> implements Provider<FeedFragment>, MembersInjector<FeedFragment> {
  private Binding<Bus> bus;
  private Binding<BonusManager> bonusManager;
  private Binding<UserManager> userManager;
  private Binding<MainFragment> supertype;

  public FeedFragment$$InjectAdapter() {
    // The provide key is the class name, and the members key carries the "members/" prefix. The
    // false argument marks the binding as not a singleton.
    super("com.cyraro.cyraro.ui.main.feed.FeedFragment", "members/com.cyraro.cyraro.ui.main.feed.FeedFragment", false, FeedFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FeedFragment.class, getClass().getClassLoader());
    bonusManager = (Binding<BonusManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.BonusManager", FeedFragment.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", FeedFragment.class, getClass().getClassLoader());
    // The supertype binding is requested with the members key so that MainFragment's injected
    // fields are filled too.
    supertype = (Binding<MainFragment>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.MainFragment", FeedFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects the transitive dependencies for an application's object graph.
   *
   * @param getBindings a set to which injectable bindings can be added.
   * @param injectMembersBindings a set to which members-injecting bindings
   *        can be added.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(bonusManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

/**
   * Returns a fully-injected fragment instance.
   *
   * @return a fully-injected fragment instance.
   */
  @Override public FeedFragment get() {
    // A fragment from get() is built with its no-argument constructor and injected at once.
    // isFirstTabInit keeps its default.
    FeedFragment result = new FeedFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given
   * {@link FeedFragment}, then those of its supertype.
   */
  @Override public void injectMembers(FeedFragment object) {
    // The fields of this class are set first and the superclass injection runs last.
    object.bus = bus.get();
    object.bonusManager = bonusManager.get();
    object.userManager = userManager.get();
    supertype.injectMembers(object);
  }

}
