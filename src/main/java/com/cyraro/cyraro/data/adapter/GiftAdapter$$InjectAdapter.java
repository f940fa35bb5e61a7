package com.cyraro.cyraro.data.adapter;

import com.cyraro.cyraro.data.api.GiftService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<GiftAdapter>} implementation which satisfies single injection requests for
 * {@code GiftAdapter}. This class handles the work required with satisfying the injection
 * requested of a dependencies(s) graph. Entry points are provided for supplying
 * instance members from GiftAdapter
 */
public final class GiftAdapter$$InjectAdapter extends Binding<GiftAdapter> implements MembersInjector<GiftAdapter> {
  private Binding<GiftService> giftService;
  /**
   * Binding that injects the fields declared on BindableAdapter.
   */
  private Binding<BindableAdapter> supertype;

  public GiftAdapter$$InjectAdapter() {
    // The key is "members/" plus the fully qualified class name. It must change if GiftAdapter is
    // renamed or moved.
    super(null, "members/com.cyraro.cyraro.data.adapter.GiftAdapter", false, GiftAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The key must match the fully qualified name of GiftService.
    giftService = (Binding<GiftService>) linker.requestBinding("com.cyraro.cyraro.data.api.GiftService", GiftAdapter.class, getClass().getClassLoader());
    supertype = (Binding<BindableAdapter>) linker.requestBinding("members/com.cyraro.cyraro.data.adapter.BindableAdapter", GiftAdapter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(giftService);
    // Adding the supertype makes the linker resolve BindableAdapter's members along with
    // giftService.
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally obtain values for each instance's injectable fields.
   * In this method, we ask each field's binding to inject it's own value(s).
   */
  @Override
  public void injectMembers(GiftAdapter object) {
    // giftService is set first. BindableAdapter's members are injected after it.
    object.giftService = giftService.get();
    supertype.injectMembers(object);
  }
}
