/*
 * Members-injection binding for HomeFeedAdapter under Dagger 1. attach must run first: it asks the
 * Linker for the DiscoveryService and UserManager bindings and for FeedAdapter's own members
 * binding. getDependencies then reports all three to the graph. injectMembers fills the two fields
 * and passes the object up to the superclass injector.
 */
package com.cyraro.cyraro.data.adapter;

import com.cyraro.cyraro.data.api.DiscoveryService;
import com.cyraro.cyraro.data.manager.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HomeFeedAdapter$$InjectAdapter extends Binding<HomeFeedAdapter> implements MembersInjector<HomeFeedAdapter> {
  private Binding<DiscoveryService> discoveryService;
  private Binding<UserManager> userManager;
  private Binding<FeedAdapter> supertype;

  public HomeFeedAdapter$$InjectAdapter() {
    // A null provide key means this binding only injects members into an existing HomeFeedAdapter
    // and never constructs one; false marks it as not a singleton.
    super(null, "members/com.cyraro.cyraro.data.adapter.HomeFeedAdapter", false, HomeFeedAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    discoveryService = (Binding<DiscoveryService>) linker.requestBinding("com.cyraro.cyraro.data.api.DiscoveryService", HomeFeedAdapter.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", HomeFeedAdapter.class, getClass().getClassLoader());
    // A "members/" key fetches the injector of the FeedAdapter superclass, so its fields are
    // filled by the same call.
    supertype = (Binding<FeedAdapter>) linker.requestBinding("members/com.cyraro.cyraro.data.adapter.FeedAdapter", HomeFeedAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(discoveryService);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(HomeFeedAdapter object) {
    object.discoveryService = discoveryService.get();
    object.userManager = userManager.get();
    // The superclass runs last, after this class's two fields are set.
    supertype.injectMembers(object);
  }

}
