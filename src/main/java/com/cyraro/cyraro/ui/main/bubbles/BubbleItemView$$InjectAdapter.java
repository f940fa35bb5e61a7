package com.cyraro.cyraro.ui.main.bubbles;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing members injections for the non-injectable.
 * Note that this adapter will not create new instances of this class, a parent adapter has to
 * reference and delegate to this binding in its {@code getDependencies} method.
 */
public final class BubbleItemView$$InjectAdapter
    extends Binding<BubbleItemView> implements MembersInjector<BubbleItemView> {
  private Binding<Bus> bus;

  public BubbleItemView$$InjectAdapter() {
    super(null, "members/com.cyraro.cyraro.ui.main.bubbles.BubbleItemView", false, BubbleItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    // Bus is looked up by its fully qualified class name, so this key must match that class.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BubbleItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(BubbleItemView object) {
    // Only bus is filled here. The @BindView fields come from ButterKnife.
    object.bus = bus.get();
  }

}
