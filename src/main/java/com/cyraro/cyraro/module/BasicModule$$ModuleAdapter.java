/*
 * Hands a Dagger 1 object graph one provider for each BasicModule factory method, each keyed by
 * the fully qualified name of the type that method returns. getBindings gives every adapter to the
 * BindingsGroup. The Linker then calls each adapter's attach to look up bindings for the method's
 * parameters, and getDependencies reports those bindings for graph validation. Each get pulls the
 * parameter values from those bindings and calls the module. Values flow Application to
 * SharedPreferences and OkHttpClient, then OkHttpClient to Client, Endpoint plus Client to
 * RestAdapter, and RestAdapter to the REST service interfaces; FoursquareService and
 * GoogleMapsService take the Client directly.
 */
package com.cyraro.cyraro.module;

import android.app.Application;
import android.content.SharedPreferences;

import com.cyraro.cyraro.data.api.AdService;
import com.cyraro.cyraro.data.api.AppService;
import com.cyraro.cyraro.data.api.AuthService;
import com.cyraro.cyraro.data.api.BubbleService;
import com.cyraro.cyraro.data.api.CrushService;
import com.cyraro.cyraro.data.api.DiscoveryService;
import com.cyraro.cyraro.data.api.FbService;
import com.cyraro.cyraro.data.api.FeedService;
import com.cyraro.cyraro.data.api.FoursquareService;
import com.cyraro.cyraro.data.api.GiftService;
import com.cyraro.cyraro.data.api.GoogleMapsService;
import com.cyraro.cyraro.data.api.InboxService;
import com.cyraro.cyraro.data.api.NotificationService;
import com.cyraro.cyraro.data.api.PaymentService;
import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.api.UserService;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * A manifest of {@code @Provides} methods for {@link BasicModule}.
 */
public final class BasicModule$$ModuleAdapter extends ModuleAdapter<BasicModule> {
  /**
   * Each "members/" key names a class whose injectable fields this module is declared to serve:
   * CMApp, LoginActivity, SplashActivity and RegisterFailActivity. In Dagger 1 a graph only
   * accepts inject calls for classes listed by some module, so a new activity needing these
   * bindings would need its own entry here.
   */
  private static final String[] INJECTS = { "members/com.cyraro.cyraro.CMApp", "members/com.cyraro.cyraro.ui.LoginActivity", "members/com.cyraro.cyraro.ui.SplashActivity", "members/com.cyraro.cyraro.ui.RegisterFailActivity", };
  /**
   * Empty, so this module asks for no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty, so no other module is pulled in through this one; every key requested in the attach
   * methods below is also contributed by getBindings in this adapter.
   */
  private static final Class<?>[] INCLUDES = { };

