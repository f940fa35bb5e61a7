/*
 * Dagger members-injection binding for FeedItem. attach must run first to fetch the UserManager
 * binding and the Feed members binding from the linker. getDependencies reports both as member
 * dependencies. injectMembers sets userManager, then hands the same object to Feed's own member
 * injection.
 */
package com.cyraro.cyraro.data.viewmodel;

import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Feed;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedItem$$InjectAdapter extends Binding<FeedItem> implements MembersInjector<FeedItem> {
    private Binding<UserManager> userManager;
    private Binding<Feed> supertype;

    public FeedItem$$InjectAdapter() {
        super(null, "members/com.cyraro.cyraro.data.viewmodel.FeedItem", false, FeedItem.class);
    }

    @Override
    public void attach(Linker linker) {
        userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", FeedItem.class, getClass().getClassLoader());
        supertype = (Binding<Feed>) linker.requestBinding("members/com.cyraro.cyraro.data.model.Feed", FeedItem.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(FeedItem object) {
        // The supertype step runs after userManager is set, filling Feed's injected fields on this
        // instance.
        object.userManager = userManager.get();
        supertype.injectMembers(object);
    }
}
