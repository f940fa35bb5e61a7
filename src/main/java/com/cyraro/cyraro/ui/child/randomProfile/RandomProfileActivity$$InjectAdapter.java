package com.cyraro.cyraro.ui.child.randomProfile;

import com.cyraro.cyraro.data.api.DiscoveryService;
import com.cyraro.cyraro.ui.custom.CMActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection Bindings for the {@link com.cyraro.cyraro.ui.child.randomProfile.RandomProfileActivity} class.
 */
public final class RandomProfileActivity$$InjectAdapter extends Binding<RandomProfileActivity> implements Provider<RandomProfileActivity>, MembersInjector<RandomProfileActivity> {
  private Binding<DiscoveryService> discoveryService;
  private Binding<CMActivity> supertype;

  public RandomProfileActivity$$InjectAdapter() {
    // Provider key, members-injection key, not a singleton, and the class that requires it. The
    // keys must match the fully qualified class name.
    super("com.cyraro.cyraro.ui.child.randomProfile.RandomProfileActivity", "members/com.cyraro.cyraro.ui.child.randomProfile.RandomProfileActivity", false, RandomProfileActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the full class name of DiscoveryService, so renaming or moving that type means
    // updating this string.
    discoveryService = (Binding<DiscoveryService>) linker.requestBinding("com.cyraro.cyraro.data.api.DiscoveryService", RandomProfileActivity.class, getClass().getClassLoader());
    // Asks only for the members-injection binding of CMActivity. false means CMActivity need not
    // declare @Inject fields of its own.
    supertype = (Binding<CMActivity>) linker.requestBinding("members/com.cyraro.cyraro.ui.custom.CMActivity", RandomProfileActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies which need to be injected.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies. get() builds the activity with its no-arg
    // constructor, so there are no constructor dependencies.
    injectMembersBindings.add(discoveryService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Return a newly injected instance of {@link com.cyraro.cyraro.ui.child.randomProfile.RandomProfileActivity} with dependencies
   * supplied by the {@link Binding}s from {@link #attach}.
   */
  @Override
  public RandomProfileActivity get() {
    RandomProfileActivity result = new RandomProfileActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields which are annotated with our supported
   * {@link javax.inject.Inject} annotation.
   */
  @Override
  public void injectMembers(RandomProfileActivity object) {
    object.discoveryService = discoveryService.get();
    // This class's field is filled first, then CMActivity's fields through the supertype binding.
    supertype.injectMembers(object);
  }
}
