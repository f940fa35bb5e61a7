/*
 * Wires the dependency graph into CrushpointActivity. attach resolves one binding per injected
 * field, plus the members binding of CMActivity. getDependencies reports all of them as
 * members-injection dependencies. injectMembers copies each binding's value into the activity's
 * fields and then delegates to the CMActivity binding. attach must run before get or
 * injectMembers, because the binding fields are null until then.
 */
package com.cyraro.cyraro.ui.child.crushpoints;

import com.cyraro.cyraro.data.api.FbService;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.CMActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CrushpointActivity$$InjectAdapter extends Binding<CrushpointActivity> implements Provider<CrushpointActivity>, MembersInjector<CrushpointActivity> {
  private Binding<UserManager> userManager;
  private Binding<CrushpointsManager> crushpointsManager;
  private Binding<FbService> fbService;
  private Binding<BonusManager> bonusManager;
  private Binding<CMActivity> supertype;

  public CrushpointActivity$$InjectAdapter() {
    // The first key lets the graph provide the activity itself, and the "members/" key lets it
    // inject an instance that already exists. false marks the binding as not a singleton, so each
    // get builds a new activity.
    super("com.cyraro.cyraro.ui.child.crushpoints.CrushpointActivity", "members/com.cyraro.cyraro.ui.child.crushpoints.CrushpointActivity", false, CrushpointActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", CrushpointActivity.class, getClass().getClassLoader());
    crushpointsManager = (Binding<CrushpointsManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.CrushpointsManager", CrushpointActivity.class, getClass().getClassLoader());
    fbService = (Binding<FbService>) linker.requestBinding("com.cyraro.cyraro.data.api.FbService", CrushpointActivity.class, getClass().getClassLoader());
    bonusManager = (Binding<BonusManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.BonusManager", CrushpointActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for CMActivity's field injection, not for a way to construct a
    // CMActivity.
    supertype = (Binding<CMActivity>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.CMActivity", CrushpointActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the members set because none of them is a constructor argument, so
    // getBindings is left empty.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(crushpointsManager);
    injectMembersBindings.add(fbService);
    injectMembersBindings.add(bonusManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CrushpointActivity get() {
    CrushpointActivity result = new CrushpointActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CrushpointActivity object) {
    object.userManager = userManager.get();
    object.crushpointsManager = crushpointsManager.get();
    object.fbService = fbService.get();
    object.bonusManager = bonusManager.get();
    // This runs after the class's own four fields are set, so CMActivity's injected fields are
    // filled on the same object.
    supertype.injectMembers(object);
  }

}
