/*
 * Drives a signed-in simulated phone through location fixes and checks two results: how often the
 * stub server received the location upload path, and which LocationEvent the app's Otto bus
 * produces at that moment. current() takes the bus out of the application object by reflection and
 * catches the produced event with a subscriber that it registers and then unregisters. uploads()
 * counts the requests that match the upload path. Each test opens a SignedIn session in
 * try-with-resources, so it is closed even when an assertion fails. Step order matters because
 * later assertions depend on whether LocationService is still listed.
 */
package com.cyraro.cyraro.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.event.LocationEvent;
import com.cyraro.cyraro.ui.HomeTest;
import com.cyraro.stubs.server.ApiServer;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** The location: LocationService's one upload, and LocationManager's address and country for the screens. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Subscriber that keeps only the last LocationEvent handed to it; event stays null if nothing
     * is delivered.
     */
    public static class Last {
        LocationEvent event;

        @Subscribe
        public void on(LocationEvent e) {
            event = e;
        }
    }

    /** The LocationEvent that LocationManager holds now (its producer answers a new subscriber). */
    private static LocationEvent current() {
        // The bus is read from a field named "bus" on the application object, so renaming that
        // field makes this lookup fail.
        Bus bus = ReflectionHelpers.getField(CMApp.get(RuntimeEnvironment.getApplication()), "bus");
        Last last = new Last();
        // Otto calls a matching producer when a subscriber registers, so event is filled during
        // register; unregistering right away keeps later events out, and with no producer the
        // result is null.
        bus.register(last);
        bus.unregister(last);
        return last.event;
    }

    private static long uploads(ApiServer server) {
        // Only exact matches count, so a path with a query string or a trailing slash would not be
        // counted.
        return server.requests().stream().filter("/v1/user/location"::equals).count();
    }

    @Test
    public void theFirstFixIsSentOnceAndTheScreensGetItsAddress() {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            assertTrue(s.device.describe().contains("services: LocationService"));
            // The first fix ends the service; a second fix while it is gone leaves the count at
            // one.
            s.device.location(59.91, 10.75);
            assertEquals(1, uploads(s.server));
            assertFalse(s.device.describe().contains("LocationService"));
            s.device.location(59.92, 10.76);
            assertEquals(1, uploads(s.server));

            s.device.tab("Crush");
            // Opening the crush tab sends the place again, so the total becomes two, and the event
            // carries the later fix (59.92).
            assertEquals(2, uploads(s.server));
            LocationEvent event = current();
            assertEquals(59.92, event.location.getLatitude(), 1e-9);
            assertEquals("Firby, Alderland", event.addressText);
            assertEquals("AL", event.countryCode);

            s.device.tab("Feed");
            s.device.tap("feedFooter");
            // The footer shows the coordinates to four decimals followed by the first part of the
            // address.
            assertTrue(s.device.describe().contains("postProfileLocation: Place 59.9200 10.7600, Firby"));
        }
    }

    /** Without the permission the crush tab asks for it, and a grant looks the place up. */
    @Test
    public void aGrantTheCrushTabAskedForLooksThePlaceUp() {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            s.device.location(59.91, 10.75);
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            // The permission is denied after the first fix, so the crush tab starts without it.
            app.denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            s.device.tab("Crush");
            assertNull(current().addressText);
            Activity home = s.device.activity();
            ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
            // Only the low 16 bits are compared, so bits set above them by whatever sends the
            // request don't affect the match with 3333.
            assertEquals(3333, asked.requestCode & 0xffff);
            // The shadow only records the request, so the test grants the permission itself and
            // then delivers the result by hand.
            app.grantPermissions(asked.requestedPermissions);
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            s.device.settle();
            assertEquals("Firby, Alderland", current().addressText);
        }
    }

    /** An upload that fails ends the service: the next start sends the place. */
    @Test
    public void aFailedUploadIsSentAtTheNextStart() {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            // The server is offline before the first fix, so the upload fails and the service is
            // gone afterward.
            s.server.setOffline(true);
            s.device.location(59.91, 10.75);
            assertFalse(s.device.describe().contains("LocationService"));
            s.server.setOffline(false);
            // Backing out and launching again starts the service anew; across the whole test
            // exactly one upload is counted.
            s.device.back();
            s.device.launch();
            s.device.location(59.92, 10.76);
            assertEquals(1, uploads(s.server));
        }
    }

    /** Ten fixes coarser than 500 m, or no permission to ask for fixes, end the service without an upload. */
    @Test
    public void roughFixesOrNoPermissionEndTheService() {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            // Fixes go straight to the shadowed platform manager so that their accuracy can be
            // set.
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            for (int i = 1; i <= 10; i++) {
                Location rough = new Location(LocationManager.GPS_PROVIDER);
                rough.setLatitude(59.91);
                rough.setLongitude(10.75);
                // An accuracy of 2000 m is coarser than the 500 m limit named above.
                rough.setAccuracy(2000f);
                // Each fix is stamped i × 2 s ahead of now (2000000000 ns is 2 s): i=1 gives +2 s
                // and i=10 gives +20 s, so the ten times are distinct and increasing.
                rough.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + i * 2000000000L);
                shadowOf(manager).simulateLocation(rough);
            }
            s.device.settle();
            assertFalse(s.device.describe().contains("LocationService"));

            // With the permission denied, a fresh launch never lists the service, and no upload
            // occurs in the whole test.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            s.device.back();
            s.device.launch();
            assertFalse(s.device.describe().contains("LocationService"));
            assertEquals(0, uploads(s.server));
        }
    }

    /** Without an address from the geocoder, the screens still get the place and the server gets it. */
    @Test
    public void aFixWithoutAddressStillGoesOut() {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            // The lookup is pointed at port 1 on the local host, so the geocoder returns no
            // address; the property is not cleared afterward.
            System.setProperty("cyraro.googlemaps.url", "http://127.0.0.1:1/none");
            s.device.location(59.91, 10.75);
            s.device.tab("Crush");
            // As in the first test, the fix and the crush tab together give two uploads.
            assertEquals(2, uploads(s.server));
            LocationEvent event = current();
            assertNotNull(event.location);
            assertNull(event.addressText);
            assertNull(event.countryCode);
        }
    }
}
