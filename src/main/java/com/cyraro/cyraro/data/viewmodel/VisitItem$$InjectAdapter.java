package com.cyraro.cyraro.data.viewmodel;

import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Visit;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code .VisitItem}.
 */
public final class VisitItem$$InjectAdapter extends Binding<VisitItem> implements MembersInjector<VisitItem> {
  private Binding<UserManager> userManager;
  private Binding<Visit> supertype;

  public VisitItem$$InjectAdapter() {
    // The null provide key means this binding never creates a VisitItem. It can only fill the
    // fields of an existing one.
    super(null, "members/com.cyraro.cyraro.data.viewmodel.VisitItem", false, VisitItem.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", VisitItem.class, getClass().getClassLoader());
    // Visit is requested as a members binding so that any fields injected into the superclass get
    // filled as well.
    supertype = (Binding<Visit>) linker.requestBinding("members/com.cyraro.cyraro.data.model.Visit", VisitItem.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given instance.
   */
  @Override public void injectMembers(VisitItem object) {
    object.userManager = userManager.get();
    // This class's own field is set first, then Visit's members are injected through the supertype
    // binding.
    supertype.injectMembers(object);
  }

}
