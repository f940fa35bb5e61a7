/*
 * Supplies the popup's injected UserService field through the Dagger object graph. attach resolves
 * the UserService binding through the Linker, getDependencies reports it as a members-injection
 * dependency, and injectMembers copies the resolved instance into the popup, so attach has to run
 * before any injection.
 */
package com.cyraro.cyraro.ui.component;

import com.cyraro.cyraro.data.api.UserService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SpecialOfferPopup$$InjectAdapter extends Binding<SpecialOfferPopup> implements MembersInjector<SpecialOfferPopup> {
  private Binding<UserService> userService;
  public SpecialOfferPopup$$InjectAdapter() {
    // A null provide key with the "members/" key means this binding only fills fields and never
    // constructs the popup; false marks it as not a singleton.
    super(null, "members/com.cyraro.cyraro.ui.component.SpecialOfferPopup", false, SpecialOfferPopup.class);
  }
  @Override
  public void attach(Linker linker) {
    userService = (Binding<UserService>) linker.requestBinding("com.cyraro.cyraro.data.api.UserService", SpecialOfferPopup.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userService);
  }
  @Override
  public void injectMembers(SpecialOfferPopup object) {
    object.userService = userService.get();
  }
}
