/*
 * Dagger members injector for CommentsAdapter. attach looks up the FeedService binding and the
 * BindableAdapter members binding through the linker, and getDependencies reports both bindings.
 * injectMembers sets the feedService field and then runs the superclass injection. attach must be
 * called before injectMembers, because both binding fields stay null until then.
 */
package com.cyraro.cyraro.data.adapter;

import com.cyraro.cyraro.data.api.FeedService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CommentsAdapter$$InjectAdapter extends Binding<CommentsAdapter> implements MembersInjector<CommentsAdapter> {
  private Binding<FeedService> feedService;
  private Binding<BindableAdapter> supertype;

  public CommentsAdapter$$InjectAdapter() {
    // The provide key is null, so this binding only injects an instance that already exists and
    // never builds one.
    super(null, "members/com.cyraro.cyraro.data.adapter.CommentsAdapter", false, CommentsAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    feedService = (Binding<FeedService>) linker.requestBinding("com.cyraro.cyraro.data.api.FeedService", CommentsAdapter.class, getClass().getClassLoader());
    // The two trailing flags let the BindableAdapter members binding resolve even if that class
    // has no injected fields.
    supertype = (Binding<BindableAdapter>) linker.requestBinding("members/com.cyraro.cyraro.data.adapter.BindableAdapter", CommentsAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(feedService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CommentsAdapter object) {
    object.feedService = feedService.get();
    supertype.injectMembers(object);
  }

}
