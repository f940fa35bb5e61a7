package com.cyraro.cyraro.ui;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for SplashActivity. It injects only the bus, because SplashActivity extends
 * Activity and has no injected supertype to delegate to.
 */
public final class SplashActivity$$InjectAdapter extends Binding<SplashActivity> implements Provider<SplashActivity>, MembersInjector<SplashActivity> {
  private Binding<Bus> bus;

  public SplashActivity$$InjectAdapter() {
    super("com.cyraro.cyraro.ui.SplashActivity", "members/com.cyraro.cyraro.ui.SplashActivity", NOT_SINGLETON, SplashActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SplashActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The bus is listed only as a members dependency, since there is no constructor injection.
    injectMembersBindings.add(bus);
  }

  /**
   * Returns a fully-injected instance of this binding's type.
   */
  @Override
  public SplashActivity get() {
    // Builds a fresh instance on every call, as the binding is NOT_SINGLETON, and sets its bus.
    SplashActivity result = new SplashActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance.
   */
  @Override
  public void injectMembers(SplashActivity object) {
    object.bus = bus.get();
  }

}
