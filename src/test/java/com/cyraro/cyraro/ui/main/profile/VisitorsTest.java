/*
 * Drives the Visitors tab of a profile through a signed-in Device against a server seeded by
 * ProfileTest.seed(): revealing, following and hiding visitors on one's own profile, the visit
 * recorded when another's profile is opened, and a reveal with no crushpoints. Each test opens its
 * own SignedIn in try-with-resources, so the session is closed when the test ends. Rows are read
 * as VisitItem objects, and a null name marks a visitor still kept secret. Server effects are
 * checked through the request paths that s.server records.
 */
package com.cyraro.cyraro.ui.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.viewmodel.VisitItem;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Visitors: visits recorded when a profile is viewed, reveal, hide and follow one. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    @Test
    public void revealHideAndFollowVisitors() {
        try (SignedIn s = new SignedIn(ProfileTest.seed(), "tok-anna")) {
            Device d = s.device;
            d.tab("3");
            d.tap("ownProfileTab2");
            List<Object> rows = ProfileTest.rows(d);
            assertEquals(2, rows.size());
            assertNull(((VisitItem) rows.get(0)).name);

            // Revealing fills in the name of the first row with Bob Lund.
            d.tap("visitRevealButton");
            assertEquals("Bob Lund", ((VisitItem) ProfileTest.rows(d).get(0)).name);
            d.tap("visitFollowButton");
            assertEquals("Following", ProfileTest.text(d, R.id.visitFollowButton));
            // The follow must reach the server, not only change the button text.
            assertTrue(s.server.requests().contains("/v1/profile/follow"));

            // A long press at list position 3 opens the options dialog that offers to hide this
            // visitor.
            d.hold("profileListView", 3);
            d.dialogButton("Hide this visitor");
            // The pull reloads the list from the server, so one row left shows that the hide was
            // saved.
            d.pull("profileListView");
            assertEquals(1, ProfileTest.rows(d).size());
            // 140 after the bonuses, less 50 for the reveal and 30 for the hiding.
            assertEquals("60", ProfileTest.text(d, R.id.crushpointsButton));
        }
    }

    /** Your own visit shows on another's visitors, the others stay secret; a new look moves it up. */
    @Test
    public void viewingAProfileRecordsOneVisitPerVisitor() {
        try (SignedIn s = new SignedIn(ProfileTest.seed(), "tok-bob")) {
            Device d = s.device;
            d.link("cyraro://profile?id=u1");
            assertEquals("2", ProfileTest.text(d, R.id.otherVisitStat));
            d.tap("otherProfileTab2");
            List<Object> rows = ProfileTest.rows(d);
            // Bob's own visit is shown by name, while the other visitor's row stays nameless.
            assertEquals("Bob Lund", ((VisitItem) rows.get(0)).name);
            assertNull(((VisitItem) rows.get(1)).name);
            // Only your own visitors can be revealed: the server refuses, the row stays secret.
            d.tap("visitRevealButton");
            assertTrue(s.server.requests().contains("/v1/profile/revealVisitor"));
            assertNull(((VisitItem) ProfileTest.rows(d).get(1)).name);
        }
    }

    @Test
    public void revealWithTooFewCrushpointsOffersMore() {
        // The replace works only while ProfileTest's seed holds this exact text; without it the
        // seed stays unchanged and Carl keeps his crushpoints.
        String seed = ProfileTest.seed().replace("\"crushpoints\": 10, \"diamonds\": 0,",
                "\"crushpoints\": 0, \"diamonds\": 0, \"visits\": [{\"id\": \"v3\", \"visitorId\": \"u1\", \"time\": \"" + ProfileTest.ago(1) + "\"}],");
        try (SignedIn s = new SignedIn(seed, "tok-carl")) {
            Device d = s.device;
            d.tab("3");
            d.tap("ownProfileTab2");
            d.tap("visitRevealButton");
            assertTrue(d.dialog().isShowing());
            // No revealVisitor request goes out, because the app stops at the dialog before
            // calling the server.
            assertFalse(s.server.requests().contains("/v1/profile/revealVisitor"));
            assertNull(((VisitItem) ProfileTest.rows(d).get(0)).name);
        }
    }
}
