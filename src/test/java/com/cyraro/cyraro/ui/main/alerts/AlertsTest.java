/*
 * Checks the alerts list as Anna: the alerts that other users' follows and gifts produce, and the
 * drawer badge that opening the list clears. It also covers paging with an offline retry, opening
 * an alert to its target, a refresh while the list stays open, and a fragment rebuilt through its
 * no-argument constructor. Other users act through the server with their own tokens before or
 * while the device shows the list. alertsBadge reads the badge in row 7 of the drawer.
 */
package com.cyraro.cyraro.ui.main.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.OtherUser;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.ui.custom.ChildFragment;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alerts others' doings make: listed ten at a time, opened, and seen, which clears their badge. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    /**
     * Anna starts with a newNotification count of 2, which the badge shows before the list is
     * opened. Carl has crushpoints so that his gift can be sent.
     */
    static final String SEED = "{\"users\": ["
            + "{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", \"birthday\": \"1990-05-17\", \"facebookToken\": \"tok-anna\", \"counts\": {\"newNotification\": 2}},"
            + "{\"id\": \"u2\", \"name\": \"Ben Olsen\", \"gender\": \"MALE\", \"birthday\": \"1988-01-02\", \"facebookToken\": \"tok-ben\"},"
            + "{\"id\": \"u3\", \"name\": \"Carl Dahl\", \"gender\": \"MALE\", \"birthday\": \"1991-03-04\", \"facebookToken\": \"tok-carl\", \"crushpoints\": 50}]}";

    @Test
    public void alertsListLoadMoreOpenTheirLinkAndAreSeen() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            OtherUser carl = new OtherUser(phone.server, "tok-carl");
            // Ten follows and ten unfollows alternate, even i following, so Carl ends up not
            // following Anna.
            for (int i = 0; i < 20; i++) carl.post(i % 2 == 0 ? "/profile/follow" : "/profile/unfollow", "{\"profileId\": \"u1\"}");
            carl.post("/gift/send", "{\"userSlug\": \"u1\", \"giftId\": 1, \"note\": \"\"}");
            new OtherUser(phone.server, "tok-ben").post("/profile/follow", "{\"profileId\": \"u1\"}");
            Device d = phone.device;
            d.tab("Feed");
            // The badge shows the seeded count, not the activity just created.
            assertEquals("2", alertsBadge(d));

            d.tab("Alerts");
            // Opening Alerts empties the badge, and the server's newNotification count is back to
            // 0.
            assertEquals("", alertsBadge(d));
            assertTrue(new OtherUser(phone.server, "tok-anna").post("/notification/current", "{}").contains("\"newNotification\":0"));
            String screen = d.describe();
            assertTrue(screen, screen.startsWith("activity: HomeActivity\nfragment: AlertsFragment"));
            assertTrue(screen.contains("singleNotificationText: Ben Olsen started following you"));
            assertTrue(screen.contains("singleNotificationText: Carl Dahl sent you a gift"));
            ListView list = d.activity().findViewById(R.id.alertsListView);
            // Row 2 is Carl's gift alert, which shows the gift icon and later opens the gift list.
            assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.singleNotificationGiftIcon).getVisibility());
            assertEquals(10 + 2, list.getCount());
            // Offline the next page fails; the retry offered reloads, and paging goes on.
            phone.server.setOffline(true);
            // Scrolling to row 10 asks for the next page. Offline, this shows a Network error
            // whose positive button retries once the server is back.
            d.scroll("alertsListView", 10);
            assertTrue(d.describe().contains("alertTitle: Network error"));
            phone.server.setOffline(false);
            d.dialogButton("positive");
            d.scroll("alertsListView", 10);
            assertEquals(12 + 2, list.getCount());

            d.scroll("alertsListView", 0);
            // The gift row leads to ProfileMoreGiftFragment, and row 1 leads to a profile.
            d.tap("alertsListView", 2);
            assertEquals("ProfileMoreGiftFragment", d.fragment());
            d.back();
            d.tap("alertsListView", 1);
            assertEquals("ProfileFragment", d.fragment());
        }
    }

    /** The counts are asked for every 30 seconds (UserManager); new alerts then show while the list is open. */
    @Test
    public void newAlertsShowWhileOpen() throws InterruptedException {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            // The sleep ends 31 seconds after sign-in, just past the 30-second count poll.
            // Math.max keeps the value from going negative, which Thread.sleep would reject, if
            // setup took longer.
            long signedIn = System.currentTimeMillis();
            Device d = phone.device;
            d.tab("Alerts");
            // The list is empty when opened, and Ben follows only after that, so only the poll can
            // bring his alert.
            assertTrue(d.describe().contains("emptyViewText"));
            new OtherUser(phone.server, "tok-ben").post("/profile/follow", "{\"profileId\": \"u1\"}");
            Thread.sleep(Math.max(0, signedIn + 31000 - System.currentTimeMillis()));
            d.settle();
            assertTrue(d.describe().contains("singleNotificationText: Ben Olsen started following you"));
        }
    }

    /** The system makes a page anew (after a restore) through its no-arg constructor; it shows the alerts. */
    @Test
    public void aPageMadeAnewShowsTheAlerts() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            new OtherUser(phone.server, "tok-ben").post("/profile/follow", "{\"profileId\": \"u1\"}");
            Device d = phone.device;
            d.tab("Alerts");
            // Fragment.instantiate uses the public no-arg constructor, as the system does on a
            // restore. The new fragment is swapped into the active container and must load alerts
            // without any arguments.
            Fragment again = Fragment.instantiate(d.activity(), AlertsFragment.class.getName());
            CMApp.get(d.activity()).getActiveContainer().replaceFragment((ChildFragment) again);
            d.settle();
            String screen = d.describe();
            assertTrue(screen, screen.startsWith("activity: HomeActivity\nfragment: AlertsFragment"));
            assertTrue(screen, screen.contains("singleNotificationText: Ben Olsen started following you"));
        }
    }

    /** The badge of the drawer's alerts row, scrolled into view. */
    static String alertsBadge(Device d) {
        // setSelection(7) scrolls row 7 into view. A ListView only has children for visible rows,
        // so the child index is 7 minus the first visible position. A hidden badge reads as "".
        ListView drawer = d.activity().findViewById(R.id.homeDrawerList);
        drawer.setSelection(7);
        d.settle();
        TextView badge = drawer.getChildAt(7 - drawer.getFirstVisiblePosition()).findViewById(R.id.drawer_item_notification);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }
}
