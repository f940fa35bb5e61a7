/*
 * Opens Bob's profile through a cyraro profile link and works the follow button, the more menu,
 * the crush button and the charm dialog. Each result is checked on screen, in toasts, in the
 * activities started and in the server's request log. The third test edits the shared profile seed
 * so that Bob has blocked Anna.
 */
package com.cyraro.cyraro.ui.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.ui.child.gift.GiftActivity;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile: follow, block, message, gift, crush and charm. */
@RunWith(RobolectricTestRunner.class)
public class OtherProfileTest {

    @Test
    public void followBlockMessageAndGift() {
        try (SignedIn s = new SignedIn(ProfileTest.seed(), "tok-anna")) {
            Device d = s.device;
            d.link("cyraro://profile?id=u2");
            assertEquals("Bob here", ProfileTest.text(d, R.id.otherProfileDescription));
            d.tap("otherprofile_follow_button");
            assertEquals("Following", ProfileTest.text(d, R.id.otherprofile_follow_button));
            // Pulling to refresh reloads the counts, so Bob's follower count shows Anna as 1.
            d.pull("profileListView");
            assertEquals("1", ProfileTest.text(d, R.id.otherFollowStat));
            d.tap("otherprofile_follow_button");
            assertEquals("Follow", ProfileTest.text(d, R.id.otherprofile_follow_button));
            // Follows again so the block below can be seen to reset the button to Follow.
            d.tap("otherprofile_follow_button");

            d.tap("otherProfileMoreButton");
            d.dialogButton("Block user");
            assertEquals("Bob Lund is blocked", ShadowToast.getTextOfLatestToast());
            assertEquals("Follow", ProfileTest.text(d, R.id.otherprofile_follow_button));
            d.tap("otherProfileMoreButton");
            d.dialogButton("Unblock user");
            d.tap("otherProfileMoreButton");
            d.dialogButton("Send a gift");
            assertTrue(d.activity() instanceof GiftActivity);
            // The gift screen receives Bob's Profile as a serializable extra named profile.
            assertEquals("u2", ((Profile) d.activity().getIntent().getSerializableExtra("profile")).userId);
            d.back();
            d.tap("otherProfileMoreButton");
            d.dialogButton("Send message");
            assertEquals("ConversationFragment", d.fragment());
        }
    }

    @Test
    public void crushThenCharmWithTooFewDiamonds() {
        // Carl has 10 crushpoints and no diamonds in the seed. The crush request is sent, but the
        // charm asks for diamonds he lacks.
        try (SignedIn s = new SignedIn(ProfileTest.seed(), "tok-carl")) {
            Device d = s.device;
            d.link("cyraro://profile?id=u2");
            d.tap("otherProfileCrushButton");
            assertTrue(s.server.requests().contains("/v1/crush/like"));
            d.dialogButton("Send charm");
            // The no-diamonds alert, with the price, instead of a charm.
            assertTrue(d.describe().contains("You need 2 diamonds to charm"));
            // The button keeps its Charm label after the alert.
            assertEquals("Charm", ProfileTest.text(d, R.id.otherProfileCharmButton));
        }
    }

    /** Who blocked you is no profile to you: no card, and no visit recorded. */
    @Test
    public void aUserWhoBlockedYouShowsNoProfile() {
        // Inserts Bob's blocked list right after his description. The matched text must equal the
        // seed exactly, or replace changes nothing and Bob blocks no one.
        String seed = ProfileTest.seed().replace("\"profileDescription\": \"Bob here\",", "\"profileDescription\": \"Bob here\", \"blocked\": [\"u1\"],");
        try (SignedIn s = new SignedIn(seed, "tok-anna")) {
            Device d = s.device;
            d.link("cyraro://profile?id=u2");
            // The description view is absent, so no profile card was built.
            assertNull(d.activity().findViewById(R.id.otherProfileDescription));
            d.tab("3");
            // Anna's own profile still shows the seed's two visits, so opening Bob's profile
            // recorded none.
            assertEquals("2", ProfileTest.text(d, R.id.visitStat));
        }
    }
}
