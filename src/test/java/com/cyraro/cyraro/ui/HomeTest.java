/*
 * Signs in the seeded user on a 360×640 dp screen, reads the drawer text through describe(), then
 * opens each drawer entry and checks the fragment or activity it leads to. The last entry is
 * checked only through the request it sends to the stub server. ANNA is public so that other test
 * classes seed the same user.
 */
package com.cyraro.cyraro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home screen: the drawer with the user's name, balances and badges, each entry, and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTest {

    /**
     * One user, u1, whose facebookToken matches the token SignedIn uses. The counts feed the
     * drawer badges checked below: newVisit 1 on My profile, newMessage 3 on Inbox,
     * newNotification 2 on Alerts.
     */
    public static final String ANNA = "{\"users\": [{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\","
            + " \"birthday\": \"1990-05-17\", \"facebookToken\": \"tok-anna\", \"crushpoints\": 1460, \"diamonds\": 7,"
            + " \"counts\": {\"newNotification\": 2, \"newVisit\": 1, \"newMessage\": 3}}]}";

    @Test
    public void drawerShowsTheUserAndOpensWhatEachEntryNames() {
        try (SignedIn s = new SignedIn(ANNA, "tok-anna")) {
            s.device.tab("");
            String drawer = s.device.describe();
            // 1460 with the daily and the time bonus (20 each), shown in thousands.
            for (String shown : new String[]{"drawerProfileName: Anna Berg", "drawer_cp: 1.5k", "drawer_diamond: 7",
                    "My profile\n  drawer_item_notification: 1", "Inbox\n  drawer_item_notification: 3",
                    "Alerts\n  drawer_item_notification: 2"}) {
                // On failure, the message includes the whole drawer dump.
                assertTrue(shown + " in\n" + drawer, drawer.contains(shown));
            }
            s.device.back();

            // Pairs of a drawer label and the simple class name of the fragment it should show.
            String[][] tabs = {{"Crush", "CrushFragment"}, {"My profile", "ProfileFragment"}, {"Bubbles", "BubblesFragment"},
                    {"Inbox", "InboxFragment"}, {"People you may know", "PymkFragment"}, {"Alerts", "AlertsFragment"},
                    {"Feed", "FeedFragment"}, {"More", "ProfileMoreFragment"}};
            for (String[] tab : tabs) {
                s.device.tab(tab[0]);
                assertEquals(tab[0], tab[1], s.device.fragment());
            }
            // Going back after the last entry returns to the feed, not to the More page.
            s.device.back();
            assertEquals("FeedFragment", s.device.fragment());

            s.device.tab("Crushpoints");
            assertTrue(s.device.activity() instanceof CrushpointActivity);
            s.device.back();
            assertTrue(s.device.activity() instanceof HomeActivity);
            s.device.tab("Boost profile");
            // This entry is checked only by the request it sends to the server.
            assertTrue(s.server.requests().contains("/v1/user/boostProfile"));
        }
    }
}
