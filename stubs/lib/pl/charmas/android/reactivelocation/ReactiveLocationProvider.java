// Stand-in for the ReactiveLocation library's ReactiveLocationProvider: RxJava 1 Observables over
// Android's LocationManager (through the fused location stand-in) and, for addresses, Google's
// reverse geocoding at the cyraro.googlemaps.url setting (the phone's geocoder asks Google too).
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class ReactiveLocationProvider {

    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    /** Emits the newest last known fix of the enabled providers, or null when there is none. */
    public Observable<Location> getLastKnownLocation() {
        // The library's observable reads the fused provider's last fix instead, and completes
        // without emitting anything when there is none.
        return Observable.fromCallable(new Callable<Location>() {
            @Override
            public Location call() {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location newest = null;
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime()))
                        newest = location;
                }
                return newest;
            }
        });
    }

    /** Emits fixes as they arrive and completes after the request's number of updates. */
    public Observable<Location> getUpdatedLocation(final LocationRequest request) {
        return Observable.create(new Observable.OnSubscribe<Location>() {
            @Override
            public void call(final Subscriber<? super Location> subscriber) {
                final GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        subscriber.onNext(location);
                    }
                };
                // The client is never connected here; the library connects it first and reports a
                // failed connection to the subscriber as an error.
                LocationServices.FusedLocationApi.requestLocationUpdates(client, request, listener);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        LocationServices.FusedLocationApi.removeLocationUpdates(client, listener);
                    }
                }));
            }
        }).take(request.getNumUpdates());
    }

    public Observable<List<Address>> getReverseGeocodeObservable(final double latitude, final double longitude, final int maxResults) {
        return Observable.fromCallable(new Callable<List<Address>>() {
            @Override
            public List<Address> call() throws Exception {
                // The library asks Android's Geocoder, which fills more of each Address; here each
                // result keeps the queried point as its coordinates and gets only the address
                // line, locality, sublocality, route, postal code and country.
                String url = String.format(Locale.US, "%s/geocode/json?latlng=%f,%f",
                        System.getProperty("cyraro.googlemaps.url", "https://maps.googleapis.com/maps/api"), latitude, longitude);
                JSONArray results;
                try (InputStream in = new URL(url).openStream()) {
                    results = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getJSONArray("results");
                }
                List<Address> addresses = new ArrayList<>();
                for (int i = 0; i < results.length() && i < maxResults; i++) {
                    Address address = new Address(Locale.getDefault());
                    address.setLatitude(latitude);
                    address.setLongitude(longitude);
                    address.setAddressLine(0, results.getJSONObject(i).optString("formatted_address"));
                    JSONArray parts = results.getJSONObject(i).getJSONArray("address_components");
                    for (int j = 0; j < parts.length(); j++) {
                        JSONObject part = parts.getJSONObject(j);
                        String type = part.getJSONArray("types").getString(0), name = part.getString("long_name");
                        if (type.equals("locality")) address.setLocality(name);
                        else if (type.equals("sublocality")) address.setSubLocality(name);
                        else if (type.equals("route")) address.setThoroughfare(name);
                        else if (type.equals("postal_code")) address.setPostalCode(name);
                        else if (type.equals("country")) {
                            address.setCountryName(name);
                            address.setCountryCode(part.optString("short_name", null));
                        }
                    }
                    addresses.add(address);
                }
                return addresses;
            }
        });
    }
}
