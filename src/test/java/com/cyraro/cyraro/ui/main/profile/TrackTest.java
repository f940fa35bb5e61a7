package com.cyraro.cyraro.ui.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.adapter.ProfileTrackAdapter;
import com.cyraro.cyraro.data.api.GoogleMapsService;
import com.cyraro.cyraro.ui.HomeTest;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import retrofit.RestAdapter;

/** Track: the places of the last week with addresses and venues, a row's map, more weeks, on and off. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    /**
     * Anna's own track shows two places of the last week and the map of the first row. Then one
     * more week is bought with diamonds, and a second buy fails for lack of them.
     */
    @Test
    public void placesOfAWeekThenAnotherWeekForDiamonds() {
        try (SignedIn s = new SignedIn(ProfileTest.seed(), "tok-anna")) {
            Device d = s.device;
            d.tab("3");
            d.tap("ownProfileTab5");
            assertEquals(2, ProfileTest.rows(d).size());
            assertTrue(ProfileTest.text(d, R.id.trackHeaderRecentAddress).contains("Oak Street, Firby, Alderland"));

            ListView list = d.activity().findViewById(R.id.profileListView);
            // Headers come before the places in the list, so the first place sits at the header
            // count.
            int first = list.getHeaderViewsCount();
            // Where decimals take a comma the map still gets its place.
            Locale locale = Locale.getDefault();
            // The default locale is global to the JVM. The finally puts it back so that a failing
            // tap cannot change how later tests format numbers.
            Locale.setDefault(Locale.GERMANY);
            try {
                d.tap("profileListView", first);
            } finally {
                Locale.setDefault(locale);
            }
            // getChildAt counts from the first visible row, not from the start of the adapter.
            ImageView map = list.getChildAt(first - list.getFirstVisiblePosition()).findViewById(R.id.mapPopupImage);
            assertEquals(View.VISIBLE, map.getVisibility());
            assertNotNull(map.getDrawable());
            assertEquals("Place 59.9500 10.7500", ProfileTest.text(d, R.id.trackItemLocation2));
            // The footers are no places: a tap on them opens no map.
            d.tap("profileListView", list.getCount() - 1);

            // The more button sits in a footer, so scrolling to the last item brings it on screen
            // for the tap.
            d.scroll("profileListView", list.getCount() - 1);
            d.tap("trackMoreButton");
            // One more week adds two rows, so 2 become 4.
            assertEquals(4, ProfileTest.rows(d).size());
            // 5 diamonds less 3: too few for the next week.
            d.scroll("profileListView", list.getCount() - 1);
            d.tap("trackMoreButton");
            assertTrue(d.dialog().isShowing());
            assertEquals(4, ProfileTest.rows(d).size());
            // Closed, the alert leaves the button ready for another try.
            d.back();
            Button more = d.activity().findViewById(R.id.trackMoreButton);
            assertTrue(more.isEnabled());
            assertTrue(more.getText().toString().startsWith("Reveal next week"));
        }
    }

    /** Anna with a place every 6 hours of the last 3 days: more rows than the screen holds. */
    static String manyPlaces() {
        // Latitudes run from 59.91 to 60.02 in steps of 0.01, seen 6 to 72 hours ago. For example,
        // i = 11 gives 60.02 and 72 hours.
        StringBuilder places = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            places.append(i > 0 ? "," : "").append("{\"latitude\": ").append(59.91 + i * 0.01)
                    .append(", \"longitude\": 10.75, \"lastSeen\": \"").append(ProfileTest.ago(6 + i * 6)).append("\"}");
        }
        // The token matches the one SignedIn signs in with, so this user is the one whose track is
        // shown.
        return "{\"users\": [{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", \"birthday\": \"1990-05-17\","
                + " \"facebookToken\": \"tok-anna\", \"locations\": [" + places + "]}]}";
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A row the list reuses shows only its own place, not the address or venue of one it showed before. */
    @Test
    public void aReusedRowShowsOnlyItsOwnPlace() {
        try (SignedIn s = new SignedIn(manyPlaces(), "tok-anna")) {
            Device d = s.device;
            d.tab("3");
            d.tap("ownProfileTab5");
            ListView list = d.activity().findViewById(R.id.profileListView);
            ListAdapter rows = list.getAdapter();
            // The list wraps the adapter for its header and footer views. Unwrapping it reaches
            // the adapter whose service the test swaps.
            ProfileTrackAdapter track = (ProfileTrackAdapter) ((HeaderViewListAdapter) rows).getWrappedAdapter();
            GoogleMapsService maps = track.googleMapsService;
            // The geocoder doesn't answer for the first places shown: they get venues only.
            track.googleMapsService = new RestAdapter.Builder().setEndpoint("http://127.0.0.1:1/none").build().create(GoogleMapsService.class);
            int first = list.getHeaderViewsCount();
            d.scroll("profileListView", first);
            // The service is put back before any row is reused, so later lookups get answers.
            track.googleMapsService = maps;
            // After the scroll, the first place is the top child.
            View row = list.getChildAt(0);
            String address = text(row, R.id.trackItemLocation), venue = text(row, R.id.trackItemLocation2);
            assertEquals("Finding address…", address);
            String next = text(list.getChildAt(1), R.id.trackItemLocation2);
            // Rebinding the row to the next place must replace its venue, not keep the old one.
            rows.getView(first + 1, row, list);
            assertEquals(next, text(row, R.id.trackItemLocation2));
            // The last place, not looked up yet, then at once the first one again.
            rows.getView(rows.getCount() - list.getFooterViewsCount() - 1, row, list);
            rows.getView(first, row, list);
            // This lets pending lookups finish. The late answer for the last place must not land
            // on the row now bound to the first.
            d.settle();
            assertEquals(address, text(row, R.id.trackItemLocation));
            assertEquals(venue, text(row, R.id.trackItemLocation2));
        }
    }

    /** A house number whose digits also stand in the postal code goes, and the postal code goes whole. */
    @Test
    public void theAddressLeavesOutTheHouseNumberAndPostalCode() {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            // Geocoded as "Hazel Street No:60, 06001 Firby, Alderland".
            s.device.location(59.90595, 10.75);
            s.device.tab("3");
            s.device.tap("ownProfileTab5");
            assertEquals("Hazel Street, Firby, Alderland", ProfileTest.text(s.device, R.id.trackHeaderRecentAddress));
        }
    }

    @Test
    public void trackingTurnedOffAndOn() {
        try (SignedIn s = new SignedIn(ProfileTest.seed(), "tok-anna")) {
            Device d = s.device;
            // A profile opened by link, whose owner has tracking off, shows the notice instead of
            // places.
            d.link("cyraro://profile?id=u3");
            d.tap("otherProfileTab5");
            assertEquals("This user's location tracking is off", ProfileTest.text(d, R.id.trackHeaderRecentTitle));
            d.back();

            d.tab("3");
            d.tap("ownProfileTab5");
            Switch tracking = d.activity().findViewById(R.id.trackOptoutSwitch);
            // Not saved with no network, or the dialog closed with back: the switch stays on.
            s.server.setOffline(true);
            d.tap("trackOptoutSwitch");
            d.dialogButton("positive");
            s.server.setOffline(false);
            assertTrue(tracking.isChecked());
            d.tap("trackOptoutSwitch");
            // Back closes the dialog without confirming.
            d.back();
            assertTrue(tracking.isChecked());
            d.tap("trackOptoutSwitch");
            d.dialogButton("positive");
            // Pulling reloads from the server, so the off state shown is the saved one.
            d.pull("profileListView");
            assertEquals("Your location tracking is off", ProfileTest.text(d, R.id.trackHeaderRecentTitle));
            assertEquals(0, ProfileTest.rows(d).size());

            // Turning tracking back on brings the two places back at once, with no pull.
            d.tap("trackOptoutSwitch");
            d.dialogButton("positive");
            assertEquals(2, ProfileTest.rows(d).size());
            assertTrue(((Switch) d.activity().findViewById(R.id.trackOptoutSwitch)).isChecked());
        }
    }
}
