/*
 * Tests the bubbles screen around Max's profile on a fixed 360×640dp xhdpi screen, the size the
 * ring counts assume. bubbles() seeds Max, 22 women and 4 men and opens the Bubbles tab. Tests
 * then tap, double-tap, pinch and centre bubbles through Device. They check the screen text, the
 * drawer's crushpoint balance, and how often each server path was hit, using CrushCardsTest.count.
 * Offline toggles on the server cover failed zooms and reveals, and one test reads the event bus's
 * handler map by reflection.
 */
package com.cyraro.cyraro.ui.main.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.event.BubbleRevealEvent;
import com.cyraro.cyraro.ui.child.match.MatchActivity;
import com.cyraro.cyraro.ui.main.crush.CrushCardsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The bubbles around a profile: the rings, a bubble's detail, reveal, crush, follow, block,
 * message, zoom and a bubble dragged to the centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BubblesTest {

    /**
     * Max follows W1; W0 has a crush on him and follows him (40%, as a follow shows), W1 has a crush
     * on him (10%, as a crush is secret), the other women (10%) and four men have done nothing.
     */
    static SignedIn bubbles(String meExtra) {
        // Only w0 and w1 get crushed or following fields. Every woman gets a networkTitle, and the
        // men are added without a photo.
        StringBuilder others = new StringBuilder();
        for (int i = 0; i < 22; i++) {
            others.append(CrushCardsTest.woman("w" + i, "W" + i + " Test", ", \"networkTitle\": \"Town " + i + "\""
                    + (i == 0 ? ", \"crushed\": [\"u1\"], \"following\": [\"u1\"]" : i == 1 ? ", \"crushed\": [\"u1\"]" : "")));
        }
        for (int i = 0; i < 4; i++) {
            others.append(",{\"id\": \"m" + i + "\", \"name\": \"M" + i + " Test\", \"gender\": \"MALE\", \"birthday\": \"1990-01-01\"}");
        }
        // ME is left without its closing brace, so Max's following list and meExtra are appended
        // before the "}".
        SignedIn s = new SignedIn("{\"users\": [" + CrushCardsTest.ME + ", \"following\": [\"w1\"]" + meExtra + "}" + others + "]}", "tok-max");
        s.device.tab("Bubbles");
        return s;
    }

    static String screen(SignedIn s) {
        return s.device.describe();
    }

    @Test
    public void ringsAroundMyProfileAndAHiddenBubbleRevealedForCrushpoints() {
        try (SignedIn s = bubbles("")) {
            // Bubble 0 is W0 while still hidden, shown as "Someone" with a reveal price of 20.
            assertTrue(screen(s), screen(s).contains("bubbles: 4 inner, 5 middle, 6 outer"));
            s.device.bubble(0, "tap");
            String shown = screen(s);
            assertTrue(shown, shown.contains("bubbleDetailName: Someone"));
            assertTrue(shown, shown.contains("bubble_detail_long_crushmeter: This person has a 40% interest in Max Lund"));
            assertTrue(shown, shown.contains("bubbleDetailReveal: -20"));

            s.device.tap("dragView");
            // dragView closes the detail, and a double tap on bubble 0 reveals her.
            s.device.bubble(0, "twice");
            shown = screen(s);
            assertTrue(shown, shown.contains("bubbleDetailName: W0 Test"));
            assertTrue(shown, shown.contains("bubble_detail_long_crushmeter: W0 has a 40% interest in Max Lund"));
            // Tapped twice again, a bubble already shown costs nothing.
            s.device.tap("dragView");
            s.device.bubble(0, "twice");
            // Over both double taps only one reveal request reached the server.
            assertEquals(1, CrushCardsTest.count(s, "/v1/bubble/reveal"));
        }
    }

    @Test
    public void aKnownBubbleIsCrushedFollowedBlockedAndMessaged() {
        try (SignedIn s = bubbles("")) {
            s.device.bubble(1, "tap");
            String shown = screen(s);
            assertTrue(shown, shown.contains("bubbleDetailName: W1 Test"));
            // W1 shows as Following because the seed has Max following her.
            assertTrue(shown, shown.contains("bubbleDetailFollowButton: Following"));

            s.device.tap("bubbleDetailCrushButton");
            assertTrue(s.device.activity() instanceof MatchActivity);
            s.device.tap("matchClose");
            // W1 had crushed Max, so crushing her opens MatchActivity. A second tap undoes the
            // crush through /v1/crush/unlike.
            assertTrue(screen(s).contains("bubbleDetailCrushButton: Crushed"));
            s.device.tap("bubbleDetailCrushButton");
            assertTrue(screen(s).contains("bubbleDetailCrushButton: Crush"));
            assertEquals(1, CrushCardsTest.count(s, "/v1/crush/unlike"));

            s.device.tap("bubbleDetailMoreButton");
            s.device.dialogButton("Block user");
            assertEquals(1, CrushCardsTest.count(s, "/v1/profile/block"));
            s.device.tap("bubbleDetailMoreButton");
            s.device.dialogButton("Unblock user");
            assertEquals(1, CrushCardsTest.count(s, "/v1/profile/unblock"));
            s.device.tap("bubbleDetailMoreButton");
            s.device.dialogButton("Send message");
            assertEquals("ConversationFragment", s.device.fragment());
        }
    }

    @Test
    public void zoomMovesTheRingsAndAKnownBubbleDraggedToTheCentreCentresTheRings() {
        try (SignedIn s = bubbles("")) {
            // Zooming out gives 5/6/6 bubbles, and zooming back in returns to 4/5/6.
            s.device.pinch(false);
            assertTrue(screen(s), screen(s).contains("bubbles: 5 inner, 6 middle, 6 outer"));
            s.device.pinch(true);
            assertTrue(screen(s), screen(s).contains("bubbles: 4 inner, 5 middle, 6 outer"));
            // Offline a zoom out that needs more bubbles fails: the error is told, the zoom stays.
            s.server.setOffline(true);
            // Two zoom-outs while offline: the second needs more bubbles and fails. Dismissing the
            // error keeps the rings of the first zoom.
            s.device.pinch(false);
            s.device.pinch(false);
            assertTrue(screen(s), screen(s).contains("alertTitle: Network error"));
            s.device.dialogButton("negative");
            assertTrue(screen(s), screen(s).contains("bubbles: 5 inner, 6 middle, 6 outer"));
            s.server.setOffline(false);
            s.device.pinch(true);

            // A hidden bubble stays where it was; W1, whom Max follows, takes the centre with the men around her.
            s.device.bubble(0, "centre");
            // Centring the hidden bubble fetches no new list. Centring W1 fetches one, leaving 4
            // bubbles on the inner ring and none outside it.
            assertEquals(1, CrushCardsTest.count(s, "/v1/bubble/list"));
            s.device.bubble(1, "centre");
            assertEquals(2, CrushCardsTest.count(s, "/v1/bubble/list"));
            assertTrue(screen(s), screen(s).contains("bubbles: 4 inner, 0 middle, 0 outer"));
        }
    }

    /** A reveal the network loses gives the crushpoints back and offers the reveal again. */
    @Test
    public void aLostRevealGivesTheCrushpointsBackAndCanBeTriedAgain() {
        try (SignedIn s = bubbles("")) {
            // The drawer balance is read before an offline reveal. After reconnecting, the reveal
            // is still offered at -20 and the balance matches the earlier value.
            TextView balance = s.device.activity().findViewById(R.id.drawer_cp);
            String before = balance.getText().toString();
            s.server.setOffline(true);
            s.device.bubble(0, "twice");
            s.server.setOffline(false);
            String shown = screen(s);
            assertTrue(shown, shown.contains("bubbleDetailReveal: -20"));
            assertEquals(before, balance.getText().toString());

            s.device.tap("dragView");
            s.device.bubble(0, "twice");
            assertTrue(screen(s), screen(s).contains("bubbleDetailName: W0 Test"));
        }
    }

    /** Bubbles that zooming takes off the rings no longer hear of reveals: only the shown ones stay on the bus. */
    @Test
    public void onlyTheShownBubblesHearOfReveals() {
        try (SignedIn s = bubbles("")) {
            s.device.pinch(false);
            s.device.pinch(true);
            List<BubbleItemView> shown = new ArrayList<>();
            // Collects every bubble view across the three rings after a zoom out and back.
            for (int ring : new int[]{R.id.innerCircleView, R.id.middleCircleView, R.id.outerCircleView}) {
                ViewGroup circle = s.device.activity().findViewById(ring);
                for (int i = 0; i < circle.getChildCount(); i++) shown.add((BubbleItemView) circle.getChildAt(i));
            }
            // Reads the bus's private handlersByType map. The handlers for BubbleRevealEvent must
            // number exactly the shown bubbles, so views dropped by the zoom are no longer
            // registered.
            Map<Class<?>, Set<?>> handlers = ReflectionHelpers.getField(shown.get(0).bus, "handlersByType");
            assertEquals(shown.size(), handlers.get(BubbleRevealEvent.class).size());
        }
    }

    @Test
    public void aRevealWithTooFewCrushpointsOffersCrushpoints() {
        // Max has 5 crushpoints against the 20 a reveal costs, with lastDailyBonus set to today
        // and timeBonusAt far ahead. The double tap must show a dialog, and no reveal request is
        // sent.
        try (SignedIn s = bubbles(", \"crushpoints\": 5, \"lastDailyBonus\": \"" + LocalDate.now()
                + "\", \"timeBonusAt\": \"2099-01-01 00:00:00\"")) {
            s.device.bubble(0, "twice");
            assertTrue(s.device.dialog().isShowing());
            assertEquals(0, CrushCardsTest.count(s, "/v1/bubble/reveal"));
        }
    }
}
