/*
 * Dagger members-injection binding for FeedItemView: attach looks up the FeedService binding
 * through the linker by its key, getDependencies reports it, and injectMembers assigns the
 * provided instance to the view's feedService field.
 */
package com.cyraro.cyraro.ui.main.feed;

import com.cyraro.cyraro.data.api.FeedService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedItemView$$InjectAdapter extends Binding<FeedItemView> implements MembersInjector<FeedItemView> {
  private Binding<FeedService> feedService;

  public FeedItemView$$InjectAdapter() {
    // A null provide key makes this binding inject fields only, under the members key; it never
    // constructs the view.
    super(null, "members/com.cyraro.cyraro.ui.main.feed.FeedItemView", NOT_SINGLETON, FeedItemView.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    feedService = (Binding<FeedService>) linker.requestBinding("com.cyraro.cyraro.data.api.FeedService", FeedItemView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(feedService);
  }

  @Override public void injectMembers(FeedItemView object) {
    // attach must have run first, or feedService is still null here.
    object.feedService = feedService.get();
  }
}
