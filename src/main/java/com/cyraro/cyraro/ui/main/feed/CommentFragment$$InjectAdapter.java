/*
 * Supplies CommentFragment instances to the Dagger 1 object graph and fills their injected fields.
 * The linker first calls attach, which requests bindings for the two managers and for the
 * superclass's members. getDependencies reports those three bindings as members-injection
 * dependencies. get or injectMembers then copies values out of them into the fragment. attach must
 * run before get or injectMembers, because the three binding fields stay null until it does.
 */
package com.cyraro.cyraro.ui.main.feed;

import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.ChildFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} representing injections of dependencies for the {@code CommentFragment} class.
 */
public final class CommentFragment$$InjectAdapter extends Binding<CommentFragment> implements MembersInjector<CommentFragment>, Provider<CommentFragment> {
  private Binding<UserManager> userManager;
  private Binding<CrushpointsManager> cpManager;
  private Binding<ChildFragment> supertype;

  public CommentFragment$$InjectAdapter() {
    // The first key is the provides key and the second, prefixed "members/", is the
    // members-injection key; NOT_SINGLETON means each call to get builds a new fragment.
    super("com.cyraro.cyraro.ui.main.feed.CommentFragment", "members/com.cyraro.cyraro.ui.main.feed.CommentFragment", NOT_SINGLETON, CommentFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", CommentFragment.class, getClass().getClassLoader());

    cpManager = (Binding<CrushpointsManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.CrushpointsManager", CommentFragment.class, getClass().getClassLoader());

    // Members binding of the superclass, so its injected fields get filled too
    supertype = (Binding<ChildFragment>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.ChildFragment", CommentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go only into the members-injection set, since the fragment is built with
    // its no-argument constructor and has no constructor dependencies.
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(cpManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a CommentFragment and injects its members.
   */
  @Override
  public CommentFragment get() {
    CommentFragment result = new CommentFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of CommentFragment and of its superclass.
   */
  @Override
  public void injectMembers(CommentFragment object) {
    object.userManager = userManager.get();
    object.cpManager = cpManager.get();

    // Runs after this class's own two fields are set, and fills the injected fields declared on
    // ChildFragment through the superclass members binding.
    supertype.injectMembers(object);
  }
}
