/*
 * Checks the crushpoint screens of the More page: credits for Facebook invites, the share buttons,
 * and store purchases through the stubbed billing. Each balance is checked twice, once as screen
 * text and once as the user JSON the server returns through user(). Global switches, the
 * facebook.friends property and InAppBilling's paid flag, are reset in finally so that later tests
 * start clean.
 */
package com.cyraro.cyraro.ui.child;

import static org.junit.Assert.assertTrue;

import com.android.vending.billing.InAppBilling;
import com.cyraro.cyraro.OtherUser;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Earning crushpoints by invites and buying crushpoints and diamonds, where only a paid purchase counts. */
@RunWith(RobolectricTestRunner.class)
public class CrushpointTest {
    /**
     * No crushpoints are seeded; the 40 shown below is 0 plus the daily and time bonuses of 20
     * each.
     */
    static final String SEED = "{\"users\": [{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", "
            + "\"birthday\": \"1990-05-17\", \"facebookToken\": \"tok-anna\", \"diamonds\": 3}]}";

    @Test
    public void facebookInvitesAreCreditedOncePerFriendAndInvitesAreShared() {
        // Two Facebook friends, so invites can earn at most two credits.
        System.setProperty("facebook.friends", "f1:Fia,f2:Gus");
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            Device d = phone.device;
            d.tab("More");
            d.tap("profileMoreGetCrushpoints");
            String screen = d.describe();
            assertTrue(screen, screen.contains("buyCPDescription: You have 40 crushpoints. You get a time bonus every 60 minutes."));
            assertTrue(screen.contains("inviteFBText: Invite Facebook friends: +50 each"));
            d.tap("buyCPFBInviteButton");
            assertTrue(d.describe().contains("toast: Invitations sent"));
            d.tap("buyCPFBInviteButton");
            d.tap("buyCPFBInviteButton");
            assertTrue(d.describe().contains("toast: Network error, invitations not sent"));
            // Credit is 40 + 2 × 50 = 140: one credit per friend, however many times the button is
            // tapped.
            assertTrue(user(phone).contains("\"crushpoints\":140"));

            d.tap("buyCPSendToContactsButton");
            // Sharing to contacts leaves the app through a chooser intent.
            assertTrue(d.describe().contains("opened outside the app: Intent { act=android.intent.action.CHOOSER"));
            d.tap("buyCPWhatsappSendButton");
            assertTrue(d.describe().contains("toast: WhatsApp is not installed."));
            d.tap("buyCPBuyButton");
            assertTrue(d.describe().contains("buyBalance: You have 140 crushpoints and 3 diamonds."));
        } finally {
            System.clearProperty("facebook.friends");
        }
    }

    @Test
    public void theStoreListsProductsAndCreditsOnlyAPaidPurchase() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            Device d = phone.device;
            d.tab("More");
            d.tap("profileMoreBuyButton");
            assertTrue(d.describe().contains("text1: crushpoints_100\n  text1: crushpoints_500\n  text1: crushpoints_1000"));
            // With billing unpaid, the purchase fails and the balance stays at 40.
            d.tap("buyProductList", 0);
            assertTrue(d.describe().contains("toast: The purchase was not completed."));
            assertTrue(user(phone).contains("\"crushpoints\":40"));

            InAppBilling.setPaid(true);
            d.tap("buyProductList", 0);
            d.tap("buyDiamondsTab");
            d.tap("buyProductList", 0);
            // 40 + 100 from the first crushpoint product gives 140, and 3 + 10 from the first
            // diamond product gives 13.
            assertTrue(d.describe().contains("buyBalance: You have 140 crushpoints and 13 diamonds."));
            assertTrue(user(phone).contains("\"crushpoints\":140,\"diamonds\":13"));
        } finally {
            InAppBilling.setPaid(false);
        }
    }

    /** The user as the server holds it (the day's bonus already given). */
    static String user(SignedIn phone) {
        // Fetches the user as a second client with the same token; callers match compact JSON with
        // no spaces.
        return new OtherUser(phone.server, "tok-anna").post("/user/", "{}");
    }
}
