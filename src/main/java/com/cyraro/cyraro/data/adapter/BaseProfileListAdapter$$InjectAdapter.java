/*
 * Dagger members-only binding for BaseProfileListAdapter: the linker supplies a UserService
 * binding plus the BindableAdapter members binding, and both are reported as injection
 * dependencies. injectMembers sets userService and then hands the inherited fields to the
 * supertype binding.
 */
package com.cyraro.cyraro.data.adapter;

import com.cyraro.cyraro.data.api.UserService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * GENERATED FILE FOR DAGGER INJECTION
 * AVOID EDITING
 */
public final class BaseProfileListAdapter$$InjectAdapter extends Binding<BaseProfileListAdapter> implements MembersInjector<BaseProfileListAdapter> {

    private Binding<UserService> userService;
    private Binding<BindableAdapter> supertype;

    public BaseProfileListAdapter$$InjectAdapter() {
        // No provide key, so Dagger can inject an existing adapter, such as a subclass instance,
        // but never builds one here.
        super(null, "members/com.cyraro.cyraro.data.adapter.BaseProfileListAdapter", false, BaseProfileListAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        userService = (Binding<UserService>) linker.requestBinding("com.cyraro.cyraro.data.api.UserService", BaseProfileListAdapter.class, getClass().getClassLoader());
        // Requests members injection for the parent type so fields declared in BindableAdapter are
        // filled too.
        supertype = (Binding<BindableAdapter>) linker.requestBinding("members/com.cyraro.cyraro.data.adapter.BindableAdapter", BaseProfileListAdapter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(BaseProfileListAdapter object) {
        object.userService = userService.get();
        supertype.injectMembers(object);
    }
}
