/*
 * Dagger members-injection binding for BubbleItem. attach must run first, since it fetches the Bus
 * binding and the Bubble members binding from the linker. getDependencies reports both as member
 * dependencies. injectMembers sets bus, then runs Bubble's own member injection on the same
 * object.
 */
package com.cyraro.cyraro.data.viewmodel;

import com.cyraro.cyraro.data.model.Bubble;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BubbleItem$$InjectAdapter extends Binding<BubbleItem> implements MembersInjector<BubbleItem> {
    private Binding<Bus> bus;
    private Binding<Bubble> supertype;

    public BubbleItem$$InjectAdapter() {
        // A null provide key means this binding only injects members into an existing BubbleItem
        // and never creates one.
        super(null, "members/com.cyraro.cyraro.data.viewmodel.BubbleItem", false, BubbleItem.class);
    }

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BubbleItem.class, getClass().getClassLoader());
        supertype = (Binding<Bubble>) linker.requestBinding("members/com.cyraro.cyraro.data.model.Bubble", BubbleItem.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(BubbleItem object) {
        object.bus = bus.get();
        supertype.injectMembers(object);
    }
}
