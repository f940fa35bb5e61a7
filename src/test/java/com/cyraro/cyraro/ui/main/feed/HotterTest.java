package com.cyraro.cyraro.ui.main.feed;

import com.cyraro.cyraro.OtherUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.viewmodel.CompetitionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "who is hotter" card: a vote wins or loses crushpoints, then another pair or the other gender. */
@RunWith(RobolectricTestRunner.class)
public class HotterTest {

    /**
     * Cuts the crushpoints digits out of the /user/ reply. If the field is missing, replaceAll
     * leaves the whole reply as it is, and parseInt then throws.
     */
    static String balance(OtherUser user) {
        return user.post("/user/", "{}").replaceAll(".*\"crushpoints\":(\\d+).*", "$1");
    }

    @Test
    public void voteAnotherPairAndGender() {
        // Posts enough for the pages that bring in all the extra cells, whichever order they come in.
        try (SignedIn s = new SignedIn(FeedTest.seed(21, ""), "tok-anna")) {
            // Dora and Frida both pick Ben over Carl, the first pair of men that Anna is shown too.
            for (String token : new String[]{"tok-dora", "tok-frida"}) {
                OtherUser voter = new OtherUser(s.server, token);
                // The competitionId is cut out of the reply. Two votes for u2 (Ben) make him the
                // majority pick of this first pair of men.
                String id = voter.post("/discovery/hotCompetition", "{\"gender\": \"MALE\"}").replaceAll(".*\"competitionId\":\"([^\"]+)\".*", "$1");
                voter.post("/discovery/rateHotter", "{\"competitionId\": \"" + id + "\", \"winnerId\": \"u2\"}");
            }
            FeedTest.scrollToEnd(s.device);
            // All pages are loaded first, so the competition row exists wherever it landed. Then
            // it is scrolled into view before its buttons are tapped.
            s.device.scroll("feedListView", FeedTest.position(s.device, r -> r.competitionItem != null));
            CompetitionItem card = FeedTest.rows(s.device, com.cyraro.cyraro.R.id.feedListView).stream()
                    .filter(r -> r.competitionItem != null).findFirst().get().competitionItem;
            assertEquals("Ben Olsen", card.competitors.competitor1.name);
            assertEquals("Carl Dahl", card.competitors.competitor2.name);

            OtherUser anna = new OtherUser(s.server, "tok-anna");
            int before = Integer.parseInt(balance(anna));
            // Button 2 picks Carl, against both earlier votes, so Anna loses 10.
            s.device.tap("hotterButton2");
            assertEquals("Most people picked the other one. -10 crushpoints", FeedTest.text(s.device, "competitionResultTitle"));
            assertEquals(before - 10, Integer.parseInt(balance(anna)));

            s.device.tap("showAnotherMatch");
            // card is the item read before the tap. This check works only because the new pair is
            // written into that same object.
            String second = card.competitors.competitor2.name;
            assertNotEquals("Carl Dahl", second);
            s.device.tap("hotterButton1");
            assertTrue(FeedTest.text(s.device, "competitionResultTitle").startsWith("You guessed right!"));
            // The right guess earns the 10 back, so the balance is where it started.
            assertEquals(before, Integer.parseInt(balance(anna)));

            s.device.tap("buttonHotterFemale");
            assertEquals("Dora Lund", card.competitors.competitor1.name);
            assertEquals("Frida Nes", card.competitors.competitor2.name);
        }
    }
}
