/*
 * Member-injection binding for VisitItemView. attach asks the linker for the CrushpointsManager
 * binding by its key, getDependencies reports that binding so the graph links it, and
 * injectMembers copies the provided instance into the view's field. attach must run before
 * injectMembers, because the binding is null until then.
 */
package com.cyraro.cyraro.ui.main.profile;

import com.cyraro.cyraro.data.manager.CrushpointsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VisitItemView$$InjectAdapter extends Binding<VisitItemView> implements MembersInjector<VisitItemView> {
  private Binding<CrushpointsManager> crushpointsManager;

  public VisitItemView$$InjectAdapter() {
    // There is no provide key, only a members key, and it is not a singleton. This binding fills
    // fields of an existing view and never constructs one.
    super(null, "members/com.cyraro.cyraro.ui.main.profile.VisitItemView", false, VisitItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    crushpointsManager = (Binding<CrushpointsManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.CrushpointsManager", VisitItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(crushpointsManager);
  }

  @Override
  public void injectMembers(VisitItemView object) {
    object.crushpointsManager = crushpointsManager.get();
  }

}