  /**
   * Passes the module class and arrays to ModuleAdapter, with overrides false, complete true and
   * library true.
   */
  public BasicModule$$ModuleAdapter() {
    // overrides false means these bindings may not replace others with the same key. complete true
    // means every dependency must resolve when the graph is validated. library true means a
    // binding no one requests is not reported as unused.
    super(BasicModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Registers one adapter for each of the 23 keys. Every adapter gets the same module instance, so
   * any state inside BasicModule is shared by all of them. Dependencies are found by key in
   * attach, after all modules have contributed, so the RestAdapter entry being listed before the
   * services is not what makes them resolvable.
   */
  @Override public void getBindings(BindingsGroup map, BasicModule module) {
    // Each key string must match, character for character, the type name an injection point asks
    // for; otherwise that request finds no binding.
    map.contributeProvidesBinding("retrofit.Endpoint", new ProvideEndpointProvidesAdapter(module));
    // Application is the root of the chain: SharedPreferences and OkHttpClient both resolve it by
    // this key.
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    // Client is requested both by the RestAdapter adapter and directly by the two map and venue
    // service adapters.
    map.contributeProvidesBinding("retrofit.client.Client", new ProvideClientProvidesAdapter(module));
    // All 14 adapters registered after the next two depend on this single RestAdapter key.
    map.contributeProvidesBinding("retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    // FoursquareService and GoogleMapsService skip the RestAdapter and are built from the Client
    // alone, so the Endpoint does not reach them.
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.FoursquareService", new ProvideFoursquareServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.GoogleMapsService", new ProvideGoogleMapsServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.AppService", new ProvideAppServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.AuthService", new ProvideAuthServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.BubbleService", new ProvideBubbleServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.CrushService", new ProvideCrushServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.DiscoveryService", new ProvideDiscoveryServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.FbService", new ProvideFbServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.FeedService", new ProvideFeedServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.InboxService", new ProvideInboxServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.NotificationService", new ProvideNotificationServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.PaymentService", new ProvidePaymentServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.ProfileService", new ProvideProfileServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.UserService", new ProvideUserServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.GiftService", new ProvideGiftServiceProvidesAdapter(module));
    // This is the last key contributed; the matching adapter class closes this file.
    map.contributeProvidesBinding("com.cyraro.cyraro.data.api.AdService", new ProvideAdServiceProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Endpoint>} which implements
   * {@link BasicModule#provideEndpoint()}.
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<Endpoint>
      implements Provider<Endpoint> {
    /**
     * The module instance whose factory method get delegates to; it is fixed at construction and
     * never replaced.
     */
    private final BasicModule module;

    public ProvideEndpointProvidesAdapter(BasicModule module) {
      // Arguments are the key, singleton true, then the module class and method name used in error
      // messages. With singleton true the graph caches the first result, so provideEndpoint runs
      // at most once per graph.
      super("retrofit.Endpoint", true, "com.cyraro.cyraro.module.BasicModule", "provideEndpoint");
      this.module = module;
      // Marks this binding as library so the graph does not flag it when nothing injects an
      // Endpoint directly.
      setLibrary(true);
    }

    /**
     * No parameters are needed, so this adapter has no attach or getDependencies and calls the
     * module directly.
     */
    @Override public Endpoint get() {
      return module.provideEndpoint();
    }
  }

  /**
   * A {@code Binding<Application>} which implements
   * {@link BasicModule#provideApplication()}.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application>
      implements Provider<Application> {
    /**
     * Same shared module instance as every other adapter in this file.
     */
    private final BasicModule module;

    public ProvideApplicationProvidesAdapter(BasicModule module) {
      // Singleton, so every consumer in one graph, such as SharedPreferences and OkHttpClient,
      // receives the same Application object.
      super("android.app.Application", true, "com.cyraro.cyraro.module.BasicModule", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      // provideApplication takes no arguments, so whatever Application it returns must already be
      // held by the module itself.
      return module.provideApplication();
    }
  }

  /**
   * A {@code Binding<SharedPreferences>} which implements
   * {@link BasicModule#provideSharedPreferences(Application)}.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      implements Provider<SharedPreferences> {
    private final BasicModule module;
    /**
     * Stays null until attach runs; calling get before linking would throw a NullPointerException
     * here.
     */
    private Binding<Application> app;

    public ProvideSharedPreferencesProvidesAdapter(BasicModule module) {
      // Singleton, so provideSharedPreferences runs once per graph and all injection points share
      // the returned SharedPreferences.
      super("android.content.SharedPreferences", true, "com.cyraro.cyraro.module.BasicModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Asks the Linker for the Application binding. BasicModule.class is recorded as the requester
     * for error reporting, and this class's loader is used to find adapter classes. The cast is
     * unchecked, so the key must name the Application type exactly.
     */
    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", BasicModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the Application binding as a provision dependency so validation and cycle checks see
     * it. injectMembersBindings is left untouched because nothing here is member-injected.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    /**
     * Resolves the cached Application through the linked binding, then passes it to the module. On
     * the first call this may trigger provideApplication itself.
     */
    @Override public SharedPreferences get() {
      return module.provideSharedPreferences(app.get());
    }
  }

  /**
   * A {@code Binding<Bus>} which implements
   * {@link BasicModule#provideBus()}.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus>
      implements Provider<Bus> {
    private final BasicModule module;

    public ProvideBusProvidesAdapter(BasicModule module) {
      super("com.squareup.otto.Bus", true, "com.cyraro.cyraro.module.BasicModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.provideBus();
    }
  }

  /**
   * A {@code Binding<OkHttpClient>} which implements
   * {@link BasicModule#provideOkHttpClient(Application)}.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>
      implements Provider<OkHttpClient> {
    private final BasicModule module;
    /**
     * Filled in by attach; it holds the Application binding this client depends on.
     */
    private Binding<Application> app;

    public ProvideOkHttpClientProvidesAdapter(BasicModule module) {
      // Singleton, so one OkHttpClient exists per graph. The Client, and through it the
      // RestAdapter and every REST service, all sit on that one instance.
      super("com.squareup.okhttp.OkHttpClient", true, "com.cyraro.cyraro.module.BasicModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Same lookup as the SharedPreferences adapter: it resolves the Application key through the
     * Linker, with BasicModule as the requester.
     */
    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", BasicModule.class, getClass().getClassLoader());
    }

    /**
     * Lists the Application binding so a missing or cyclic Application is caught at validation
     * time rather than on the first get.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    /**
     * Builds the HTTP client from the Application value; the module decides what it uses that
     * value for.
     */
    @Override public OkHttpClient get() {
      return module.provideOkHttpClient(app.get());
    }
  }

  /**
   * A {@code Binding<Client>} which implements
   * {@link BasicModule#provideClient(OkHttpClient)}.
   */
  public static final class ProvideClientProvidesAdapter extends ProvidesBinding<Client>
      implements Provider<Client> {
    private final BasicModule module;
    /**
     * Holds the OkHttpClient binding; it stays null before attach.
     */
    private Binding<OkHttpClient> client;

    public ProvideClientProvidesAdapter(BasicModule module) {
      // Singleton, so the same Client object is handed to the RestAdapter and to both directly
      // built services.
      super("retrofit.client.Client", true, "com.cyraro.cyraro.module.BasicModule", "provideClient");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Depends on the OkHttpClient key, which this module also contributes, so the link completes
     * inside this module.
     */
    @Override public void attach(Linker linker) {
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", BasicModule.class, getClass().getClassLoader());
    }

    /**
     * Registers the single OkHttpClient dependency for graph validation.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
    }

    /**
     * Fetches the singleton OkHttpClient and passes it to provideClient. The first call here
     * cascades into provideOkHttpClient and then provideApplication.
     */
    @Override public Client get() {
      return module.provideClient(client.get());
    }
  }

  /**
   * A {@code Binding<RestAdapter>} which implements
   * {@link BasicModule#provideRestAdapter(Endpoint, Client)}.
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter>
      implements Provider<RestAdapter> {
    private final BasicModule module;
    /**
     * The Endpoint binding, filled in by attach; together with client below, both must be linked
     * before get.
     */
    private Binding<Endpoint> endpoint;
    private Binding<Client> client;

    public ProvideRestAdapterProvidesAdapter(BasicModule module) {
      super("retrofit.RestAdapter", true, "com.cyraro.cyraro.module.BasicModule", "provideRestAdapter");
      // Singleton, so every REST service below is created from one RestAdapter.
      this.module = module;
      setLibrary(true);
    }

    /**
     * Requests two bindings; each must resolve, or linking reports the missing key with
     * BasicModule as requester.
     */
    @Override public void attach(Linker linker) {
      endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", BasicModule.class, getClass().getClassLoader());
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", BasicModule.class, getClass().getClassLoader());
    }

    /**
     * Both dependencies are added so validation checks the Endpoint and Client chains.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
      getBindings.add(client);
    }

    /**
     * Java evaluates the arguments left to right, so endpoint.get() runs before client.get(). For
     * example, the first AuthService request calls provideEndpoint, then provideClient (after
     * provideOkHttpClient and provideApplication), then provideRestAdapter. Later service requests
     * reuse the cached RestAdapter.
     */
    @Override public RestAdapter get() {
      return module.provideRestAdapter(endpoint.get(), client.get());
    }
  }

  /**
   * A {@code Binding<FoursquareService>} which implements
   * {@link BasicModule#provideFoursquareService(Client)}.
   */
  public static final class ProvideFoursquareServiceProvidesAdapter extends ProvidesBinding<FoursquareService>
      implements Provider<FoursquareService> {
    private final BasicModule module;
    /**
     * Holds the Client binding instead of a RestAdapter binding, unlike the other service
     * adapters.
     */
    private Binding<Client> client;

    public ProvideFoursquareServiceProvidesAdapter(BasicModule module) {
      // Singleton, so provideFoursquareService runs once per graph.
      super("com.cyraro.cyraro.data.api.FoursquareService", true, "com.cyraro.cyraro.module.BasicModule", "provideFoursquareService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Looks up the Client key directly; this service shares the HTTP client but not the
      // Endpoint-based RestAdapter.
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", BasicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
    }

    /**
     * Passes the cached Client to the module; no Endpoint value takes part in building this
     * service.
     */
    @Override public FoursquareService get() {
      return module.provideFoursquareService(client.get());
    }
  }

  /**
   * A {@code Binding<GoogleMapsService>} which implements
   * {@link BasicModule#provideGoogleMapsService(Client)}.
   */
  public static final class ProvideGoogleMapsServiceProvidesAdapter extends ProvidesBinding<GoogleMapsService>
      implements Provider<GoogleMapsService> {
    private final BasicModule module;
    /**
     * Same shape as the Foursquare adapter: the dependency is the raw Client.
     */
    private Binding<Client> client;

    public ProvideGoogleMapsServiceProvidesAdapter(BasicModule module) {
      super("com.cyraro.cyraro.data.api.GoogleMapsService", true, "com.cyraro.cyraro.module.BasicModule", "provideGoogleMapsService");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Resolves the shared Client key; a renamed Client key would break both this adapter and the
     * RestAdapter chain.
     */
    @Override public void attach(Linker linker) {
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", BasicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
    }

    /**
     * The module builds the service from the shared Client alone.
     */
    @Override public GoogleMapsService get() {
      return module.provideGoogleMapsService(client.get());
    }
  }

  /**
   * A {@code Binding<AppService>} which implements
   * {@link BasicModule#provideAppService(RestAdapter)}.
   */
  public static final class ProvideAppServiceProvidesAdapter extends ProvidesBinding<AppService>
      implements Provider<AppService> {
    private final BasicModule module;
    /**
     * From here on every adapter holds a RestAdapter binding, and all of them resolve the same
     * cached instance.
     */
    private Binding<RestAdapter> restAdapter;

    public ProvideAppServiceProvidesAdapter(BasicModule module) {
      // Singleton, so provideAppService is called once; every injection of AppService in one graph
      // gets the same object.
      super("com.cyraro.cyraro.data.api.AppService", true, "com.cyraro.cyraro.module.BasicModule", "provideAppService");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Links to the RestAdapter key; the unchecked cast relies on that key naming the RestAdapter
     * type.
     */
    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    /**
     * Declaring the RestAdapter dependency lets validation trace AppService back through Client,
     * OkHttpClient and Application.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Gets the singleton RestAdapter, which on first use triggers the Endpoint and Client chain,
     * and hands it to the module.
     */
    @Override public AppService get() {
      return module.provideAppService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<AuthService>} which implements
   * {@link BasicModule#provideAuthService(RestAdapter)}.
   */
  public static final class ProvideAuthServiceProvidesAdapter extends ProvidesBinding<AuthService>
      implements Provider<AuthService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideAuthServiceProvidesAdapter(BasicModule module) {
      // Singleton; the first AuthService request may be what builds the whole network chain if no
      // other service was requested earlier.
      super("com.cyraro.cyraro.data.api.AuthService", true, "com.cyraro.cyraro.module.BasicModule", "provideAuthService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Same RestAdapter lookup as every RestAdapter-based adapter.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Delegates to provideAuthService with the shared RestAdapter.
     */
    @Override public AuthService get() {
      return module.provideAuthService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<BubbleService>} which implements
   * {@link BasicModule#provideBubbleService(RestAdapter)}.
   */
  public static final class ProvideBubbleServiceProvidesAdapter extends ProvidesBinding<BubbleService>
      implements Provider<BubbleService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideBubbleServiceProvidesAdapter(BasicModule module) {
      // Singleton, cached per graph like the others.
      super("com.cyraro.cyraro.data.api.BubbleService", true, "com.cyraro.cyraro.module.BasicModule", "provideBubbleService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Links to the shared RestAdapter key.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Uses the cached RestAdapter; only the first call of any service pays for building it.
     */
    @Override public BubbleService get() {
      return module.provideBubbleService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<CrushService>} which implements
   * {@link BasicModule#provideCrushService(RestAdapter)}.
   */
  public static final class ProvideCrushServiceProvidesAdapter extends ProvidesBinding<CrushService>
      implements Provider<CrushService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideCrushServiceProvidesAdapter(BasicModule module) {
      // Singleton; provideCrushService runs once per graph.
      super("com.cyraro.cyraro.data.api.CrushService", true, "com.cyraro.cyraro.module.BasicModule", "provideCrushService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the RestAdapter binding used by get.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Delegates to the module with the shared RestAdapter.
     */
    @Override public CrushService get() {
      return module.provideCrushService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<DiscoveryService>} which implements
   * {@link BasicModule#provideDiscoveryService(RestAdapter)}.
   */
  public static final class ProvideDiscoveryServiceProvidesAdapter extends ProvidesBinding<DiscoveryService>
      implements Provider<DiscoveryService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideDiscoveryServiceProvidesAdapter(BasicModule module) {
      // Singleton, so one DiscoveryService per graph.
      super("com.cyraro.cyraro.data.api.DiscoveryService", true, "com.cyraro.cyraro.module.BasicModule", "provideDiscoveryService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the RestAdapter dependency for validation.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Calls provideDiscoveryService with the RestAdapter cached in the graph.
     */
    @Override public DiscoveryService get() {
      return module.provideDiscoveryService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<FbService>} which implements
   * {@link BasicModule#provideFbService(RestAdapter)}.
   */
  public static final class ProvideFbServiceProvidesAdapter extends ProvidesBinding<FbService>
      implements Provider<FbService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideFbServiceProvidesAdapter(BasicModule module) {
      // Singleton. This service goes through the RestAdapter and its Endpoint, unlike the two map
      // and venue services built straight from the Client.
      super("com.cyraro.cyraro.data.api.FbService", true, "com.cyraro.cyraro.module.BasicModule", "provideFbService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Links to the shared RestAdapter.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Delegates with the cached RestAdapter value.
     */
    @Override public FbService get() {
      return module.provideFbService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<FeedService>} which implements
   * {@link BasicModule#provideFeedService(RestAdapter)}.
   */
  public static final class ProvideFeedServiceProvidesAdapter extends ProvidesBinding<FeedService>
      implements Provider<FeedService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideFeedServiceProvidesAdapter(BasicModule module) {
      // Singleton; one FeedService per graph.
      super("com.cyraro.cyraro.data.api.FeedService", true, "com.cyraro.cyraro.module.BasicModule", "provideFeedService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the RestAdapter dependency.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Builds the feed service from the shared RestAdapter.
     */
    @Override public FeedService get() {
      return module.provideFeedService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<InboxService>} which implements
   * {@link BasicModule#provideInboxService(RestAdapter)}.
   */
  public static final class ProvideInboxServiceProvidesAdapter extends ProvidesBinding<InboxService>
      implements Provider<InboxService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideInboxServiceProvidesAdapter(BasicModule module) {
      // Singleton, cached after the first get.
      super("com.cyraro.cyraro.data.api.InboxService", true, "com.cyraro.cyraro.module.BasicModule", "provideInboxService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the RestAdapter key; if attach is skipped, get fails on a null binding.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Delegates to provideInboxService.
     */
    @Override public InboxService get() {
      return module.provideInboxService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<NotificationService>} which implements
   * {@link BasicModule#provideNotificationService(RestAdapter)}.
   */
  public static final class ProvideNotificationServiceProvidesAdapter extends ProvidesBinding<NotificationService>
      implements Provider<NotificationService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideNotificationServiceProvidesAdapter(BasicModule module) {
      // Singleton; one NotificationService per graph.
      super("com.cyraro.cyraro.data.api.NotificationService", true, "com.cyraro.cyraro.module.BasicModule", "provideNotificationService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Links to the shared RestAdapter binding.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Passes the cached RestAdapter to the module.
     */
    @Override public NotificationService get() {
      return module.provideNotificationService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<PaymentService>} which implements
   * {@link BasicModule#providePaymentService(RestAdapter)}.
   */
  public static final class ProvidePaymentServiceProvidesAdapter extends ProvidesBinding<PaymentService>
      implements Provider<PaymentService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvidePaymentServiceProvidesAdapter(BasicModule module) {
      // Singleton, so repeated injections of PaymentService share one object.
      super("com.cyraro.cyraro.data.api.PaymentService", true, "com.cyraro.cyraro.module.BasicModule", "providePaymentService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the RestAdapter key.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Delegates with the shared RestAdapter.
     */
    @Override public PaymentService get() {
      return module.providePaymentService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<ProfileService>} which implements
   * {@link BasicModule#provideProfileService(RestAdapter)}.
   */
  public static final class ProvideProfileServiceProvidesAdapter extends ProvidesBinding<ProfileService>
      implements Provider<ProfileService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideProfileServiceProvidesAdapter(BasicModule module) {
      // Singleton; provideProfileService runs once per graph.
      super("com.cyraro.cyraro.data.api.ProfileService", true, "com.cyraro.cyraro.module.BasicModule", "provideProfileService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the RestAdapter dependency for graph checks.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Builds the profile service from the cached RestAdapter.
     */
    @Override public ProfileService get() {
      return module.provideProfileService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<UserService>} which implements
   * {@link BasicModule#provideUserService(RestAdapter)}.
   */
  public static final class ProvideUserServiceProvidesAdapter extends ProvidesBinding<UserService>
      implements Provider<UserService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideUserServiceProvidesAdapter(BasicModule module) {
      // Singleton, cached per graph.
      super("com.cyraro.cyraro.data.api.UserService", true, "com.cyraro.cyraro.module.BasicModule", "provideUserService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Links to the shared RestAdapter binding.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Delegates to provideUserService with the shared RestAdapter.
     */
    @Override public UserService get() {
      return module.provideUserService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<GiftService>} which implements
   * {@link BasicModule#provideGiftService(RestAdapter)}.
   */
  public static final class ProvideGiftServiceProvidesAdapter extends ProvidesBinding<GiftService>
      implements Provider<GiftService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideGiftServiceProvidesAdapter(BasicModule module) {
      // Singleton; one GiftService per graph.
      super("com.cyraro.cyraro.data.api.GiftService", true, "com.cyraro.cyraro.module.BasicModule", "provideGiftService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the RestAdapter key.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Passes the cached RestAdapter to the module.
     */
    @Override public GiftService get() {
      return module.provideGiftService(restAdapter.get());
    }
  }

  /**
   * A {@code Binding<AdService>} which implements
   * {@link BasicModule#provideAdService(RestAdapter)}.
   */
  public static final class ProvideAdServiceProvidesAdapter extends ProvidesBinding<AdService>
      implements Provider<AdService> {
    private final BasicModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideAdServiceProvidesAdapter(BasicModule module) {
      // Singleton. This is the last of the 14 services that share one RestAdapter instance.
      super("com.cyraro.cyraro.data.api.AdService", true, "com.cyraro.cyraro.module.BasicModule", "provideAdService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Same RestAdapter lookup, with BasicModule named as the requester for error reporting.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BasicModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the single RestAdapter dependency.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    /**
     * Delegates to provideAdService. As with every adapter here, this only works after attach has
     * linked the binding.
     */
    @Override public AdService get() {
      return module.provideAdService(restAdapter.get());
    }
  }
}
