package com.cyraro.cyraro.data.adapter;

import com.cyraro.cyraro.data.api.AdService;
import com.cyraro.cyraro.data.api.FeedService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<FeedAdapter>} implementation which satisfies single injection requests for
 * {@code FeedAdapter}. This class handles the work required with satisfying the injection
 * requested of a dependencies(s) graph. Entry points are provided for supplying
 * instance members from FeedAdapter
 */
public final class FeedAdapter$$InjectAdapter extends Binding<FeedAdapter> implements MembersInjector<FeedAdapter> {
  private Binding<FeedService> feedService;
  private Binding<AdService> adService;
  /**
   * Binding that injects the fields declared on BindableAdapter.
   */
  private Binding<BindableAdapter> supertype;

  public FeedAdapter$$InjectAdapter() {
    // The key is "members/" plus the fully qualified class name. Renaming or moving FeedAdapter
    // requires this string to match.
    super(null, "members/com.cyraro.cyraro.data.adapter.FeedAdapter", false, FeedAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // These keys must match the fully qualified names of the injected types.
    feedService = (Binding<FeedService>) linker.requestBinding("com.cyraro.cyraro.data.api.FeedService", FeedAdapter.class, getClass().getClassLoader());
    adService = (Binding<AdService>) linker.requestBinding("com.cyraro.cyraro.data.api.AdService", FeedAdapter.class, getClass().getClassLoader());
    supertype = (Binding<BindableAdapter>) linker.requestBinding("members/com.cyraro.cyraro.data.adapter.BindableAdapter", FeedAdapter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(feedService);
    injectMembersBindings.add(adService);
    // Adding the supertype makes the linker resolve BindableAdapter's members along with this
    // class's own.
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally obtain values for each instance's injectable fields.
   * In this method, we ask each field's binding to inject it's own value(s).
   */
  @Override
  public void injectMembers(FeedAdapter object) {
    // This class's fields are set first. BindableAdapter's members are injected after them.
    object.feedService = feedService.get();
    object.adService = adService.get();
    supertype.injectMembers(object);
  }
}
