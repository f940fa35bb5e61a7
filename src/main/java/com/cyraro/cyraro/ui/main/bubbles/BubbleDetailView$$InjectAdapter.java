/*
 * Lets Dagger fill the four injected service and manager fields of a BubbleDetailView that already
 * exists. The linker calls attach to resolve each dependency by its key string, getDependencies
 * reports those four bindings as field dependencies, and injectMembers then copies each binding's
 * current value into the view. attach must run before injectMembers, because the binding fields
 * start out null.
 */
package com.cyraro.cyraro.ui.main.bubbles;

import com.cyraro.cyraro.data.api.BubbleService;
import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.CrushpointsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BubbleDetailView$$InjectAdapter extends Binding<BubbleDetailView> implements MembersInjector<BubbleDetailView> {
  private Binding<BubbleService> bubbleService;
  private Binding<ProfileService> profileService;
  private Binding<BonusManager> bonusManager;
  private Binding<CrushpointsManager> crushpointsManager;

  public BubbleDetailView$$InjectAdapter() {
    // The null first argument and the "members/" key make this a binding that fills fields of an
    // existing view and never constructs one; false marks it as not a singleton.
    super(null, "members/com.cyraro.cyraro.ui.main.bubbles.BubbleDetailView", false,
        BubbleDetailView.class);
  }

  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name. BubbleDetailView.class is passed as the class
    // that needs the binding.
    bubbleService = (Binding<BubbleService>) linker.requestBinding("com.cyraro.cyraro.data.api.BubbleService", BubbleDetailView.class,
        getClass().getClassLoader());
    profileService = (Binding<ProfileService>) linker.requestBinding("com.cyraro.cyraro.data.api.ProfileService", BubbleDetailView.class,
        getClass().getClassLoader());
    bonusManager = (Binding<BonusManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.BonusManager", BubbleDetailView.class,
        getClass().getClassLoader());
    crushpointsManager = (Binding<CrushpointsManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.CrushpointsManager", BubbleDetailView.class,
        getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The bindings go into the members set, not the getBindings set, because they feed fields
    // rather than constructor arguments.
    injectMembersBindings.add(bubbleService);
    injectMembersBindings.add(profileService);
    injectMembersBindings.add(bonusManager);
    injectMembersBindings.add(crushpointsManager);
  }

  @Override public void injectMembers(BubbleDetailView object) {
    // The fields are package-visible on the view, so they can be assigned directly.
    object.bubbleService = bubbleService.get();
    object.profileService = profileService.get();
    object.bonusManager = bonusManager.get();
    object.crushpointsManager = crushpointsManager.get();
  }
}
