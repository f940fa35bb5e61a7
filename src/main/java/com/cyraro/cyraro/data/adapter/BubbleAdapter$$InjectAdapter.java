/*
 * Dagger members injector for BubbleAdapter. attach looks up the BubbleService binding and the
 * BindableAdapter members binding through the linker, and getDependencies reports both bindings.
 * injectMembers sets the bubbleService field and then runs the superclass injection. attach must
 * run before injectMembers, because both binding fields stay null until then.
 */
package com.cyraro.cyraro.data.adapter;

import com.cyraro.cyraro.data.api.BubbleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BubbleAdapter$$InjectAdapter extends Binding<BubbleAdapter> implements MembersInjector<BubbleAdapter> {
  private Binding<BubbleService> bubbleService;
  private Binding<BindableAdapter> supertype;

  public BubbleAdapter$$InjectAdapter() {
    // The provide key is null, so this binding only fills in an instance that already exists and
    // never constructs one.
    super(null, "members/com.cyraro.cyraro.data.adapter.BubbleAdapter", false, BubbleAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    bubbleService = (Binding<BubbleService>) linker.requestBinding("com.cyraro.cyraro.data.api.BubbleService", BubbleAdapter.class, getClass().getClassLoader());
    // The two trailing flags let the BindableAdapter members binding resolve even if that class
    // declares no injected fields.
    supertype = (Binding<BindableAdapter>) linker.requestBinding("members/com.cyraro.cyraro.data.adapter.BindableAdapter", BubbleAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bubbleService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BubbleAdapter object) {
    object.bubbleService = bubbleService.get();
    supertype.injectMembers(object);
  }

}
