/*
 * Dagger binding that can both construct a CMApp and inject an existing one: attach resolves the
 * Bus binding, getDependencies lists it for members injection, and get creates the app and then
 * fills bus through injectMembers.
 */
package com.cyraro.cyraro;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * GENERATED FILE FOR DAGGER INJECTION
 * AVOID EDITING
 */
public final class CMApp$$InjectAdapter extends Binding<CMApp> implements Provider<CMApp>, MembersInjector<CMApp> {

    private Binding<Bus> bus;

    public CMApp$$InjectAdapter() {
        super("com.cyraro.cyraro.CMApp", "members/com.cyraro.cyraro.CMApp", false, CMApp.class);
    }

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CMApp.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
    }

    @Override
    public CMApp get() {
        CMApp result = new CMApp();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CMApp object) {
        // bus.get() needs attach to have run first, or the bus binding field is still null.
        object.bus = bus.get();
    }
}
