/*
 * Finds the device location, turns it into a country code and a short address text, caches them,
 * and broadcasts them on the Otto bus as a LocationEvent. getLocation checks that a provider is
 * enabled and that coarse location permission is granted. It then uses the last known fix or, if
 * there is none, requests a single fresh one, and either path ends in getAddress. getAddress
 * reverse-geocodes on an IO thread, stores the results on the main thread, posts the event and
 * sends the coordinates to the server through UserService. getDistance reads the cached location,
 * and onDestroy undoes the bus registration made in the constructor.
 */
package com.cyraro.cyraro.data.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.event.LocationEvent;
import com.cyraro.cyraro.data.model.Crush;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.util.CMLog;
import com.google.android.gms.location.LocationRequest;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.util.List;
import java.util.Locale;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocationManager {

    private Bus bus;
    private CMApp app;
    private final UserService userService;
    private ReactiveLocationProvider locationProvider;

    /**
     * Last location that reached getAddress's success or error handler. It is null until then, and
     * while it is null getDistance returns null.
     */
    private Location currentLocation;
    private String countryCode;
    private String addressText;

    /**
     * As an Otto producer, this hands the cached state to each subscriber registered for
     * LocationEvent, so an early subscriber receives an event whose fields may all be null.
     */
    @Produce
    public LocationEvent getCurrentLocation() {
        return new LocationEvent(currentLocation, countryCode, addressText);
    }

    public LocationManager(Bus bus, UserService userService, CMApp app) {
        this.bus = bus;
        this.userService = userService;
        this.app = app;

        locationProvider = new ReactiveLocationProvider(app);

        // Registering also runs the producer for existing subscribers. A registration failure is
        // logged instead of thrown, so construction still completes.
        try {
            bus.register(this);
        } catch (Exception e) {
            CMLog.e("T", "LocationManager already registered", e);
        }
    }

    /**
     * Same as getLocation(activity, true), which shows the settings prompt when location is off.
     */
    public void getLocation(final Activity activity) {
        getLocation(activity, true);
    }

    public void getLocation(final Activity activity, boolean showAlert) {

        CMLog.i("T", "Location get location");

        android.location.LocationManager manager =
                (android.location.LocationManager) activity.getSystemService( Context.LOCATION_SERVICE );
        // The request is abandoned only when both the GPS and network providers are disabled. With
        // showAlert true, the user is first offered the location settings screen.
        if ( !manager.isProviderEnabled( android.location.LocationManager.GPS_PROVIDER ) &&
                !manager.isProviderEnabled( android.location.LocationManager.NETWORK_PROVIDER ) ) {
            // notify user

            if (showAlert) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(activity.getResources().getString(R.string.location_warning_message));
                dialog.setPositiveButton(
                        activity.getResources().getString(R.string.location_warning_settings),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                                activity.startActivity(myIntent);
                            }
                        });

                dialog.setNegativeButton(
                        activity.getResources().getString(R.string.dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            // Empty handler: the button just dismisses the dialog.
                            public void onClick(
                                    DialogInterface dialogInterface, int which) {
                            }
                        });
                dialog.show();
            }

            return;
        } else {
            CMLog.i("T", "Location provider exists");
        }


        // Check location permission for Android API 23 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Without coarse permission on API 23 and above, the method returns quietly and makes
            // no permission request here.
            return;
        }

        locationProvider.getLastKnownLocation()
                .subscribe(new Action1<Location>() {
                    @Override
                    public void call(Location location) {

                        // A null last-known fix means none is cached, so a single fresh update is
                        // requested instead.
                        if (location != null) {
                            CMLog.i("T", "Location last known found:" + location.toString());

                            getAddress(location);
                        } else {
                            CMLog.i("T", "Location last known empty");

                            // No Last known location found get fresh one
                            getLocationUpdates(activity);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Location not found", throwable);
                    }
                });
    }

    private void getLocationUpdates(final Activity activity) {

        // One high-accuracy fix is requested; setNumUpdates(1) ends the stream after it, and the
        // interval values are in milliseconds.
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)
                .setInterval(3L)
                .setFastestInterval(1);

        // Check location permission for Android API 23 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // The permission is checked again here before the update request is made.
            return;
        }

        locationProvider.getUpdatedLocation(request)
                .subscribe(new Action1<Location>() {
                    @Override
                    public void call(Location location) {

                        if (location != null) {
                            CMLog.i("T", "Location update received:" + location.toString());

                            getAddress(location);
                        } else {
                            CMLog.i("T", "Location null");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Location update failed", throwable);
                    }
                });

    }

    private void getAddress(final Location location) {

        CMLog.d("T", "Location get address by reactive");

        // Asks for at most one address for the coordinates.
        locationProvider.getReverseGeocodeObservable(location.getLatitude(), location.getLongitude(), 1)
                .filter(new Func1<List<Address>, Boolean>() {
                    @Override
                    public Boolean call(List<Address> addresses) {

                        // An empty result is filtered out, so the subscriber never runs: no event
                        // is posted, the cached fields stay as they were and the server is not
                        // updated.
                        return addresses.size() > 0;
                    }
                })
                .map(new Func1<List<Address>, Address>() {
                    @Override
                    public Address call(List<Address> addresses) {

                        return addresses.get(0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Address>() {
                    // Geocoding runs on an IO thread while this handler runs on the main thread,
                    // so the fields and the bus post are updated there.
                    @Override
                    public void call(Address address) {

                        CMLog.d("T", "Location get address by reactive subscribe call:" + address.toString());

                        countryCode = address.getCountryCode();

                        String countryName = address.getCountryName();
                        String locality = address.getLocality();
                        String subLocality = address.getSubLocality();

                        // The first pair of non-null parts wins, in this order: sub-locality with
                        // locality, sub-locality with country, locality with country, then
                        // locality or country alone. Example: a null sub-locality, locality "Lyon"
                        // and country "France" give "Lyon, France".
                        if (subLocality != null && locality != null) {
                            addressText = String.format("%s, %s", subLocality, locality);
                        } else if (subLocality != null && countryName != null) {
                            addressText = String.format("%s, %s", subLocality, countryName);
                        } else if (locality != null && countryName != null) {
                            addressText = String.format("%s, %s", locality, countryName);
                        } else if (locality != null) {
                            addressText = locality;
                        } else if (countryName != null) {
                            addressText = countryName;
                        } else {
                            addressText = null;
                        }

                        currentLocation = location;

                        bus.post(
                                new LocationEvent(location, countryCode, addressText));

                        updateServerLocation(location, countryCode);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        // On a geocoder failure the location is still cached, broadcast and sent
                        // to the server, just without a country code or address text.
                        CMLog.e("T", "Location Geocoder Error location: " + location.toString(), throwable);

                        currentLocation = location;
                        bus.post(new LocationEvent(location, null, null));
                        updateServerLocation(location, null);
                    }
                });
    }

    private void updateServerLocation(Location loc, String countryCode) {

        // Locale.US keeps a dot as the decimal separator whatever the device locale, and eight
        // decimals turn 48.8566 into "48.85660000".
        String latitude = String.format(Locale.US, "%.8f", loc.getLatitude());
        String longitude = String.format(Locale.US, "%.8f", loc.getLongitude());

        CMLog.d("T", "Location Update Server: " + latitude + " " + longitude + " " + countryCode);

        // The fully qualified name separates the app's request body from the Google
        // LocationRequest imported above.
        userService.updateLocation(new com.cyraro.cyraro.data.request.LocationRequest(latitude, longitude, countryCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CMResponse>() {
                    @Override
                    public void call(CMResponse genericResponse) {

                        CMLog.d("T", "Server location update successful");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Failures are only logged, and no retry is made.
                        CMLog.e("T", "Server location update error");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Any exception from unregistering, such as unregistering twice, is ignored.
     */
    public void onDestroy() {
        try {
            bus.unregister(this);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void finalize() throws Throwable {
        CMLog.d("T", "Location Manager finalized");
        super.finalize();
    }

    /**
     * Returns null when no location is cached, when the crush location is null, or when its
     * coordinates are exactly 0,0, which counts as unset.
     */
    public String getDistance(Crush.CrushLocation crushLocation) {
        String distanceText = null;

        if ((currentLocation != null && crushLocation != null) &&
            !(crushLocation.lat == 0 && crushLocation.lon == 0)) {
            Location targetLoc = new Location("");
            targetLoc.setLatitude(crushLocation.lat);
            targetLoc.setLongitude(crushLocation.lon);

            CMLog.d("T", "Crush lat: "+crushLocation.lat+" lon: "+crushLocation.lon);

            // distanceTo gives metres, so dividing by 1000 and rounding up yields whole
            // kilometres. For example, 1500 m becomes 1.5 and then 2, and any nonzero distance up
            // to 1000 m shows as 1.
            distanceText = app.getResources().getString(R.string.crush_detail_distance,
                    (int) Math.ceil(currentLocation.distanceTo(targetLoc)/1000));
        }

        return distanceText;
    }
}
