/*
 * Lets Dagger create and field-inject GiftActivity without reflection. attach looks up, through
 * the Linker, a Binding for each of the four injected manager and service types plus the members
 * binding of CMActivity. getDependencies reports them to the graph, and injectMembers copies one
 * instance from each into the activity's fields before letting the CMActivity binding fill the
 * inherited ones. get builds an activity with its no-argument constructor and injects it. attach
 * has to run before get or injectMembers, because the binding fields stay null until then.
 */
package com.cyraro.cyraro.ui.child.gift;

import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.CMActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-Class generated implementation of {@link Binding}. Enables
 * reflection-free field binding of dependencies.
 */
public final class GiftActivity$$InjectAdapter extends Binding<GiftActivity>
  implements Provider<GiftActivity>, MembersInjector<GiftActivity> {
  /**
   * Set only in attach, so they are null until the Linker has attached this binding.
   */
  private Binding<UserManager> userManager;
  private Binding<UserService> userService;
  private Binding<DiamondManager> diamondManager;
  private Binding<CrushpointsManager> crushpointsManager;
  private Binding<CMActivity> supertype;

  /** Creates a new binding to {@link GiftActivity}. */
  public GiftActivity$$InjectAdapter() {
    // The first key is used when GiftActivity instances are provided; the key with the members/
    // prefix is used when only field injection is requested. NOT_SINGLETON means each call to get
    // builds a new activity.
    super(
      "com.cyraro.cyraro.ui.child.gift.GiftActivity",
      "members/com.cyraro.cyraro.ui.child.gift.GiftActivity",
        NOT_SINGLETON,
      GiftActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", GiftActivity.class, getClass().getClassLoader());
    userService = (Binding<UserService>) linker.requestBinding("com.cyraro.cyraro.data.api.UserService", GiftActivity.class, getClass().getClassLoader());
    diamondManager = (Binding<DiamondManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.DiamondManager", GiftActivity.class, getClass().getClassLoader());
    crushpointsManager = (Binding<CrushpointsManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.CrushpointsManager", GiftActivity.class, getClass().getClassLoader());
    // The members/ key asks for CMActivity's field injection only, not for a way to construct a
    // CMActivity.
    supertype = (Binding<CMActivity>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.CMActivity", GiftActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Everything goes into the injectMembers set and nothing into getBindings, because the
   * no-argument constructor needs no dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(userService);
    injectMembersBindings.add(diamondManager);
    injectMembersBindings.add(crushpointsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GiftActivity get() {
    GiftActivity result = new GiftActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GiftActivity object) {
    object.userManager = userManager.get();
    object.userService = userService.get();
    object.diamondManager = diamondManager.get();
    object.crushpointsManager = crushpointsManager.get();
    // The activity's own fields are set first, then the inherited CMActivity fields.
    supertype.injectMembers(object);
  }

}
