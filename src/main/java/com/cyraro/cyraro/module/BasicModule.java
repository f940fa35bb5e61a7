package com.cyraro.cyraro.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.cyraro.cyraro.CMApp;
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
import com.cyraro.cyraro.data.api.util.PersistentCookieStore;
import com.cyraro.cyraro.ui.LoginActivity;
import com.cyraro.cyraro.ui.RegisterFailActivity;
import com.cyraro.cyraro.ui.SplashActivity;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Module;
import dagger.Provides;

import java.net.CookieManager;
import java.net.CookiePolicy;

import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * App-wide graph: the application, preferences, the bus and the network chain
 * (OkHttpClient with a persistent cookie store, then Client, then RestAdapter, then the API services).
 */
@Module(injects = {
        CMApp.class,
        LoginActivity.class,
        SplashActivity.class,
        RegisterFailActivity.class
}, library = true)
public final class BasicModule {
    private final CMApp app;

    public BasicModule(CMApp app) {
        this.app = app;
    }

    /**
     * The API base URL: the cyraro.api.url system property, else the production endpoint.
     */
    public static String apiUrl() {
        return System.getProperty("cyraro.api.url", "https://api.service.example/v1");
    }

    @Provides @Singleton
    Endpoint provideEndpoint() {
        return Endpoints.newFixedEndpoint(apiUrl());
    }

    @Provides @Singleton
    Application provideApplication() {
        return app;
    }

    @Provides @Singleton
    SharedPreferences provideSharedPreferences(Application app) {
        return app.getSharedPreferences("com.cyraro.cyraro", Context.MODE_PRIVATE);
    }

    // Posts come from worker threads too (GcmIntentService), so the bus must not insist on main.
    @Provides @Singleton
    Bus provideBus() {
        return new Bus(ThreadEnforcer.ANY);
    }

    // The session lives in cookies; ProfileMoreFragment clears this CookieManager's store on logout.
    @Provides @Singleton
    OkHttpClient provideOkHttpClient(Application app) {
        OkHttpClient client = new OkHttpClient();
        client.setCookieHandler(new CookieManager(new PersistentCookieStore(app), CookiePolicy.ACCEPT_ALL));
        return client;
    }

    @Provides @Singleton
    Client provideClient(OkHttpClient client) {
        return new OkClient(client);
    }

    @Provides @Singleton
    RestAdapter provideRestAdapter(Endpoint endpoint, Client client) {
        return new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(endpoint)
                .setConverter(new GsonConverter(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .build();
    }

    @Provides @Singleton
    FoursquareService provideFoursquareService(Client client) {
        return createExternalService(client, "cyraro.foursquare.url", "https://api.foursquare.com", FoursquareService.class);
    }

    /**
     * Google's maps API (geocoding and the static map pictures of the track): the
     * cyraro.googlemaps.url system property, else Google's own.
     */
    public static String googleMapsUrl() {
        return System.getProperty("cyraro.googlemaps.url", "https://maps.googleapis.com/maps/api");
    }

    @Provides @Singleton
    GoogleMapsService provideGoogleMapsService(Client client) {
        return createExternalService(client, "cyraro.googlemaps.url", "https://maps.googleapis.com/maps/api", GoogleMapsService.class);
    }

    // Third-party APIs share the client (and so the cookie store) but keep Retrofit's default converter.
    private static <T> T createExternalService(Client client, String urlProperty, String defaultUrl, Class<T> service) {
        return new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(System.getProperty(urlProperty, defaultUrl))
                .build().create(service);
    }

    @Provides @Singleton
    AppService provideAppService(RestAdapter restAdapter) {
        return restAdapter.create(AppService.class);
    }

    @Provides @Singleton
    AuthService provideAuthService(RestAdapter restAdapter) {
        return restAdapter.create(AuthService.class);
    }

    @Provides @Singleton
    BubbleService provideBubbleService(RestAdapter restAdapter) {
        return restAdapter.create(BubbleService.class);
    }

    @Provides @Singleton
    CrushService provideCrushService(RestAdapter restAdapter) {
        return restAdapter.create(CrushService.class);
    }

    @Provides @Singleton
    DiscoveryService provideDiscoveryService(RestAdapter restAdapter) {
        return restAdapter.create(DiscoveryService.class);
    }

    @Provides @Singleton
    FbService provideFbService(RestAdapter restAdapter) {
        return restAdapter.create(FbService.class);
    }

    @Provides @Singleton
    FeedService provideFeedService(RestAdapter restAdapter) {
        return restAdapter.create(FeedService.class);
    }

    @Provides @Singleton
    InboxService provideInboxService(RestAdapter restAdapter) {
        return restAdapter.create(InboxService.class);
    }

    @Provides @Singleton
    NotificationService provideNotificationService(RestAdapter restAdapter) {
        return restAdapter.create(NotificationService.class);
    }

    @Provides @Singleton
    PaymentService providePaymentService(RestAdapter restAdapter) {
        return restAdapter.create(PaymentService.class);
    }

    @Provides @Singleton
    ProfileService provideProfileService(RestAdapter restAdapter) {
        return restAdapter.create(ProfileService.class);
    }

    @Provides @Singleton
    UserService provideUserService(RestAdapter restAdapter) {
        return restAdapter.create(UserService.class);
    }

    @Provides @Singleton
    GiftService provideGiftService(RestAdapter restAdapter) {
        return restAdapter.create(GiftService.class);
    }

    @Provides @Singleton
    AdService provideAdService(RestAdapter restAdapter) {
        return restAdapter.create(AdService.class);
    }
}
