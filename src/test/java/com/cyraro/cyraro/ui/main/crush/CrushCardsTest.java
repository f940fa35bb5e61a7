/*
 * Tests the crush card stack as Max: the order and filtering of recommendations, likes and passes
 * by swipe or button, a mutual like opening MatchActivity, more cards paged in, and crush lives
 * running out and bought back. It also covers the detail screen. ME, woman and count are shared
 * with BubblesTest to build seeds and to count server requests. Each test seeds users and opens
 * the Crush tab. It then reads card names from the SwipeFlingAdapterView's adapter and request
 * paths from the server's log.
 */
package com.cyraro.cyraro.ui.main.crush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Adapter;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.model.Crush;
import com.cyraro.cyraro.ui.HomeActivity;
import com.cyraro.cyraro.ui.child.match.MatchActivity;
import com.cyraro.cyraro.ui.main.crush.SwipeFling.SwipeFlingAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

/** The crush cards: like and pass by swipe or tap, matches, more cards, lives, the detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CrushCardsTest {

    /**
     * A JSON user object left open, without its closing brace, so callers can append more fields
     * and then close it.
     */
    public static final String ME = "{\"id\": \"u1\", \"name\": \"Max Lund\", \"gender\": \"MALE\", \"birthday\": \"1990-05-17\","
            + " \"facebookToken\": \"tok-max\", \"crushpoints\": 150, \"profilePhoto\": \"https://photos.example/max.jpg\"";

    /** A woman with a photo; extra is more JSON fields, starting with a comma. */
    public static String woman(String id, String name, String extra) {
        // The fixed birthday is what the detail test uses to work out the expected age.
        return ",{\"id\": \"" + id + "\", \"name\": \"" + name + "\", \"gender\": \"FEMALE\", \"birthday\": \"1992-03-04\","
                + " \"profilePhoto\": \"https://photos.example/" + id + ".jpg\"" + extra + "}";
    }

    static SignedIn signIn(String meExtra, String others) {
        SignedIn s = new SignedIn("{\"users\": [" + ME + meExtra + "}" + others + "]}", "tok-max");
        s.device.tab("Crush");
        return s;
    }

    /** The names on the cards, top card first. */
    static List<String> cards(SignedIn s) {
        // Reading the adapter gives the stack's order, with index 0 as the top card.
        Adapter adapter = ((SwipeFlingAdapterView) s.device.activity().findViewById(R.id.frame)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((Crush) adapter.getItem(i)).user.firstName);
        return names;
    }

    /** The screen once this text shows (a notice waits for the one before it to go). */
    static String waitFor(SignedIn s, String text) {
        // Settles at most 20 times. If the text never shows, the last screen is still returned so
        // the caller's assert prints it.
        for (int i = 0; i < 20 && !s.device.describe().contains(text); i++) s.device.settle();
        return s.device.describe();
    }

    public static long count(SignedIn s, String path) {
        // Counts exact path matches among the requests the server received, so any other spelling
        // of a path is not counted.
        return s.server.requests().stream().filter(path::equals).count();
    }

    @Test
    public void likeBothWaysIsAMatchWhoseMessageOpensTheConversation() {
        try (SignedIn s = signIn("", woman("u4", "Cara Eik", "") + woman("u3", "Bea Dahl", "")
                + woman("u2", "Anna Berg", ", \"crushed\": [\"u1\"], \"following\": [\"u1\"]")
                + ",{\"id\": \"u5\", \"name\": \"Eva Gran\", \"gender\": \"FEMALE\", \"birthday\": \"1994-02-02\"}"
                + ",{\"id\": \"u6\", \"name\": \"Ola Holm\", \"gender\": \"MALE\", \"birthday\": \"1989-09-09\", \"profilePhoto\": \"x\"}")) {
            // The likeliest to like back first; no card for a woman without a photo, nor for a man.
            assertEquals(List.of("Anna", "Cara", "Bea"), cards(s));
            // Max starts with 10 crushes.
            assertTrue(s.device.describe().contains("crush_chance_left: 10 crushes left"));

            // Anna had crushed Max, so liking her by a right swipe is a match.
            s.device.swipe(true);
            assertTrue(s.device.activity() instanceof MatchActivity);
            assertTrue(s.device.describe().contains("You and Anna have a crush on each other!"));
            s.device.tap("matchMessage");
            assertEquals("ConversationFragment", s.device.fragment());

            s.device.tab("Crush");
            assertTrue(s.device.describe().contains("crush_chance_left: 9 crushes left"));
            // Two passes, Cara then Bea, empty the stack.
            s.device.tap("btn_pass");
            assertEquals(List.of("Bea"), cards(s));
            s.device.tap("btn_pass");
            // The stack emptied and was asked for again: the crushed and the passed don't come back.
            assertEquals(2, count(s, "/v1/crush/pass"));
            assertEquals(3, count(s, "/v1/crush/recs"));
            assertFalse(cards(s).contains("Anna"));
            assertFalse(cards(s).contains("Cara"));
        }
    }

    @Test
    public void moreCardsComeWhenTheStackRunsLow() {
        StringBuilder women = new StringBuilder();
        for (int i = 0; i < 10; i++) women.append(woman("w" + i, "W" + i + " Test", ""));
        try (SignedIn s = signIn("", women.toString())) {
            // Ten women are seeded but only 8 cards load at first. After 3 swipes, 5 are left and
            // a second page adds W8 and W9, giving 7 cards and 2 recs requests.
            assertEquals(8, cards(s).size());
            for (int i = 0; i < 3; i++) s.device.swipe(false);
            assertEquals(List.of("W3", "W4", "W5", "W6", "W7", "W8", "W9"), cards(s));
            assertEquals(2, count(s, "/v1/crush/recs"));

            // Offline the next page fails: the retry offered loads the stack anew, each card once.
            s.server.setOffline(true);
            // After the retry the stack again reads W3 to W9. The two cards swiped offline are
            // back, and no card is repeated.
            for (int i = 0; i < 2; i++) s.device.swipe(false);
            assertTrue(s.device.describe().contains("alertTitle: Network error"));
            s.server.setOffline(false);
            s.device.dialogButton("positive");
            assertEquals(List.of("W3", "W4", "W5", "W6", "W7", "W8", "W9"), cards(s));
        }
    }

    @Test
    public void outOfLivesTheAlertBuysThemBackWithCrushpoints() {
        // With a single life the first crush uses it and removes Anna's card. The second crush is
        // refused with a crouton, so Bea stays on top.
        try (SignedIn s = signIn(", \"crushLives\": 1", woman("u2", "Anna Berg", "") + woman("u3", "Bea Dahl", "")
                + woman("u4", "Cara Eik", ""))) {
            s.device.tap("btn_crush");
            assertTrue(s.device.describe().contains("crush_chance_left: 0 crushes left"));
            s.device.tap("btn_crush");
            String screen = waitFor(s, "croutonTitle: No crushes left");
            assertTrue(screen, screen.contains("croutonTitle: No crushes left"));
            assertEquals(List.of("Bea", "Cara"), cards(s));

            // The crouton button buys the lives back with one resetLives call, and the counter
            // returns to 10.
            s.device.tap("croutonButton");
            assertEquals(1, count(s, "/v1/crush/resetLives"));
            assertTrue(s.device.describe().contains("crush_chance_left: 10 crushes left"));
            // The server gave the lives back too: it takes the next crush.
            s.device.tap("btn_crush");
            assertEquals(List.of("Cara"), cards(s));
            assertTrue(s.device.describe().contains("crush_chance_left: 9 crushes left"));
        }
    }

    @Test
    public void outOfLivesWithTooFewCrushpointsOffersCrushpoints() {
        // Zero lives, 30 crushpoints, lastDailyBonus today and timeBonusAt far ahead. The swipe
        // leaves Anna's card, the crouton button opens a dialog, and neither resetLives nor like
        // is called.
        String today = LocalDate.now().toString();
        try (SignedIn s = signIn(", \"crushLives\": 0, \"crushpoints\": 30, \"lastDailyBonus\": \"" + today
                + "\", \"timeBonusAt\": \"2099-01-01 00:00:00\"", woman("u2", "Anna Berg", ""))) {
            s.device.swipe(true);
            assertEquals(List.of("Anna"), cards(s));
            waitFor(s, "croutonButton");
            s.device.tap("croutonButton");
            assertTrue(s.device.dialog().isShowing());
            assertEquals(0, count(s, "/v1/crush/resetLives"));
            assertEquals(0, count(s, "/v1/crush/like"));
        }
    }

    @Test
    public void detailShowsTheTopCardAndPassesCrushesOrBlocksIt() {
        try (SignedIn s = signIn("", woman("u2", "Anna Berg", ", \"following\": [\"u1\"], \"profileDescription\": \"Hiking\","
                + " \"lastSeen\": \"2020-01-01 12:00:00\"") + woman("u3", "Bea Dahl", "") + woman("u4", "Cara Eik", "")
                + woman("u5", "Dina Fjell", ""))) {
            s.device.tap("crushInfo");
            String screen = s.device.describe();
            // The age is computed the same way from the seeded birthday, so the expectation holds
            // on any date.
            int age = Period.between(LocalDate.of(1992, 3, 4), LocalDate.now()).getYears();
            assertTrue(screen, screen.contains("crushDetailNameAge: Anna, " + age));
            // Anna follows Max, and the detail shows 40% interest.
            assertTrue(screen, screen.contains("crushDetailInterestIndicator: Anna is 40% interested in you"));
            assertTrue(screen, screen.contains("crushDetailDescription: Hiking"));
            assertTrue(screen, screen.contains("crushDetailLastOnline: Last online"));
            s.device.tap("imageButtonCDPass");
            assertEquals(List.of("Bea", "Cara", "Dina"), cards(s));

            s.device.tap("crushInfo");
            // A crush from the detail returns to HomeActivity, removes Bea's card and uses one
            // life.
            s.device.tap("imageButtonCDCrush");
            assertTrue(s.device.activity() instanceof HomeActivity);
            assertEquals(List.of("Cara", "Dina"), cards(s));
            assertTrue(s.device.describe().contains("crush_chance_left: 9 crushes left"));

            s.device.tap("crushInfo");
            s.device.tap("crushDetailMore");
            // Blocking Cara removes her card and sends a block. The pass count reaches 2, counting
            // the earlier pass of Anna from the detail.
            s.device.dialogButton("Block user");
            assertEquals(List.of("Dina"), cards(s));
            assertEquals(1, count(s, "/v1/profile/block"));
            assertEquals(2, count(s, "/v1/crush/pass"));
            assertFalse(s.device.describe().contains("Cara"));
        }
    }
}
