/*
 * Application object that owns the Dagger object graphs and the Otto bus: onCreate builds the
 * basic graph and injects the bus, extendObjectGraphForUser layers a user module on top after
 * login, and inject routes other objects to whichever graph is current. It also keeps the active
 * container fragment, the foreground state, and the last opened URIs and push notification. Once
 * onLaunch registers the app on the bus, its @Produce methods republish those URIs and that
 * notification. The analytics tracker is created lazily.
 */
package com.cyraro.cyraro;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import butterknife.ButterKnife;

import com.cyraro.cyraro.data.event.AppActiveEvent;
import com.cyraro.cyraro.data.event.PushNotificationEvent;
import com.cyraro.cyraro.data.event.UrlEvent;
import com.cyraro.cyraro.data.response.UserResponse;
import com.cyraro.cyraro.module.BasicModule;
import com.cyraro.cyraro.module.UserModule;
import com.cyraro.cyraro.ui.custom.ChildFragment;
import com.cyraro.cyraro.ui.custom.ContainerFragment;
import com.cyraro.cyraro.util.CMLog;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CMApp extends MultiDexApplication {
    public static int PLATFORM = 3;

    /**
     * Null until the first setActiveContainer call.
     */
    private ContainerFragment activeContainer;
    private Tracker         tracker;
    @Inject
    Bus bus;
    private boolean         isActive = false;
    private boolean         hasLaunched = false;
    public boolean loggedIn = false;
    public boolean showRate = false;
    /**
     * basicGraph lives for the whole process; extendedGraph exists only while a user is logged in
     * and is rebuilt on each extendObjectGraphForUser call.
     */
    private ObjectGraph     basicGraph, extendedGraph;
    private Uri             lastUri, lastPhotoUri;
    private PushNotificationEvent lastNotificationEvent;
    private UserModule      userModule;
    private String          PROPERTY_ID = "YOUR_ANALYTICS_PROPERTY_ID";

    public List<String> pushMessages = new ArrayList<>();


    @Override
    public void onCreate() {
        super.onCreate();
        ButterKnife.setDebug(false);
        buildObjectGraphAndInject();
        PROPERTY_ID = "YOUR_ANALYTICS_PROPERTY_ID";
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        // disable if you don't want to share location to Flurry
        FlurryAgent.setReportLocation(false);
    }

    public void buildObjectGraphAndInject() {
        // Only the first call creates the graph; later calls re-inject this app from the existing
        // graph without building new modules.
        if (basicGraph == null) {
            basicGraph = ObjectGraph.create(new BasicModule(this));
            basicGraph.inject(this);
        } else {
            basicGraph.inject(this);
            CMLog.w("T", "Object Graph Reset");
        }
    }

    public void extendObjectGraphForUser(UserResponse user) {
        loggedIn = true;
        // An existing module is kept, so a second call with a different user still extends with
        // the first user's module until removeObjectGraph clears it.
        if (userModule == null) {
            userModule = new UserModule(user);
        }
        // Needs basicGraph from buildObjectGraphAndInject; plus derives a child graph, and this
        // app is then re-injected from it.
        extendedGraph = basicGraph.plus(userModule);
        extendedGraph.inject(this);
    }

    public boolean inject(Object target) {
        // True only when the extended graph did the injection; false means the basic graph was
        // used or injection threw, and the exception is logged, not rethrown.
        boolean result = false;
        try {
            if (extendedGraph != null) {
                extendedGraph.inject(target);
                result = true;
            } else {
                basicGraph.inject(target);
            }
        }catch (Exception e) {
            CMLog.e("T", "Injection failed:", e);
        }
        return result;
    }

    public static CMApp get(Context context) {
        return (CMApp) context.getApplicationContext();
    }

    public ContainerFragment getActiveContainer() {
        return activeContainer;
    }

    public ChildFragment getActiveFragment() {
        return (activeContainer == null) ? null : activeContainer.getActiveFragment();
    }

    public void setActiveContainer(ContainerFragment active) {
        activeContainer = active;
        // active must be non-null, since onAppear is called on it straight away.
        activeContainer.onAppear();
    }

    public void removeObjectGraph() {
        loggedIn = false;
        extendedGraph = null;
        userModule = null;
        // Re-inject this app from the basic graph alone now that the user graph is dropped.
        basicGraph.inject(this);
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
        if (active) {
            CMLog.i("T", "Push notification message log cleared");
            // Becoming active starts a fresh message list; going inactive keeps the messages
            // collected so far.
            pushMessages = new ArrayList<>();
        }
        CMLog.d("T", "AppActive: "+active);
        bus.post(new AppActiveEvent(active));
    }

    public boolean hasLaunched() {
        return hasLaunched;
    }

    public void onLaunch() {
        hasLaunched = true;
        // Registering makes Otto call the @Produce methods below for current and later subscribers
        // of UrlEvent and PushNotificationEvent; before this, nothing is replayed.
        bus.register(this);
    }

    @Produce
    public UrlEvent produceURL() {
        CMLog.d("T", "ProduceURL");
        return new UrlEvent(lastUri, lastPhotoUri);
    }

    public void setLastUri(Uri uri, Uri photoUri) {
        lastUri = uri;
        lastPhotoUri = photoUri;
    }

    public void handleNotification(Bundle data, String message, boolean inForeground) {
        // bus is null until injection, so a notification arriving earlier is neither posted nor
        // stored.
        if (bus != null) {
            // Kept so produceNotification can hand the latest notification to subscribers that
            // register later.
            lastNotificationEvent = new PushNotificationEvent(data, message, inForeground);
            bus.post(lastNotificationEvent);
        }
    }

    @Produce
    public PushNotificationEvent produceNotification() {
        return lastNotificationEvent;
    }

    public void onLogout() {
        lastPhotoUri = null;
        lastUri = null;
        lastNotificationEvent = null;
    }

    synchronized public Tracker getTracker() {
        // synchronized so concurrent first calls create only one tracker; later calls return the
        // same instance.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(PROPERTY_ID);
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }

    public void resetUri() {
        lastUri = null;
        lastPhotoUri = null;
    }
}
