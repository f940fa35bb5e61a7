/*
 * Builds a three-user seed around Anna, then checks her own profile screen: its tabs, pull to
 * refresh, the footer and header buttons, the photo actions and boosting from the drawer. Many
 * checks count request paths in the server's log with count, which shows whether an action sent
 * its request once, not at all or again. rows and text read what the list and views show. Times in
 * the seed are set relative to the clock when the test runs, so ages such as three hours ago hold
 * on any day.
 */
package com.cyraro.cyraro.ui.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointActivity;
import com.cyraro.cyraro.ui.child.post.PostActivity;
import com.cyraro.cyraro.ui.custom.navdrawer.NavMenuItem;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Your own profile: header, tabs, pull to refresh, the footer and header buttons, photos, boost. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Anna (u1, tok-anna: 4 photos, places 1, 3, 9, 12 and 20 days ago, visited by Carl 2 days and
     * by Bob 3 hours ago), Bob (u2, tok-bob: a place today) and Carl (u3, tok-carl: tracking off,
     * no diamonds, 10 crushpoints).
     */
    static String seed() {
        // Places are written oldest first. Entry i gets latitude 59.91 + i * 0.01, so the 9-day
        // place at i = 2 lies at 59.93 and is stamped ago(216).
        StringBuilder places = new StringBuilder();
        int[] days = {20, 12, 9, 3, 1};
        for (int i = 0; i < days.length; i++) {
            // A comma goes before every entry but the first, so the array stays valid JSON.
            places.append(i > 0 ? "," : "").append("{\"latitude\": ").append(59.91 + i * 0.01)
                    .append(", \"longitude\": 10.75, \"lastSeen\": \"").append(ago(days[i] * 24)).append("\"}");
        }
        StringBuilder photos = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            // Photo i gets ids and URLs p1 to p4, plus a separate large URL that the gallery
            // receives.
            photos.append(i > 1 ? "," : "").append("{\"photoId\": \"p").append(i).append("\", \"photoUrl\": \"http://127.0.0.1:1/p")
                    .append(i).append(".jpg\", \"largePhotoUrl\": \"http://127.0.0.1:1/p").append(i).append("-large.jpg\"}");
        }
        return "{\"users\": ["
                + "{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", \"birthday\": \"1990-05-17\", \"facebookToken\": \"tok-anna\","
                + " \"profileDescription\": \"Hi from Oslo\", \"crushpoints\": 100, \"diamonds\": 5, \"profilePhoto\": \"http://127.0.0.1:1/p1.jpg\","
                + " \"photos\": [" + photos + "], \"locations\": [" + places + "],"
                + " \"visits\": [{\"id\": \"v1\", \"visitorId\": \"u3\", \"time\": \"" + ago(48) + "\"},"
                + " {\"id\": \"v2\", \"visitorId\": \"u2\", \"time\": \"" + ago(3) + "\"}]},"
                + "{\"id\": \"u2\", \"name\": \"Bob Lund\", \"gender\": \"MALE\", \"birthday\": \"1988-01-02\", \"facebookToken\": \"tok-bob\","
                + " \"profileDescription\": \"Bob here\", \"crushpoints\": 100, \"diamonds\": 5,"
                + " \"locations\": [{\"latitude\": 60.39, \"longitude\": 5.32, \"lastSeen\": \"" + ago(1) + "\"}]},"
                + "{\"id\": \"u3\", \"name\": \"Carl Dahl\", \"gender\": \"MALE\", \"birthday\": \"1985-03-04\", \"facebookToken\": \"tok-carl\","
                + " \"crushpoints\": 10, \"diamonds\": 0, \"trackOff\": true}]}";
    }

    static String ago(int hours) {
        // The long literal keeps the product in long. 20 days is 480 hours, or 1,728,000,000 ms,
        // and any value above 596 hours would overflow an int. The string carries no zone, so it
        // is in the JVM's default zone, and Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    /** The rows of the profile's list that its tab's adapter gives (headers and footers left out). */
    static List<Object> rows(Device device) {
        ListView list = device.activity().findViewById(R.id.profileListView);
        List<Object> rows = new ArrayList<>();
        // Only items between the header and footer views count. With one header, two items and one
        // footer, getCount() is 4 and i runs over 1 and 2.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) rows.add(list.getItemAtPosition(i));
        return rows;
    }

    static String text(Device device, int id) {
        return ((TextView) device.activity().findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfileShowsHeaderTabsAndButtons() {
        try (SignedIn s = new SignedIn(seed(), "tok-anna")) {
            Device d = s.device;
            d.tab("3");
            assertEquals("ProfileFragment", d.fragment());
            // The seed has two visits, one from Carl and one from Bob.
            assertEquals("2", text(d, R.id.visitStat));
            assertEquals("Hi from Oslo", text(d, R.id.ownProfileDescription));

            d.tap("ownProfileTab4");
            assertEquals(2, rows(d).size());
            d.tap("ownProfileTab2");
            assertEquals(2, rows(d).size());

            // One pull must add exactly one infoCard request.
            int loads = count(s, "/v1/profile/infoCard");
            d.pull("profileListView");
            assertEquals(loads + 1, count(s, "/v1/profile/infoCard"));
            // Offline a pull fails: the error is told once, and declining it ends the refresh.
            s.server.setOffline(true);
            d.pull("profileListView");
            assertTrue(d.describe().contains("alertTitle: Network error"));
            // The negative button dismisses the error without a retry, and the refresh spinner
            // must stop as well.
            d.dialogButton("negative");
            assertNull(d.dialog());
            assertFalse(((SwipeRefreshLayout) d.activity().findViewById(R.id.profileSwipeContainer)).isRefreshing());
            s.server.setOffline(false);

            d.tap("ownProfileTab1");
            d.tap("profileFooter");
            assertTrue(d.activity() instanceof PostActivity);
            d.back();
            d.tap("crushpointsButton");
            assertTrue(d.activity() instanceof CrushpointActivity);
            d.back();
            d.tap("moreButton");
            assertEquals("ProfileMoreFragment", d.fragment());
        }
    }

    static int count(SignedIn s, String path) {
        int n = 0;
        // Counts only paths that match exactly, so a path with a query or a different prefix is
        // not counted.
        for (String p : s.server.requests()) if (p.equals(path)) n++;
        return n;
    }

    @Test
    public void photosOpenTheGalleryBecomeTheProfilePhotoAndAreDeleted() {
        try (SignedIn s = new SignedIn(seed(), "tok-anna")) {
            Device d = s.device;
            d.tab("3");
            d.tap("ownProfileTab4");
            d.tap("photoView2");
            assertTrue(d.activity() instanceof GalleryActivity);
            Intent gallery = d.activity().getIntent();
            // Tapping the second photo opens the gallery at zero-based index 1, and its list holds
            // the large URLs.
            assertEquals(1, gallery.getIntExtra("GallerySelectedIndex", -1));
            assertEquals("http://127.0.0.1:1/p2-large.jpg", gallery.getStringArrayListExtra("GalleryPhotos").get(1));
            d.back();

            int loads = count(s, "/v1/profile/infoCard");
            // Setting a photo as the profile photo makes the profile reload once.
            d.hold("photoView2", null);
            d.dialogButton("Set as profile photo");
            assertEquals(loads + 1, count(s, "/v1/profile/infoCard"));

            d.hold("photoView1", null);
            d.dialogButton("Delete photo");
            d.tap("ownProfileTab4");
            d.tap("photoView1");
            // After the first photo is deleted, the gallery starts with p2 and holds three photos.
            assertEquals("http://127.0.0.1:1/p2-large.jpg", d.activity().getIntent().getStringArrayListExtra("GalleryPhotos").get(0));
            assertEquals(3, d.activity().getIntent().getStringArrayListExtra("GalleryPhotos").size());
        }
    }

    @Test
    public void boostFromTheDrawerCostsDiamondsOnce() {
        try (SignedIn s = new SignedIn(seed(), "tok-anna")) {
            Device d = s.device;
            d.tab("Boost profile");
            // A second tap on the drawer item must not boost again: only one boostProfile request
            // is sent, and the item then reads Boosted.
            d.tab("Boost profile");
            assertEquals(1, count(s, "/v1/user/boostProfile"));
            assertEquals("Boosted", boostLabel(d));
        }
    }

    @Test
    public void boostWithTooFewDiamondsOffersToBuyThem() {
        // Carl has no diamonds, so boosting sends no request and shows a dialog instead.
        try (SignedIn s = new SignedIn(seed(), "tok-carl")) {
            s.device.tab("Boost profile");
            assertEquals(0, count(s, "/v1/user/boostProfile"));
            assertTrue(s.device.dialog().isShowing());
        }
    }

    static String boostLabel(Device d) {
        ListView drawer = d.activity().findViewById(R.id.homeDrawerList);
        ListAdapter adapter = drawer.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Searches the drawer adapter for the NavMenuItem whose id is 108 and builds its row
            // with a fresh view. Returns null if no such item exists.
            if (adapter.getItem(i) instanceof NavMenuItem && ((NavMenuItem) adapter.getItem(i)).getId() == 108) {
                View row = adapter.getView(i, null, drawer);
                return ((TextView) row.findViewById(R.id.drawer_item_title)).getText().toString();
            }
        }
        return null;
    }
}
