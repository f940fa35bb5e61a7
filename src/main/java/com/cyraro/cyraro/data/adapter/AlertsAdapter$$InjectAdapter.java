/*
 * Dagger members injector for AlertsAdapter: attach looks up the NotificationService binding and
 * the BindableAdapter members binding, getDependencies lists both, and injectMembers sets the
 * service field and then lets the superclass binding fill BindableAdapter's own fields.
 */
package com.cyraro.cyraro.data.adapter;

import com.cyraro.cyraro.data.api.NotificationService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * GENERATED FILE FOR DAGGER INJECTION
 * AVOID EDITING
 */
public final class AlertsAdapter$$InjectAdapter extends Binding<AlertsAdapter> implements MembersInjector<AlertsAdapter> {

    private Binding<NotificationService> notificationService;
    private Binding<BindableAdapter> supertype;

    public AlertsAdapter$$InjectAdapter() {
        // A null provide key means this binding only injects members of an existing adapter and
        // cannot construct one.
        super(null, "members/com.cyraro.cyraro.data.adapter.AlertsAdapter", false, AlertsAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        notificationService = (Binding<NotificationService>) linker.requestBinding("com.cyraro.cyraro.data.api.NotificationService", AlertsAdapter.class, getClass().getClassLoader());
        supertype = (Binding<BindableAdapter>) linker.requestBinding("members/com.cyraro.cyraro.data.adapter.BindableAdapter", AlertsAdapter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(notificationService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(AlertsAdapter object) {
        object.notificationService = notificationService.get();
        // Runs after this class's own field so the fields inherited from BindableAdapter are
        // injected as well.
        supertype.injectMembers(object);
    }
}
