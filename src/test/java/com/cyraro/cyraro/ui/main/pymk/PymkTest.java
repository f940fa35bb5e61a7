/*
 * Tests the People you may know tab and the search on a signed-in Device, using a seed of Anna,
 * Dora and twelve men. The list loads ten people at a time, so scrolling to its end fetches the
 * rest. A follow is checked through a second client, OtherUser, that calls /user/following. The
 * female filter narrows the list, and taps open profiles. Screens are checked through
 * Device.describe(), whose text holds lines like "pymkName: Man 7", and through Device.fragment().
 */
package com.cyraro.cyraro.ui.main.pymk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cyraro.cyraro.OtherUser;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** People you may know by gender, ten at a time, followed and opened; people searched for; someone at random. */
@RunWith(RobolectricTestRunner.class)
public class PymkTest {

    /** Anna, Dora, and twelve men m1 to m12 of whom m7 follows Anna. */
    static String seed() {
        // The users JSON is built by hand: m7 alone follows u1, Anna.
        StringBuilder users = new StringBuilder("{\"users\": ["
                + "{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", \"birthday\": \"1990-05-17\", \"facebookToken\": \"tok-anna\"},"
                + "{\"id\": \"u2\", \"name\": \"Dora Lund\", \"gender\": \"FEMALE\", \"birthday\": \"1992-02-02\"}");
        for (int i = 1; i <= 12; i++) {
            users.append(", {\"id\": \"m").append(i).append("\", \"name\": \"Man ").append(i).append("\", \"gender\": \"MALE\", \"birthday\": \"1990-01-01\"")
                    .append(i == 7 ? ", \"following\": [\"u1\"]}" : "}");
        }
        return users.append("]}").toString();
    }

    @Test
    public void peopleByGenderLoadMoreFollowAndOpen() {
        try (SignedIn phone = new SignedIn(seed(), "tok-anna")) {
            Device d = phone.device;
            d.tab("People you may know");
            assertTrue(d.describe().contains("pymkName: Man 7"));
            ListView list = d.activity().findViewById(R.id.pymkListView);
            // getCount also holds 2 items that are no people, so 10 + 2 is the first page of ten.
            assertEquals(10 + 2, list.getCount());
            // Scrolling to position 10 reaches the end of the page and loads the last two men: 12
            // + 2.
            d.scroll("pymkListView", 10);
            assertEquals(12 + 2, list.getCount());
            d.scroll("pymkListView", 0);

            // The first follow button follows m7, so Man 7, the man who follows Anna, heads the
            // list.
            d.tap("pymkFollowButton");
            assertTrue(d.describe().contains("pymkFollowButton: Following"));
            // A second client with Anna's token asks the server directly, so the follow is shown
            // to be saved, not only drawn on the button.
            String following = new OtherUser(phone.server, "tok-anna").post("/user/following", "{\"limit\": 10, \"offset\": 0}");
            assertTrue(following, following.contains("\"profileId\":\"m7\""));

            d.tap("femaleButton");
            assertTrue(d.describe().contains("pymkName: Dora Lund"));
            // Dora is the only woman besides Anna, who is not suggested to herself: 1 + 2.
            assertEquals(1 + 2, list.getCount());
            d.tap("pymkListView", 1);
            assertEquals("ProfileFragment", d.fragment());
            assertTrue(d.describe().contains("action_bar_title: Dora Lund"));
        }
    }

    @Test
    public void searchFindsPeopleByNameAndRandomOpensSomeoneOfTheOtherGender() {
        try (SignedIn phone = new SignedIn(seed(), "tok-anna")) {
            Device d = phone.device;
            d.tab("People you may know");
            d.type("actionbar_menu_search", "an 1");
            assertEquals("SearchFragment", d.fragment());
            String screen = d.describe();
            // The query "an 1" matches Man 1 and Man 10 to Man 12; the newline after "Man 1" keeps
            // "Man 10" from matching that check.
            assertTrue(screen.contains("searchResultName: Man 1\n") && screen.contains("searchResultName: Man 12"));
            d.tap("searchListView", 1);
            assertEquals("ProfileFragment", d.fragment());
            assertTrue(d.describe().contains("action_bar_title: Man 1"));

            d.tab("People you may know");
            d.tap("pymkRandomButton");
            assertEquals("ProfileFragment", d.fragment());
            // Random picks someone of the other gender to Anna, any of the men, so only the "Man "
            // prefix can be checked.
            assertTrue(d.describe().contains("action_bar_title: Man "));
        }
    }
}
