/*
 * Registers the five manager bindings of UserModule with the object graph and connects each
 * binding to the dependencies its provider method needs. getBindings hands one adapter per key to
 * the BindingsGroup, and every adapter holds the same module instance. The linker then calls
 * attach on each adapter, which looks up that adapter's dependency bindings by key string.
 * getDependencies reports those same bindings so the graph can be checked. get calls the matching
 * UserModule method with the current value of each binding. attach must run before get or
 * getDependencies, because the dependency fields stay null until it does.
 */
package com.cyraro.cyraro.module;

import android.app.Application;

import com.cyraro.cyraro.data.api.CrushService;
import com.cyraro.cyraro.data.api.NotificationService;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.manager.BonusManager;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.data.manager.LocationManager;
import com.cyraro.cyraro.data.manager.UserManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for the {@link UserModule} type.
 */
public final class UserModule$$ModuleAdapter extends ModuleAdapter<UserModule> {
  /** Keys of the members this module can inject. */
  private static final String[] INJECTS = { "members/com.cyraro.cyraro.CMApp", "members/com.cyraro.cyraro.ui.main.crush.CrushDetailActivity", "members/com.cyraro.cyraro.ui.child.crushpoints.CrushpointBuyActivity", "members/com.cyraro.cyraro.ui.child.crushpoints.CrushpointActivity", "members/com.cyraro.cyraro.ui.main.crush.CrushSettingsActivity", "members/com.cyraro.cyraro.ui.child.gift.GiftActivity", "members/com.cyraro.cyraro.ui.HomeActivity", "members/com.cyraro.cyraro.ui.child.match.MatchActivity", "members/com.cyraro.cyraro.ui.main.profile.ProfileEditActivity", "members/com.cyraro.cyraro.ui.child.randomProfile.RandomProfileActivity", "members/com.cyraro.cyraro.data.adapter.AlertsAdapter", "members/com.cyraro.cyraro.data.adapter.BaseProfileListAdapter", "members/com.cyraro.cyraro.data.adapter.BubbleAdapter", "members/com.cyraro.cyraro.data.adapter.CommentsAdapter", "members/com.cyraro.cyraro.data.adapter.CrushAdapter", "members/com.cyraro.cyraro.data.adapter.CrushedAdapter", "members/com.cyraro.cyraro.data.adapter.ConversationAdapter", "members/com.cyraro.cyraro.data.adapter.FeedAdapter", "members/com.cyraro.cyraro.data.adapter.FollowerAdapter", "members/com.cyraro.cyraro.data.adapter.FollowingAdapter", "members/com.cyraro.cyraro.data.adapter.GiftAdapter", "members/com.cyraro.cyraro.data.adapter.UserGiftAdapter", "members/com.cyraro.cyraro.data.adapter.HashtagFeedAdapter", "members/com.cyraro.cyraro.data.adapter.HomeFeedAdapter", "members/com.cyraro.cyraro.data.adapter.InboxAdapter", "members/com.cyraro.cyraro.data.adapter.NavDrawerAdapter", "members/com.cyraro.cyraro.data.adapter.ProfileFeedAdapter", "members/com.cyraro.cyraro.data.adapter.ProfileTrackAdapter", "members/com.cyraro.cyraro.data.adapter.ProfilePhotoAdapter", "members/com.cyraro.cyraro.data.adapter.ProfileVisitAdapter", "members/com.cyraro.cyraro.data.adapter.PymkAdapter", "members/com.cyraro.cyraro.data.adapter.SearchAdapter", "members/com.cyraro.cyraro.ui.main.alerts.AlertsFragment", "members/com.cyraro.cyraro.ui.main.bubbles.BubblesFragment", "members/com.cyraro.cyraro.ui.main.inbox.ConversationFragment", "members/com.cyraro.cyraro.ui.main.feed.CommentFragment", "members/com.cyraro.cyraro.ui.main.crush.CrushFragment", "members/com.cyraro.cyraro.ui.main.feed.FeedFragment", "members/com.cyraro.cyraro.ui.main.feed.HashtagFragment", "members/com.cyraro.cyraro.ui.main.inbox.InboxFragment", "members/com.cyraro.cyraro.ui.main.profile.ProfileFragment", "members/com.cyraro.cyraro.ui.child.profileMore.ProfileMoreFragment", "members/com.cyraro.cyraro.ui.main.pymk.PymkFragment", "members/com.cyraro.cyraro.ui.main.feed.AdItemView", "members/com.cyraro.cyraro.ui.main.bubbles.BubbleDetailView", "members/com.cyraro.cyraro.ui.main.bubbles.BubbleItemView", "members/com.cyraro.cyraro.ui.main.feed.CMAdItemView", "members/com.cyraro.cyraro.ui.main.feed.FeedItemView", "members/com.cyraro.cyraro.ui.main.feed.HotterItemView", "members/com.cyraro.cyraro.ui.main.feed.LeaderboardItemChildView", "members/com.cyraro.cyraro.ui.child.profileMore.ProfileMoreUserGiftItemView", "members/com.cyraro.cyraro.ui.main.profile.VisitItemView", "members/com.cyraro.cyraro.ui.component.FollowButton", "members/com.cyraro.cyraro.ui.main.profile.MyProfileHeader", "members/com.cyraro.cyraro.ui.main.profile.OtherProfileHeader", "members/com.cyraro.cyraro.ui.child.post.PostActivity", "members/com.cyraro.cyraro.ui.component.PhotoActivity", "members/com.cyraro.cyraro.util.crop.CropImageActivity", "members/com.cyraro.cyraro.util.GPUImageFilters", "members/com.cyraro.cyraro.ui.component.SpecialOfferPopup", "members/com.cyraro.cyraro.util.PlayServicesHelper", "members/com.cyraro.cyraro.data.viewmodel.BubbleItem", "members/com.cyraro.cyraro.data.viewmodel.CMAdItem", "members/com.cyraro.cyraro.data.viewmodel.FeedItem", "members/com.cyraro.cyraro.data.viewmodel.VisitItem" };

