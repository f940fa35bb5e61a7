package com.cyraro.cyraro.ui.main.alerts;

import com.cyraro.cyraro.ui.custom.MainFragment;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AlertsFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the AlertsFragment members marked with {@code @Inject} annotation.
 * <li>Resolving superclass {@code @Inject} members via {@code members/} keys.
 * <li>Providing the AlertsFragment instance as a {@code Provider<AlertsFragment>}.
 * </ul>
 */
public final class AlertsFragment$$InjectAdapter extends Binding<AlertsFragment> implements Provider<AlertsFragment>, MembersInjector<AlertsFragment> {
    private Binding<Bus> bus;
    private Binding<MainFragment> supertype;

    public AlertsFragment$$InjectAdapter() {
        // The first key provides AlertsFragment; the "members/" key injects its fields. false
        // marks it as not a singleton.
        super("com.cyraro.cyraro.ui.main.alerts.AlertsFragment", "members/com.cyraro.cyraro.ui.main.alerts.AlertsFragment", false, AlertsFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The Bus binding is resolved against AlertsFragment's class loader when the graph links.
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AlertsFragment.class, getClass().getClassLoader());
        // Requests the MainFragment members binding so @Inject fields in the superclass are filled
        // as well.
        supertype = (Binding<MainFragment>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.MainFragment", AlertsFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings count only as member-injection dependencies, since the constructor takes
        // no arguments.
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<AlertsFragment>}.
     */
    @Override
    public AlertsFragment get() {
        AlertsFragment result = new AlertsFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code MembersInjector<AlertsFragment>}.
     */
    @Override
    public void injectMembers(AlertsFragment object) {
        // The subclass field is set first, then superclass members are injected through supertype.
        object.bus = bus.get();
        supertype.injectMembers(object);
    }

}
