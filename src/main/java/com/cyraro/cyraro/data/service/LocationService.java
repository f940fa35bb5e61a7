package com.cyraro.cyraro.data.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.PermissionChecker;

import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.api.util.PersistentCookieStore;
import com.cyraro.cyraro.data.request.LocationRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.module.BasicModule;
import com.cyraro.cyraro.util.CMLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.util.Locale;

import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Started service that waits for one location fix with accuracy under 500 m, posts it to the
 * server, and stops itself once the upload ends or no such fix comes.
 */
public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "GPS";

    /**
     * Set once per service instance. Further start commands on the same instance do not start
     * another round.
     */
    private boolean currentlyProcessingLocation = false;
    private int inaccurateFixes = 0;
    private GoogleApiClient apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CMLog.d(TAG, "onStartCommand");
        if (!currentlyProcessingLocation) {
            currentlyProcessingLocation = true;
            startTracking();
        }
        // Not sticky: if the process is killed, the system does not restart the service by itself.
        return START_NOT_STICKY;
    }

    /**
     * Start the location update services
     */
    private void startTracking() {
        CMLog.d(TAG, "startTracking");

        // Without Play services nothing is requested, and the error is only logged.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {

            apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

            if (!apiClient.isConnected() || !apiClient.isConnecting())
                apiClient.connect();
        } else
            CMLog.e(TAG, "unable to connect to google play services.");
    }

    protected void sendLocationDataToWebsite(Location location) {
        // Locale.US keeps a dot as the decimal separator, with 8 decimals; for example, 41.0082
        // becomes "41.00820000".
        String lat = String.format(Locale.US, "%.8f", location.getLatitude());
        String lng = String.format(Locale.US, "%.8f", location.getLongitude());
        UserService userService = getUserService();
        // The request runs on the io scheduler and its result arrives on the main thread. The
        // service stops itself either way, so a later start command tries again.
        userService.updateLocation(new LocationRequest(lat, lng, null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CMResponse>() {
            @Override
            public void call(CMResponse response) {
                CMLog.d(TAG, "Background Server location update successful");
                stopSelf();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CMLog.e(TAG, "Background Server location update error", throwable);
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        CMLog.d(TAG, "OnDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start commands.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            CMLog.i(TAG, "position: " + location.getLatitude() + ", " + location.getLongitude() + " accuracy: " + location.getAccuracy());

            // we have our desired accuracy of 500 meters, so stop the location updates
            // and send the location to the server
            if (location.getAccuracy() < 500.0f) {
                // Updates are removed before the upload so that later fixes do not start another
                // upload.
                stopLocationUpdates();
                sendLocationDataToWebsite(location);
            } else if (++inaccurateFixes == 10) {
                // The last of the 10 fixes asked for: the round ends without an upload.
                stopLocationUpdates();
                stopSelf();
            }
        }
    }

    /**
     * Stop the update of location
     */
    private void stopLocationUpdates() {
        // Does nothing when the client was never built or is already disconnected.
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        CMLog.d(TAG, "onConnected");

        // Asks for at most 10 fixes, every 10 s, accepting them as often as every 1 s. If none is
        // under 500 m, nothing is uploaded and the service stops.
        com.google.android.gms.location.LocationRequest locationRequest = com.google.android.gms.location.LocationRequest.create().setInterval(10000).setFastestInterval(1000).setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY).setNumUpdates(10);

        // Before Android 6.0 the permission is granted at install. From then on, updates are
        // requested only if coarse location was granted; else the service stops.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionChecker.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED)
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        else {
            stopLocationUpdates();
            stopSelf();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // On suspension or connection failure the round is abandoned and the service stops without
        // uploading.
        stopLocationUpdates();
        stopSelf();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        CMLog.e(TAG, "onConnectionFailed");
        stopLocationUpdates();
        stopSelf();
    }

    /**
     * Builds a new client on each call. The persistent cookie store with ACCEPT_ALL lets the
     * request send and keep stored cookies.
     */
    private UserService getUserService() {
        OkHttpClient client = new OkHttpClient();
        CookieStore cookieStore = new PersistentCookieStore(getBaseContext());
        CookieManager cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        client.setCookieHandler(cookieManager);
        RestAdapter adapter = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(Endpoints.newFixedEndpoint(BasicModule.apiUrl()))
                .setConverter(new GsonConverter(new GsonBuilder().create())).build();

        return adapter.create(UserService.class);
    }

}
