/*
 * Drives the conversation screen on Anna's simulated phone while other seeded users post to the
 * same server. It checks paging of older messages, polling, offline retries, and what sending
 * costs or earns in crushpoints and diamonds. Each test opens its own SignedIn in
 * try-with-resources, so server state does not carry from one test to the next. The helpers at the
 * end read the shown list and the drawer. last relies on the list ending with exactly two footer
 * rows, and talk leaves twelve messages so that a conversation needs two pages.
 */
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
import com.cyraro.cyraro.data.event.NewMessageEvent;
import com.cyraro.cyraro.data.viewmodel.MessageItem;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointBuyActivity;
import com.cyraro.cyraro.ui.custom.ChildFragment;
import com.cyraro.cyraro.ui.custom.ContainerFragment;
import com.cyraro.cyraro.ui.main.crush.CrushCardsTest;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A conversation: older messages, new ones while open, sending and what sending costs or earns. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * Anna has one diamond, enough for exactly one boost in the send test. Carl has 50 crushpoints
     * and one diamond, so he can write first and send a boosted message.
     */
    static final String SEED = "{\"users\": ["
            + "{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", \"birthday\": \"1990-05-17\", \"facebookToken\": \"tok-anna\", \"diamonds\": 1},"
            + "{\"id\": \"u2\", \"name\": \"Ben Olsen\", \"gender\": \"MALE\", \"birthday\": \"1988-01-02\", \"facebookToken\": \"tok-ben\"},"
            + "{\"id\": \"u3\", \"name\": \"Carl Dahl\", \"gender\": \"MALE\", \"birthday\": \"1991-03-04\", \"facebookToken\": \"tok-carl\", \"crushpoints\": 50, \"diamonds\": 1}]}";

    /**
     * Builds the sendMessage body by plain concatenation, so text and id must hold no quotes or
     * backslashes. boosted is 0 or 1 and goes in unquoted as the isBoosted value.
     */
    static String message(String text, String to, int boosted) {
        return "{\"text\": \"" + text + "\", \"profileId\": \"" + to + "\", \"isBoosted\": " + boosted + "}";
    }

    /** Carl and Anna write six messages each, Anna last; returns Carl. */
    static OtherUser talk(SignedIn phone) {
        OtherUser carl = new OtherUser(phone.server, "tok-carl"), anna = new OtherUser(phone.server, "tok-anna");
        // The senders alternate, so the twelve messages run Carl 1, Anna 1, up to Anna 6, and the
        // newest one is Anna's.
        for (int i = 1; i <= 6; i++) {
            carl.post("/inbox/sendMessage", message("Carl " + i, "u1", 0));
            anna.post("/inbox/sendMessage", message("Anna " + i, "u3", 0));
        }
        return carl;
    }

    @Test
    public void olderMessagesLoadAndNewOnesArriveWhileOpen() throws InterruptedException {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            OtherUser carl = talk(phone);
            Device d = phone.device;
            d.tab("Inbox");
            // Row 2 of the inbox opens the conversation with Carl, as the title check below
            // confirms.
            d.tap("inboxListView", 2);
            assertTrue(d.describe().contains("action_bar_title: Carl Dahl"));
            // Only 10 of the 12 messages load at first. The three extra rows are the load-earlier
            // row at position 0 and the two footers.
            assertEquals(10 + 3, list(d).getCount());
            // Tapping row 0 loads the older page and brings in the two remaining messages, for 12
            // + 3 rows. Carl 1, the oldest message, is then shown.
            d.tap("conversationList", 0);
            assertEquals(12 + 3, list(d).getCount());
            assertTrue(d.describe().contains("txtMessage_received: Carl 1"));

            carl.post("/inbox/sendMessage", message("Are you there?", "u1", 0));
            // Just over ten seconds of real time pass, so a timed poll, not a push, fetches Carl's
            // message. settle then runs the work that poll queued.
            Thread.sleep(10500);
            d.settle();
            // Scrolling lays out the rows near the end, so describe includes the new message.
            d.scroll("conversationList", 12);
            assertTrue(d.describe().contains("txtMessage_received: Are you there?"));
        }
    }

    /** A poll that fails, or that loading an older page cancels, lets the next poll go; a poll waits for an older page. */
    @Test
    public void pollingGoesOnAfterAFailedOrCancelledPoll() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            OtherUser carl = talk(phone);
            Device d = phone.device;
            d.tab("Inbox");
            d.tap("inboxListView", 2);
            // The fragment is kept so its conversation id can address pushes and its onNewMessage
            // can be called directly.
            ConversationFragment page = (ConversationFragment) CMApp.get(d.activity()).getActiveFragment();
            Map<String, String> push = Map.of("u", "conversation?id=" + page.convId);
            // The first push arrives while the server is offline, so its poll fails. The second
            // push, after Carl writes, must still go through and show his message.
            phone.server.setOffline(true);
            d.push(push);
            phone.server.setOffline(false);
            carl.post("/inbox/sendMessage", message("Are you there?", "u1", 0));
            d.push(push);
            assertEquals("Are you there?", last(d));

            // An older page is asked for, and a new message's poll comes before its answer.
            d.scroll("conversationList", 0);
            // performClick on the load-earlier row, with no settle, leaves that request pending
            // while onNewMessage asks for a poll. After settling, the load-earlier row must still
            // be there.
            list(d).getChildAt(0).performClick();
            page.onNewMessage(new NewMessageEvent(page.convId));
            d.settle();
            assertTrue(d.describe().contains("Load earlier messages"));

            // A new message's poll starts, and an older page is asked for before its answer.
            d.scroll("conversationList", 0);
            // Here the order is reversed: the poll starts first and the older page is tapped
            // before the poll answers. The last push must still bring Carl's newest message.
            page.onNewMessage(new NewMessageEvent(page.convId));
            d.tap("conversationList", 0);
            new OtherUser(phone.server, "tok-anna").post("/inbox/sendMessage", message("Yes", "u3", 0));
            carl.post("/inbox/sendMessage", message("Good", "u1", 0));
            d.push(push);
            assertEquals("Good", last(d));
        }
    }

    /**
     * With no network, opening a conversation or loading an older page offers a retry, and a
     * message is taken back; after the retries one timer polls.
     */
    @Test
    public void withNoNetworkLoadsOfferARetryAndASendIsTakenBack() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            // talk returns Carl, who adds one more message, so the newest message is his.
            talk(phone).post("/inbox/sendMessage", message("Are you there?", "u1", 0));
            Device d = phone.device;
            d.tab("Inbox");
            phone.server.setOffline(true);
            // Opening the conversation offline shows the network error. The positive button
            // retries once the server is back, and no progress dialog may be left afterwards.
            d.tap("inboxListView", 2);
            assertTrue(d.describe().contains("Network error"));
            phone.server.setOffline(false);
            d.dialogButton("positive");
            assertFalse(d.describe().contains("ProgressDialog"));
            assertEquals("Are you there?", last(d));

            phone.server.setOffline(true);
            // A send that fails offline shows a toast and removes the message again, so the newest
            // row stays Carl's.
            d.type("conversationSendMessageText", "Yes");
            d.tap("send");
            assertTrue(d.describe().contains("toast: Your message could not be sent."));
            assertEquals("Are you there?", last(d));

            d.tap("conversationList", 0);
            assertTrue(d.describe().contains("Network error"));
            phone.server.setOffline(false);
            d.dialogButton("positive");
            // Polls are counted after both retries. Over the next 11 seconds exactly one more
            // conversation request must arrive, which shows the retries left only one timer
            // polling.
            long polls = CrushCardsTest.count(phone, "/v1/inbox/conversation");
            d.waitFor(11);
            assertEquals(polls + 1, CrushCardsTest.count(phone, "/v1/inbox/conversation"));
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
            // Anna and Ben have no conversation yet, so the screen warns of the 10-crushpoint
            // cost. The drawer balance then drops by exactly 10 after the send.
            assertTrue(d.describe().contains("Starting a conversation costs 10 crushpoints"));
            String balance = balance(d);
            d.type("conversationSendMessageText", "Hello Ben");
            d.tap("send");
            assertEquals(Long.parseLong(balance) - 10, Long.parseLong(balance(d)));

            // A second message sent before Ben answers is held back. Boosting it spends Anna's
            // only diamond, so the drawer shows 0, and Ben's side of the conversation then
            // contains the message.
            d.type("conversationSendMessageText", "Hello again");
            d.tap("send");
            assertTrue(d.describe().contains("alertTitle: Message Not Sent!"));
            d.dialogButton("Boost Message");
            assertEquals("0", ((TextView) d.activity().findViewById(R.id.drawer_diamond)).getText().toString());
            // The request is made as Ben, so it shows what he receives.
            String bens = new OtherUser(phone.server, "tok-ben").post("/inbox/conversation", "{\"profileId\": \"u1\", \"limit\": 10}");
            assertTrue(bens, bens.contains("Hello again"));

            // With no diamond left, boosting a third message brings up the diamond alert, and its
            // buy button opens the purchase screen.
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
            // The last argument, 1, marks Carl's message as boosted.
            new OtherUser(phone.server, "tok-carl").post("/inbox/sendMessage", message("Notice me", "u1", 1));
            Device d = phone.device;
            d.tab("Inbox");
            // The boosted conversation is opened from the other segment, at row 2.
            d.tap("otherButton");
            d.tap("inboxListView", 2);
            assertTrue(d.describe().contains("Reply to this boosted message and earn 10 crushpoints"));
            String balance = balance(d);
            d.type("conversationSendMessageText", "Hi Carl");
            d.tap("send");
            // Replying earns exactly 10 crushpoints, and the boosted-reply banner is gone once the
            // reply is sent.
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
            // Builds a new fragment from the class name and the shown page's arguments alone, as
            // the system does on restore. Everything the page needs to reload must therefore be in
            // its arguments.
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

    /** The text of the newest message shown (the list ends with two footers). */
    static String last(Device d) {
        // With two footers, the newest message sits three rows from the end. With 12 messages, one
        // load-earlier row and two footers, getCount() is 15 and position 12 is read.
        return ((MessageItem) list(d).getItemAtPosition(list(d).getCount() - 3)).text;
    }

    /** The crushpoints the drawer shows. */
    static String balance(Device d) {
        // Callers parse this text with Long.parseLong, so it must be a bare number.
        return ((TextView) d.activity().findViewById(R.id.drawer_cp)).getText().toString();
    }
}
