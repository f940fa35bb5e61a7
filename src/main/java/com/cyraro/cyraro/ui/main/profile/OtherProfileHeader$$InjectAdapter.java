/*
 * Lets Dagger's object graph fill the three @Inject fields of OtherProfileHeader. attach asks the
 * Linker for each dependency by its fully qualified class name. getDependencies reports those
 * bindings so the graph can link them, and injectMembers copies each binding's current value into
 * the matching field. attach must run before injectMembers, or the binding fields are still null.
 */
package com.cyraro.cyraro.ui.main.profile;

import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.DiamondManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OtherProfileHeader$$InjectAdapter extends Binding<OtherProfileHeader>
    implements MembersInjector<OtherProfileHeader> {
  private Binding<BonusManager> bonusManager;
  private Binding<DiamondManager> diamondManager;
  private Binding<ProfileService> profileService;

  public OtherProfileHeader$$InjectAdapter() {
    // A null provide key and false mean this adapter only injects members of an existing instance
    // and is not a singleton; the header itself is created by view inflation.
    super(null, "members/com.cyraro.cyraro.ui.main.profile.OtherProfileHeader", false,
        OtherProfileHeader.class);
  }

  @Override public void attach(Linker linker) {
    bonusManager = (Binding<BonusManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.BonusManager",
        OtherProfileHeader.class, getClass().getClassLoader());
    diamondManager = (Binding<DiamondManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.DiamondManager",
        OtherProfileHeader.class, getClass().getClassLoader());
    profileService = (Binding<ProfileService>) linker.requestBinding("com.cyraro.cyraro.data.api.ProfileService",
        OtherProfileHeader.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bonusManager);
    injectMembersBindings.add(diamondManager);
    injectMembersBindings.add(profileService);
  }

  @Override public void injectMembers(OtherProfileHeader object) {
    object.bonusManager = bonusManager.get();
    object.diamondManager = diamondManager.get();
    object.profileService = profileService.get();
  }

}
