/*
 * Exercises the More tab as Anna: the follow, follower and crushed lists, gifts received with a
 * thank action, and the help, terms and rate-the-app entries. The gift exists because Carl sends
 * one through the server before the screen is opened. The thank is confirmed by reading Anna's
 * gifts back from the server. The rating test clears the "app_rater" shared preferences partway
 * through, so the rating prompt can be tried a second time.
 */
package com.cyraro.cyraro.ui.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyraro.cyraro.OtherUser;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The More page: whom the user follows, who follows them, whom they crushed, gifts received, help, terms and rating. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMoreTest {
    /**
     * Anna follows Carl and has crushed Ben. Ben follows Anna. Carl holds 50 crushpoints so that
     * his gift can be paid for.
     */
    static final String SEED = "{\"users\": ["
            + "{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", \"birthday\": \"1990-05-17\", \"facebookToken\": \"tok-anna\", \"following\": [\"u3\"], \"crushed\": [\"u2\"]},"
            + "{\"id\": \"u2\", \"name\": \"Ben Olsen\", \"gender\": \"MALE\", \"birthday\": \"1988-01-02\", \"following\": [\"u1\"]},"
            + "{\"id\": \"u3\", \"name\": \"Carl Dahl\", \"gender\": \"MALE\", \"birthday\": \"1991-03-04\", \"facebookToken\": \"tok-carl\", \"crushpoints\": 50}]}";

    @Test
    public void listsOfFollowsAndCrushesAndGiftsReceivedWithThanks() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            OtherUser carl = new OtherUser(phone.server, "tok-carl");
            // The gift is sent before the More tab opens, so the gift list loaded later already
            // holds it.
            carl.post("/gift/send", "{\"userSlug\": \"u1\", \"giftId\": 1, \"note\": \"For you\"}");
            Device d = phone.device;
            d.tab("More");
            d.tap("profileMoreFollowingButton");
            assertTrue(d.describe().contains("pymkName: Carl Dahl"));
            d.back();
            d.tap("profileMoreFollowerButton");
            // Ben appears both as a follower and as the crushed user, because the seed puts him in
            // both roles.
            assertTrue(d.describe().contains("pymkName: Ben Olsen"));
            d.back();
            d.tap("profileMoreCrushedButton");
            assertTrue(d.describe().contains("pymkName: Ben Olsen"));
            d.back();

            d.tap("profileMoreGiftsButton");
            assertTrue(d.describe().contains("giftText: Carl Dahl\n  giftNoteText: For you"));
            // Thanking changes the row's label to Thanked, and the server then reports isThanked
            // for the gift.
            d.tap("giftThank");
            assertTrue(d.describe().contains("giftThanked: Thanked"));
            String gifts = new OtherUser(phone.server, "tok-anna").post("/gift/usergifts", "{}");
            assertTrue(gifts, gifts.contains("\"isThanked\":true"));
        }
    }

    @Test
    public void helpTermsAndRatingTheAppOnce() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            Device d = phone.device;
            d.tab("More");
            d.tap("profileMoreHelpButton");
            assertEquals("ProfileMoreHelpFragment", d.fragment());
            d.back();
            d.tap("profileMoreTOSButton");
            assertTrue(d.describe().contains("action_bar_title: Terms of service"));
            d.back();

            // "Later" leaves the rate entry in the More list, as the check after leaving and
            // reopening the tab shows.
            d.tap("profileMoreRateButton");
            d.dialogButton("Later");
            d.back();
            d.tab("More");
            assertTrue(d.describe().contains("Rate the app"));
            d.tap("profileMoreRateButton");
            // "Rate now" fires a market: VIEW intent outside the app, and afterwards the rate
            // entry is gone from the list.
            d.dialogButton("Rate now");
            assertTrue(d.describe().contains("opened outside the app: Intent { act=android.intent.action.VIEW dat=market:"));
            d.back();
            d.tab("More");
            assertFalse(d.describe().contains("Rate the app"));

            // Clearing the "app_rater" preferences brings the rate entry back, so a second choice
            // can be tested. "No, thanks" opens nothing and also removes the entry.
            RuntimeEnvironment.getApplication().getSharedPreferences("app_rater", 0).edit().clear().commit();
            d.back();
            d.tab("More");
            d.tap("profileMoreRateButton");
            d.dialogButton("No, thanks");
            assertFalse(d.describe().contains("opened outside the app"));
            d.back();
            d.tab("More");
            assertFalse(d.describe().contains("Rate the app"));
        }
    }
}
