package com.cyraro.cyraro.ui.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.ui.HomeTest;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Track: the places of the last week with addresses and venues, a row's map, more weeks, on and off. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    @Test
    public void placesOfAWeekThenAnotherWeekForDiamonds() {
        try (SignedIn s = new SignedIn(ProfileTest.seed(), "tok-anna")) {
            Device d = s.device;
            d.tab("3");
            d.tap("ownProfileTab5");
            assertEquals(2, ProfileTest.rows(d).size());
            assertTrue(ProfileTest.text(d, R.id.trackHeaderRecentAddress).contains("Oak Street, Firby, Alderland"));

            ListView list = d.activity().findViewById(R.id.profileListView);
            int first = list.getHeaderViewsCount();
            d.tap("profileListView", first);
            assertEquals(View.VISIBLE, list.getChildAt(first - list.getFirstVisiblePosition()).findViewById(R.id.mapPopupImage).getVisibility());
            assertEquals("Place 59.9500 10.7500", ProfileTest.text(d, R.id.trackItemLocation2));
            // The footers are no places: a tap on them opens no map.
            d.tap("profileListView", list.getCount() - 1);

            d.scroll("profileListView", list.getCount() - 1);
            d.tap("trackMoreButton");
            assertEquals(4, ProfileTest.rows(d).size());
            // 5 diamonds less 3: too few for the next week.
            d.scroll("profileListView", list.getCount() - 1);
            d.tap("trackMoreButton");
            assertTrue(d.dialog().isShowing());
            assertEquals(4, ProfileTest.rows(d).size());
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
            d.link("cyraro://profile?id=u3");
            d.tap("otherProfileTab5");
            assertEquals("This user's location tracking is off", ProfileTest.text(d, R.id.trackHeaderRecentTitle));
            d.back();

            d.tab("3");
            d.tap("ownProfileTab5");
            d.tap("trackOptoutSwitch");
            d.dialogButton("positive");
            d.pull("profileListView");
            assertEquals("Your location tracking is off", ProfileTest.text(d, R.id.trackHeaderRecentTitle));
            assertEquals(0, ProfileTest.rows(d).size());

            d.tap("trackOptoutSwitch");
            d.dialogButton("positive");
            assertEquals(2, ProfileTest.rows(d).size());
            assertTrue(((Switch) d.activity().findViewById(R.id.trackOptoutSwitch)).isChecked());
        }
    }
}
