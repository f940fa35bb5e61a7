/*
 * Lets Dagger create and fill a CrushDetailActivity. attach asks the linker for a LocationManager
 * binding and for CMActivity's members binding; get and injectMembers then read those two
 * bindings, so attach must run before them. injectMembers sets locationManager and hands the same
 * object to the supertype binding, which fills the fields declared on CMActivity.
 */
package com.cyraro.cyraro.ui.main.crush;

import com.cyraro.cyraro.data.manager.LocationManager;
import com.cyraro.cyraro.ui.custom.CMActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CrushDetailActivity$$InjectAdapter extends Binding<CrushDetailActivity> implements Provider<CrushDetailActivity>, MembersInjector<CrushDetailActivity> {
    private Binding<LocationManager> locationManager;
    private Binding<CMActivity> supertype;

    public CrushDetailActivity$$InjectAdapter() {
        // The two keys name the provided type and its members-injection entry; false marks it as
        // not a singleton, so each get builds a new activity.
        super("com.cyraro.cyraro.ui.main.crush.CrushDetailActivity", "members/com.cyraro.cyraro.ui.main.crush.CrushDetailActivity", false, CrushDetailActivity.class);
    }

    public void attach(Linker linker) {
        this.locationManager = (Binding<LocationManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.LocationManager", CrushDetailActivity.class, getClass().getClassLoader());
        // The members/ key requests only field injection for CMActivity, not a way to construct
        // it.
        this.supertype = (Binding<CMActivity>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.CMActivity", CrushDetailActivity.class, getClass().getClassLoader(), false, true);
    }

    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are listed as members-injection dependencies so the graph checks them together with
        // this binding.
        injectMembersBindings.add(this.locationManager);
        injectMembersBindings.add(this.supertype);
    }

    public CrushDetailActivity get() {
        // Built with the no-argument constructor; every dependency arrives through injectMembers.
        CrushDetailActivity result = new CrushDetailActivity();
        injectMembers(result);
        return result;
    }

    public void injectMembers(CrushDetailActivity object) {
        object.locationManager = this.locationManager.get();
        this.supertype.injectMembers(object);
    }
}
