/*
 * Injects CrushAdapter's crushService field through Dagger 1. attach looks up the CrushService
 * binding by key from the Linker, and getDependencies lists it for linking. injectMembers then
 * sets the field from that binding, so attach has to run before injectMembers.
 */
package com.cyraro.cyraro.data.adapter;

import com.cyraro.cyraro.data.api.CrushService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CrushAdapter$$InjectAdapter extends Binding<CrushAdapter> implements MembersInjector<CrushAdapter> {
  private Binding<CrushService> crushService;

  public CrushAdapter$$InjectAdapter() {
    super(null, "members/com.cyraro.cyraro.data.adapter.CrushAdapter", false, CrushAdapter.class);
  }

  @Override public void attach(Linker linker) {
    crushService = (Binding<CrushService>) linker.requestBinding("com.cyraro.cyraro.data.api.CrushService", CrushAdapter.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(crushService);
  }

  @Override public void injectMembers(CrushAdapter object) {
    object.crushService = crushService.get();
  }

}
