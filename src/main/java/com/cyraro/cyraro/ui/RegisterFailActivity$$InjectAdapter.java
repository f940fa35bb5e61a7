/*
 * Supplies RegisterFailActivity instances to the dependency graph and fills their injected fields.
 * attach must run first to resolve the UserService binding and the members binding of CMActivity.
 * injectMembers then sets userService and hands the same object to the parent's binding so
 * inherited fields are filled too. get builds a new activity and injects it the same way.
 */
package com.cyraro.cyraro.ui;

import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.ui.custom.CMActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterFailActivity$$InjectAdapter extends Binding<RegisterFailActivity> implements Provider<RegisterFailActivity>, MembersInjector<RegisterFailActivity> {
  private Binding<UserService> userService;
  private Binding<CMActivity> supertype;

  public RegisterFailActivity$$InjectAdapter() {
    super("com.cyraro.cyraro.ui.RegisterFailActivity", "members/com.cyraro.cyraro.ui.RegisterFailActivity", NOT_SINGLETON, RegisterFailActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    userService = (Binding<UserService>) linker.requestBinding("com.cyraro.cyraro.data.api.UserService", RegisterFailActivity.class, getClass().getClassLoader());
    // The "members/" key asks for the parent class's field-injection binding rather than a way to
    // construct it, so its fields are filled on this same object.
    supertype = (Binding<CMActivity>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.CMActivity", RegisterFailActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding's type.
   */
  @Override
  public RegisterFailActivity get() {
    RegisterFailActivity result = new RegisterFailActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance.
   */
  @Override
  public void injectMembers(RegisterFailActivity object) {
    object.userService = userService.get();
    // Runs after userService is set and covers the fields declared on CMActivity.
    supertype.injectMembers(object);
  }

}