  /** Classes that get static injection. */
  private static final Class<?>[] STATIC_INJECTIONS = {};

  /** Modules included by this module. */
  private static final Class<?>[] INCLUDES = {};

  public UserModule$$ModuleAdapter() {
    // The three boolean flags mean overrides = false, complete = false and library = true, which
    // matches the annotation on UserModule. Because the module is not complete, bindings it asks
    // for but does not provide, such as the services, Bus and Application, must resolve from
    // another module in the graph.
    super(UserModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Each binding is keyed by the fully qualified name of the type it provides. These keys must
   * equal the strings other adapters pass to requestBinding. For example, the DiamondManager
   * adapter asks for "com.cyraro.cyraro.data.manager.UserManager", which resolves to the adapter
   * registered second here. All five adapters share the one module instance, so the caching fields
   * inside UserModule are common to them.
   */
  @Override public void getBindings(BindingsGroup map, UserModule module) {
    map.contributeProvidesBinding("com.cyraro.cyraro.data.manager.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.manager.UserManager", new ProvideUserManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.manager.CrushpointsManager", new ProvideCrushpointsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.manager.DiamondManager", new ProvideDiamondManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.manager.BonusManager", new ProvideBonusManagerProvidesAdapter(module));
  }

  /**
   * Binding for {@link UserModule#provideBonusManager}.
   */
  public static final class ProvideBonusManagerProvidesAdapter extends ProvidesBinding<BonusManager> implements Provider<BonusManager> {
    /**
     * The module whose provideBonusManager does the construction. It is the same instance the
     * other four adapters received in getBindings.
     */
    private final UserModule module;
    /**
     * These six dependency bindings stay null until attach fills them. Each one supplies one
     * argument of provideBonusManager, in the order the method declares its parameters.
     */
    private Binding<CrushpointsManager> crushpointsManager;
    private Binding<DiamondManager> diamondManager;
    private Binding<UserService> userService;
    private Binding<CrushService> crushService;
    private Binding<Application> application;
    private Binding<Bus> bus;

    public ProvideBonusManagerProvidesAdapter(UserModule module) {
      // The key is the provided type's name. The value true marks the binding as singleton, so the
      // graph reuses the first BonusManager it obtains. The last two arguments identify the
      // providing module and method.
      super("com.cyraro.cyraro.data.manager.BonusManager", true, "com.cyraro.cyraro.module.UserModule", "provideBonusManager");
      this.module = module;
      // Flags the binding as library, which exempts it from the graph's check for unused bindings
      // when nothing injects BonusManager.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The CrushpointsManager and DiamondManager requests resolve to sibling adapters in this
      // class. Through them, BonusManager depends transitively on UserManager.
      crushpointsManager = (Binding<CrushpointsManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.CrushpointsManager", UserModule.class, getClass().getClassLoader());
      diamondManager = (Binding<DiamondManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.DiamondManager", UserModule.class, getClass().getClassLoader());
      userService = (Binding<UserService>) linker.requestBinding("com.cyraro.cyraro.data.api.UserService", UserModule.class, getClass().getClassLoader());
      crushService = (Binding<CrushService>) linker.requestBinding("com.cyraro.cyraro.data.api.CrushService", UserModule.class, getClass().getClassLoader());
      application = (Binding<Application>) linker.requestBinding("android.app.Application", UserModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UserModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the six bindings from attach as what get needs. injectMembersBindings is left
     * untouched because BonusManager is built by a method call, not by member injection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(crushpointsManager);
      getBindings.add(diamondManager);
      getBindings.add(userService);
      getBindings.add(crushService);
      getBindings.add(application);
      getBindings.add(bus);
    }

    @Override public BonusManager get() {
      // Arguments are evaluated left to right, so crushpointsManager.get() runs first. On a fresh
      // graph that call resolves UserManager through provideUserManager before provideBonusManager
      // runs. This order matters because provideBonusManager reads the module's userManager field
      // rather than an injected parameter.
      return module.provideBonusManager(crushpointsManager.get(), diamondManager.get(), userService.get(), crushService.get(), application.get(), bus.get());
    }
  }

  /**
   * Binding for {@link UserModule#provideDiamondManager}.
   */
  public static final class ProvideDiamondManagerProvidesAdapter extends ProvidesBinding<DiamondManager> implements Provider<DiamondManager> {
    private final UserModule module;
    /**
     * Filled by attach and read in get. This adapter needs only UserManager and Application.
     */
    private Binding<UserManager> userManager;
    private Binding<Application> application;

    public ProvideDiamondManagerProvidesAdapter(UserModule module) {
      // Registered as a singleton binding under the DiamondManager key, naming
      // provideDiamondManager as its source.
      super("com.cyraro.cyraro.data.manager.DiamondManager", true, "com.cyraro.cyraro.module.UserModule", "provideDiamondManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Both keys must match bindings present in the graph: the UserManager binding contributed by
     * this module, and the Application binding from outside it.
     */
    @Override public void attach(Linker linker) {
      userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", UserModule.class, getClass().getClassLoader());
      application = (Binding<Application>) linker.requestBinding("android.app.Application", UserModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userManager);
      getBindings.add(application);
    }

    @Override public DiamondManager get() {
      // provideDiamondManager builds a new DiamondManager on every call. Only the singleton flag
      // set in the constructor keeps the graph to one instance.
      return module.provideDiamondManager(userManager.get(), application.get());
    }
  }

  /**
   * Binding for {@link UserModule#provideCrushpointsManager}.
   */
  public static final class ProvideCrushpointsManagerProvidesAdapter extends ProvidesBinding<CrushpointsManager> implements Provider<CrushpointsManager> {
    private final UserModule module;
    /**
     * Same two dependencies as the DiamondManager adapter, resolved the same way.
     */
    private Binding<UserManager> userManager;
    private Binding<Application> application;

    public ProvideCrushpointsManagerProvidesAdapter(UserModule module) {
      // Registered as a singleton binding under the CrushpointsManager key, naming
      // provideCrushpointsManager as its source.
      super("com.cyraro.cyraro.data.manager.CrushpointsManager", true, "com.cyraro.cyraro.module.UserModule", "provideCrushpointsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      userManager = (Binding<UserManager>) linker.requestBinding("com.cyraro.cyraro.data.manager.UserManager", UserModule.class, getClass().getClassLoader());
      application = (Binding<Application>) linker.requestBinding("android.app.Application", UserModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userManager);
      getBindings.add(application);
    }

    @Override public CrushpointsManager get() {
      // provideCrushpointsManager builds a new CrushpointsManager on each call. One instance per
      // graph comes only from the singleton flag.
      return module.provideCrushpointsManager(userManager.get(), application.get());
    }
  }

  /**
   * Binding for {@link UserModule#provideUserManager}.
   */
  public static final class ProvideUserManagerProvidesAdapter extends ProvidesBinding<UserManager> implements Provider<UserManager> {
    private final UserModule module;
    /**
     * UserManager's three dependencies: two services and the Bus. None of these is provided by
     * this module.
     */
    private Binding<UserService> userService;
    private Binding<NotificationService> notificationService;
    private Binding<Bus> bus;

    public ProvideUserManagerProvidesAdapter(UserModule module) {
      super("com.cyraro.cyraro.data.manager.UserManager", true, "com.cyraro.cyraro.module.UserModule", "provideUserManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * All three keys resolve from outside this module. That makes UserManager the root of the
     * manager dependencies here, since the Crushpoints, Diamond and Bonus adapters all reach it.
     */
    @Override public void attach(Linker linker) {
      userService = (Binding<UserService>) linker.requestBinding("com.cyraro.cyraro.data.api.UserService", UserModule.class, getClass().getClassLoader());
      notificationService = (Binding<NotificationService>) linker.requestBinding("com.cyraro.cyraro.data.api.NotificationService", UserModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UserModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the three dependencies; the member-injection set stays untouched.
      getBindings.add(userService);
      getBindings.add(notificationService);
      getBindings.add(bus);
    }

    @Override public UserManager get() {
      // provideUserManager may return the module's cached UserManager instead of a new one, when
      // the cached manager's user id still equals this module's user id.
      return module.provideUserManager(userService.get(), notificationService.get(), bus.get());
    }
  }

  /**
   * Binding for {@link UserModule#provideLocationManager}.
   */
  public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager> implements Provider<LocationManager> {
    private final UserModule module;
    /**
     * This adapter needs no other manager, so LocationManager can be built independently of
     * UserManager.
     */
    private Binding<Bus> bus;
    private Binding<UserService> userService;
    private Binding<Application> application;

    public ProvideLocationManagerProvidesAdapter(UserModule module) {
      super("com.cyraro.cyraro.data.manager.LocationManager", true, "com.cyraro.cyraro.module.UserModule", "provideLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The request order matches the parameter order of provideLocationManager.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UserModule.class, getClass().getClassLoader());
      userService = (Binding<UserService>) linker.requestBinding("com.cyraro.cyraro.data.api.UserService", UserModule.class, getClass().getClassLoader());
      application = (Binding<Application>) linker.requestBinding("android.app.Application", UserModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the three bindings that get reads.
      getBindings.add(bus);
      getBindings.add(userService);
      getBindings.add(application);
    }

    @Override public LocationManager get() {
      // provideLocationManager caches its result in the module. Repeated calls return the first
      // LocationManager even if they pass different arguments.
      return module.provideLocationManager(bus.get(), userService.get(), application.get());
    }
  }
}
