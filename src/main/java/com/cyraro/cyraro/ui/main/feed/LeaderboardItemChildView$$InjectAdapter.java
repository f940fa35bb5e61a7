/*
 * Injects the CrushpointsManager field of a LeaderboardItemChildView for a Dagger object graph.
 * The linker calls attach to resolve the manager's binding by its class-name key, and
 * getDependencies reports that binding as a members-injection dependency. injectMembers then
 * copies the binding's value into the view's field, and it relies on attach having run first.
 */
package com.cyraro.cyraro.ui.main.feed;

import com.cyraro.cyraro.data.manager.CrushpointsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LeaderboardItemChildView$$InjectAdapter extends Binding<LeaderboardItemChildView> implements MembersInjector<LeaderboardItemChildView> {
  private Binding<CrushpointsManager> crushpointsManager;

  public LeaderboardItemChildView$$InjectAdapter() {
    // The null provide key and the members/ key mean this adapter injects fields into an existing
    // instance and does not construct one; false marks it non-singleton.
    super(null, "members/com.cyraro.cyraro.ui.main.feed.LeaderboardItemChildView", false, LeaderboardItemChildView.class);
  }

  @Override
  public void attach(Linker linker) {
    crushpointsManager = (Binding<CrushpointsManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.CrushpointsManager", LeaderboardItemChildView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(crushpointsManager);
  }

  @Override
  public void injectMembers(LeaderboardItemChildView object) {
    object.crushpointsManager = crushpointsManager.get();
  }
}
