/*
 * Wires the four injected fields of NavDrawerAdapter from a Dagger linker. attach must run first
 * to resolve each dependency key to a binding. getDependencies then reports those bindings as
 * members-injection dependencies. injectMembers reads a value from each binding and assigns it
 * directly to the adapter's package-visible fields.
 */
package com.cyraro.cyraro.data.adapter;

import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NavDrawerAdapter$$InjectAdapter extends Binding<NavDrawerAdapter> implements MembersInjector<NavDrawerAdapter> {
  private Binding<Bus> bus;
  private Binding<CrushpointsManager> crushpointsManager;
  private Binding<DiamondManager> diamondManager;
  private Binding<UserManager> userManager;

  public NavDrawerAdapter$$InjectAdapter() {
    // With no provide key, this binding can only fill in the fields of an existing adapter and
    // never constructs one; false marks it as not a singleton.
    super(null, "members/com.cyraro.cyraro.data.adapter.NavDrawerAdapter", false, NavDrawerAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", NavDrawerAdapter.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", NavDrawerAdapter.class, getClass().getClassLoader());
    crushpointsManager = (Binding<CrushpointsManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.CrushpointsManager", NavDrawerAdapter.class, getClass().getClassLoader());
    diamondManager = (Binding<DiamondManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.DiamondManager", NavDrawerAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(crushpointsManager);
    injectMembersBindings.add(diamondManager);
  }

  @Override
  public void injectMembers(NavDrawerAdapter object) {
    // The bindings read here are set only by attach, so calling this before the linker has
    // attached them fails on a null field.
    object.userManager = userManager.get();
    object.bus = bus.get();
    object.crushpointsManager = crushpointsManager.get();
    object.diamondManager = diamondManager.get();
  }
}
