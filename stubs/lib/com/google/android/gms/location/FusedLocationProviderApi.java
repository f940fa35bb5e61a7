// Stand-in for Google Play services' fused location provider: hands each request on to Android's
// LocationManager (GPS only for high accuracy, network always) and relays the fixes on the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> relays = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * Nothing is returned and the client need not be connected here, unlike Play services, which
     * returns a PendingResult and throws for a client that is not connected.
     */
    public synchronized void requestLocationUpdates(final GoogleApiClient client, final LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener relay = new android.location.LocationListener() {
            private int left = request.getNumUpdates();

            @Override
            public void onLocationChanged(Location location) {
                synchronized (FusedLocationProviderApi.this) {
                    if (relays.get(listener) != this)
                        return;
                    if (--left <= 0)
                        removeLocationUpdates(client, listener);
                }
                listener.onLocationChanged(location);
            }
        };
        relays.put(listener, relay);
        LocationManager manager = manager(client);
        for (String provider : manager.getProviders(true)) {
            if (provider.equals(LocationManager.PASSIVE_PROVIDER)
                    || (provider.equals(LocationManager.GPS_PROVIDER) && request.getPriority() != LocationRequest.PRIORITY_HIGH_ACCURACY))
                continue;
            manager.requestLocationUpdates(provider, request.getFastestInterval(), 0, relay, Looper.getMainLooper());
        }
    }

    public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener relay = relays.remove(listener);
        if (relay != null)
            manager(client).removeUpdates(relay);
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
