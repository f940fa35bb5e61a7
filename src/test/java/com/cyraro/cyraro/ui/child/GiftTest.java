/*
 * Drives the gift flow end to end on a simulated device signed in as Anna. Each test opens Carl's
 * profile, picks a gift from the pager and confirms it. It then checks the outcome on screen and
 * through server calls made with another user's token. The first test covers a sent gift with a
 * note, its notification and the sender's balance, then a send that fails offline. The second
 * covers the not-enough-balance dialogs and where their buttons lead.
 */
package com.cyraro.cyraro.ui.child;

import static org.junit.Assert.assertTrue;

import com.cyraro.cyraro.OtherUser;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.ui.HomeActivity;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointActivity;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointBuyActivity;
import com.cyraro.cyraro.ui.child.gift.GiftActivity;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sending a gift from another's profile, for crushpoints or diamonds, and what too few of them leads to. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    /**
     * Anna holds 3 diamonds and has no crushpoints field. Carl is the recipient, and his token
     * lets the tests read his gifts and notifications.
     */
    static final String SEED = "{\"users\": ["
            + "{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", \"birthday\": \"1990-05-17\", \"facebookToken\": \"tok-anna\", \"diamonds\": 3},"
            + "{\"id\": \"u3\", \"name\": \"Carl Dahl\", \"gender\": \"MALE\", \"birthday\": \"1991-03-04\", \"facebookToken\": \"tok-carl\"}]}";

    /**
     * Shared entry path: a deep link to Carl's profile (u3), then the more menu's "Send a gift"
     * item. The assert fails early if the path does not land on GiftActivity, so later taps are
     * never made on the wrong screen.
     */
    static void openGifts(Device d) {
        d.link("cyraro://profile?id=u3");
        d.tap("otherProfileMoreButton");
        d.dialogButton("Send a gift");
        assertTrue(d.activity() instanceof GiftActivity);
    }

    @Test
    public void aGiftWithANoteIsSentForCrushpoints() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            Device d = phone.device;
            openGifts(d);
            // The first pager page lists the gifts priced 20 then 50, so index 0 below is the 20
            // gift.
            assertTrue(d.describe().contains("giftName: 20\n  giftName: 50\n"));
            d.tap("pager", 0);
            assertTrue(d.describe().contains("alertTitle: Send a gift to Carl Dahl"));
            d.type("sendGiftNote", "For you");
            d.dialogButton("positive");
            assertTrue(d.activity() instanceof HomeActivity);
            // Read back as Carl through the same server, so the check covers what the server
            // stored, not only what the screen showed.
            OtherUser carl = new OtherUser(phone.server, "tok-carl");
            String gifts = carl.post("/gift/usergifts", "{}");
            assertTrue(gifts, gifts.contains("\"price\":20") && gifts.contains("\"note\":\"For you\"") && gifts.contains("\"senderName\":\"Anna Berg\""));
            assertTrue(carl.post("/notification/", "{\"limit\": 10, \"offset\": 0}").contains("\"type\":38"));
            // Anna's own record, fetched with her token, must show a crushpoint balance of 20 once
            // the gift is paid.
            assertTrue(new OtherUser(phone.server, "tok-anna").post("/user/", "{}").contains("\"crushpoints\":20"));

            // With no network the gift is not sent, and the user is told so.
            openGifts(d);
            d.tap("pager", 0);
            // Offline is switched on after the confirm dialog is open, so the failure comes from
            // the send call itself.
            phone.server.setOffline(true);
            d.dialogButton("positive");
            assertTrue(d.describe().contains("Your gift could not be sent."));
        }
    }

    @Test
    public void tooFewCrushpointsOrDiamondsLeadToGettingMore() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            Device d = phone.device;
            openGifts(d);
            // Index 1 on the first page is the 50 gift, which Anna is expected not to afford.
            d.tap("pager", 1);
            d.dialogButton("positive");
            assertTrue(d.describe().contains("alertTitle: You need more crushpoints for this gift."));
            d.dialogButton("Get free crushpoints");
            assertTrue(d.activity() instanceof CrushpointActivity);
            d.back();

            // Two swipes move the pager two pages on, to the diamond gifts.
            d.swipe(false, "pager");
            d.swipe(false, "pager");
            d.tap("pager", 1);
            d.dialogButton("positive");
            assertTrue(d.describe().contains("alertTitle: You need more diamonds for this gift."));
            d.dialogButton("Buy diamonds");
            assertTrue(d.activity() instanceof CrushpointBuyActivity);
            // The buy screen is expected to offer a diamonds_10 product.
            assertTrue(d.describe().contains("text1: diamonds_10"));
            d.back();
            // The first diamond gift is then sent; Anna's diamonds go from 3 to 1, so that gift
            // cost 2.
            d.tap("pager", 0);
            d.dialogButton("positive");
            assertTrue(d.activity() instanceof HomeActivity);
            assertTrue(new OtherUser(phone.server, "tok-anna").post("/user/", "{}").contains("\"diamonds\":1"));
        }
    }
}
