package com.cyraro.cyraro.ui.main.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.OtherUser;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointBuyActivity;
import com.cyraro.cyraro.ui.custom.ChildFragment;
import com.cyraro.cyraro.ui.custom.ContainerFragment;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A conversation: older messages, new ones while open, sending and what sending costs or earns. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    static final String SEED = "{\"users\": ["
            + "{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", \"birthday\": \"1990-05-17\", \"facebookToken\": \"tok-anna\", \"diamonds\": 1},"
            + "{\"id\": \"u2\", \"name\": \"Ben Olsen\", \"gender\": \"MALE\", \"birthday\": \"1988-01-02\", \"facebookToken\": \"tok-ben\"},"
            + "{\"id\": \"u3\", \"name\": \"Carl Dahl\", \"gender\": \"MALE\", \"birthday\": \"1991-03-04\", \"facebookToken\": \"tok-carl\", \"crushpoints\": 50, \"diamonds\": 1}]}";

    static String message(String text, String to, int boosted) {
        return "{\"text\": \"" + text + "\", \"profileId\": \"" + to + "\", \"isBoosted\": " + boosted + "}";
    }

    @Test
    public void olderMessagesLoadAndNewOnesArriveWhileOpen() throws InterruptedException {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            OtherUser carl = new OtherUser(phone.server, "tok-carl"), anna = new OtherUser(phone.server, "tok-anna");
            for (int i = 1; i <= 6; i++) {
                carl.post("/inbox/sendMessage", message("Carl " + i, "u1", 0));
                anna.post("/inbox/sendMessage", message("Anna " + i, "u3", 0));
            }
            Device d = phone.device;
            d.tab("Inbox");
            d.tap("inboxListView", 2);
            assertTrue(d.describe().contains("action_bar_title: Carl Dahl"));
            assertEquals(10 + 3, list(d).getCount());
            d.tap("conversationList", 0);
            assertEquals(12 + 3, list(d).getCount());
            assertTrue(d.describe().contains("txtMessage_received: Carl 1"));

            carl.post("/inbox/sendMessage", message("Are you there?", "u1", 0));
            Thread.sleep(10500);
            d.settle();
            d.scroll("conversationList", 12);
            assertTrue(d.describe().contains("txtMessage_received: Are you there?"));
        }
    }

    @Test
    public void firstMessageCostsCrushpointsAndAnUnansweredOneWaitsUnlessBoosted() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            Device d = phone.device;
            d.tab("Inbox");
            d.tap("inboxCompose");
            d.type("actionbar_menu_search", "Ben");
            d.tap("searchListView", 1);
            assertTrue(d.describe().contains("Starting a conversation costs 10 crushpoints"));
            String balance = balance(d);
            d.type("conversationSendMessageText", "Hello Ben");
            d.tap("send");
            assertEquals(Long.parseLong(balance) - 10, Long.parseLong(balance(d)));

            d.type("conversationSendMessageText", "Hello again");
            d.tap("send");
            assertTrue(d.describe().contains("alertTitle: Message Not Sent!"));
            d.dialogButton("Boost Message");
            assertEquals("0", ((TextView) d.activity().findViewById(R.id.drawer_diamond)).getText().toString());
            String bens = new OtherUser(phone.server, "tok-ben").post("/inbox/conversation", "{\"profileId\": \"u1\", \"limit\": 10}");
            assertTrue(bens, bens.contains("Hello again"));

            d.type("conversationSendMessageText", "Once more");
            d.tap("send");
            d.dialogButton("Boost Message");
            assertTrue(d.describe().contains("alertTitle: You need more diamonds to boost this message."));
            d.dialogButton("Buy diamonds");
            assertTrue(d.activity() instanceof CrushpointBuyActivity);
        }
    }

    @Test
    public void replyingToABoostedMessageEarnsCrushpoints() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            new OtherUser(phone.server, "tok-carl").post("/inbox/sendMessage", message("Notice me", "u1", 1));
            Device d = phone.device;
            d.tab("Inbox");
            d.tap("otherButton");
            d.tap("inboxListView", 2);
            assertTrue(d.describe().contains("Reply to this boosted message and earn 10 crushpoints"));
            String balance = balance(d);
            d.type("conversationSendMessageText", "Hi Carl");
            d.tap("send");
            assertEquals(Long.parseLong(balance) + 10, Long.parseLong(balance(d)));
            assertFalse(d.describe().contains("Reply to this boosted message"));
        }
    }

    /** The system makes a conversation page anew (after a restore) from its class and arguments; it shows the same messages. */
    @Test
    public void aConversationMadeAnewShowsItsMessages() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            new OtherUser(phone.server, "tok-carl").post("/inbox/sendMessage", message("Hi Anna", "u1", 0));
            new OtherUser(phone.server, "tok-anna").post("/inbox/sendMessage", message("Hi Carl", "u3", 0));
            Device d = phone.device;
            d.tab("Inbox");
            d.tap("inboxListView", 2);
            ContainerFragment container = CMApp.get(d.activity()).getActiveContainer();
            Bundle arguments = container.getActiveFragment().getArguments();
            container.replaceFragment((ChildFragment) Fragment.instantiate(d.activity(), ConversationFragment.class.getName(), arguments));
            d.settle();
            String screen = d.describe();
            assertTrue(screen, screen.contains("action_bar_title: Carl Dahl"));
            assertTrue(screen, screen.contains("txtMessage_received: Hi Anna"));
        }
    }

    static android.widget.ListView list(Device d) {
        return d.activity().findViewById(R.id.conversationList);
    }

    /** The crushpoints the drawer shows. */
    static String balance(Device d) {
        return ((TextView) d.activity().findViewById(R.id.drawer_cp)).getText().toString();
    }
}
