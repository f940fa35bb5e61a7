/*
 * Injects ConversationAdapter's inboxService and userManager fields through Dagger 1, then hands
 * the same object to BindableAdapter's member injector. attach has to run first: it looks up each
 * binding from the Linker by its key string. getDependencies reports the bindings as
 * members-injection dependencies so the graph can link them, and injectMembers reads the current
 * instance from each binding.
 */
package com.cyraro.cyraro.data.adapter;

import com.cyraro.cyraro.data.api.InboxService;
import com.cyraro.cyraro.data.manager.UserManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ConversationAdapter$$InjectAdapter extends Binding<ConversationAdapter> implements MembersInjector<ConversationAdapter> {
  private Binding<InboxService> inboxService;
  private Binding<UserManager> userManager;
  private Binding<BindableAdapter> supertype;

  public ConversationAdapter$$InjectAdapter() {
    // The null provide key and the members/ key mean this binding only fills fields of an existing
    // adapter; false marks it as not a singleton.
    super(null, "members/com.cyraro.cyraro.data.adapter.ConversationAdapter", false, ConversationAdapter.class);
  }

  @Override public void attach(Linker linker) {
    inboxService = (Binding<InboxService>) linker.requestBinding("com.cyraro.cyraro.data.api.InboxService", ConversationAdapter.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", ConversationAdapter.class, getClass().getClassLoader());
    supertype = (Binding<BindableAdapter>) linker.requestBinding("members/com.cyraro.cyraro.data.adapter.BindableAdapter", ConversationAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(inboxService);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ConversationAdapter object) {
    object.inboxService = inboxService.get();
    object.userManager = userManager.get();
    // Delegates to BindableAdapter's members binding so superclass fields are injected as well.
    supertype.injectMembers(object);
  }

}
