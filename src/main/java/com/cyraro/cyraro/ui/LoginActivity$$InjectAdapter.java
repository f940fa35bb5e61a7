package com.cyraro.cyraro.ui;

import com.cyraro.cyraro.data.api.AppService;
import com.cyraro.cyraro.data.api.AuthService;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.ui.custom.CMActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of {@code .LoginActivity}.
 */
public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> implements Provider<LoginActivity>, MembersInjector<LoginActivity> {
  private Binding<AuthService> authService;
  private Binding<UserService> userService;
  private Binding<AppService> appService;
  private Binding<CMActivity> supertype;

  public LoginActivity$$InjectAdapter() {
    // Both keys are set, so this binding can create a LoginActivity through get() and can also
    // fill an existing instance.
    super("com.cyraro.cyraro.ui.LoginActivity", "members/com.cyraro.cyraro.ui.LoginActivity", false, LoginActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override public void attach(Linker linker) {
    authService = (Binding<AuthService>) linker.requestBinding("com.cyraro.cyraro.data.api.AuthService", LoginActivity.class, getClass().getClassLoader());
    userService = (Binding<UserService>) linker.requestBinding("com.cyraro.cyraro.data.api.UserService", LoginActivity.class, getClass().getClassLoader());
    appService = (Binding<AppService>) linker.requestBinding("com.cyraro.cyraro.data.api.AppService", LoginActivity.class, getClass().getClassLoader());
    // CMActivity's fields are injected through this members binding of the superclass.
    supertype = (Binding<CMActivity>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.CMActivity", LoginActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are reported as members dependencies so the linker resolves them before injection.
    injectMembersBindings.add(authService);
    injectMembersBindings.add(userService);
    injectMembersBindings.add(appService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<.LoginActivity>}.
   */
  @Override public LoginActivity get() {
    // This builds with the no-arg constructor and then injects. An activity the system creates
    // takes the injectMembers path instead.
    LoginActivity result = new LoginActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<.LoginActivity>}.
   */
  @Override public void injectMembers(LoginActivity object) {
    object.authService = authService.get();
    object.userService = userService.get();
    object.appService = appService.get();
    // LoginActivity's own fields are set first, then CMActivity's.
    supertype.injectMembers(object);
  }

}
