package com.cyraro.cyraro.ui.child.profileMore;

import com.cyraro.cyraro.data.api.AuthService;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.LocationManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.ChildFragment;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.cyraro.cyraro.ui.child.profileMore.ProfileMoreFragment}.
 * Note: This class was generated.
 */
public final class ProfileMoreFragment$$InjectAdapter extends Binding<ProfileMoreFragment> implements Provider<ProfileMoreFragment>, MembersInjector<ProfileMoreFragment> {

    private Binding<AuthService> authService;

    private Binding<UserService> userService;

    private Binding<OkHttpClient> client;

    private Binding<UserManager> userManager;

    private Binding<BonusManager> bonusManager;

    private Binding<LocationManager> locationManager;

    private Binding<ChildFragment> supertype;

    /**
     * Constructor for com.cyraro.cyraro.ui.child.profileMore.ProfileMoreFragment.
     */
    public ProfileMoreFragment$$InjectAdapter() {
        // The second key, with the "members/" prefix, marks this as a members-injection binding.
        // false means it is not a singleton.
        super("com.cyraro.cyraro.ui.child.profileMore.ProfileMoreFragment", "members/com.cyraro.cyraro.ui.child.profileMore.ProfileMoreFragment", false, ProfileMoreFragment.class);
    }

    /**
     * Explicit attach method.
     */
    @Override
    public void attach(Linker linker) {
        // Keys are the fully qualified type names, so a renamed or moved class has to be matched
        // here. The class loader is this adapter's own.
        this.authService = (Binding<AuthService>)linker.requestBinding("com.cyraro.cyraro.data.api.AuthService", ProfileMoreFragment.class, getClass().getClassLoader());
        this.userService = (Binding<UserService>)linker.requestBinding("com.cyraro.cyraro.data.api.UserService", ProfileMoreFragment.class, getClass().getClassLoader());
        this.client = (Binding<OkHttpClient>)linker.requestBinding("com.squareup.okhttp.OkHttpClient", ProfileMoreFragment.class, getClass().getClassLoader());
        this.userManager = (Binding<UserManager>)linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", ProfileMoreFragment.class, getClass().getClassLoader());
        this.bonusManager = (Binding<BonusManager>)linker.requestBinding("com.cyraro.cyraro.data.manager.BonusManager", ProfileMoreFragment.class, getClass().getClassLoader());
        this.locationManager = (Binding<LocationManager>)linker.requestBinding("com.cyraro.cyraro.data.manager.LocationManager", ProfileMoreFragment.class, getClass().getClassLoader());
        // The supertype binding lets ChildFragment's own @Inject members be filled. The trailing
        // arguments are mustHaveInjections false and library true.
        this.supertype = (Binding<ChildFragment>)linker.requestBinding("members/com.cyraro.cyraro.ui.custom.ChildFragment", ProfileMoreFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Upon injection, this method will collect all {@code Provider<T>} and {@code MembersInjector<T>}
     * bindings from the graph and inject them into fields. It will also walk the class hierarchy,
     * continuing up through the any injectable super classes.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All dependencies go into the members set because the fragment is field-injected and has
        // no injectable constructor arguments.
        injectMembersBindings.add(this.authService);
        injectMembersBindings.add(this.userService);
        injectMembersBindings.add(this.client);
        injectMembersBindings.add(this.userManager);
        injectMembersBindings.add(this.bonusManager);
        injectMembersBindings.add(this.locationManager);
        injectMembersBindings.add(this.supertype);
    }

    /**
     * Returns a fully-injected instance of {@code com.cyraro.cyraro.ui.child.profileMore.ProfileMoreFragment}.
     * Injectable constructors will be invoked to construct an instance and members injections will
     * be applied as well.
     */
    @Override
    public ProfileMoreFragment get() {
        ProfileMoreFragment result = new ProfileMoreFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the fields and methods of {@code object}. Ignores the presence or
     * absence of injectable constructors.
     */
    @Override
    public void injectMembers(ProfileMoreFragment object) {
        // The order of assignment follows the field order; the superclass members are injected
        // last.
        object.authService = this.authService.get();
        object.userService = this.userService.get();
        object.client = this.client.get();
        object.userManager = this.userManager.get();
        object.bonusManager = this.bonusManager.get();
        object.locationManager = this.locationManager.get();
        this.supertype.injectMembers(object);
    }

}
