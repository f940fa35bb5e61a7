/*
 * Checks Anna's inbox. A conversation she starts is listed for her, and Ben sees it in his other
 * segment. Messages from strangers appear in her other segment, where long-pressing a row deletes
 * the conversation or blocks its sender. The other users act through OtherUser requests on the
 * same server, and results are checked both on screen and in the server's replies.
 */
package com.cyraro.cyraro.ui.main.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyraro.cyraro.OtherUser;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.ui.HomeActivity;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inbox: its friends and other segments, opening, deleting and blocking, and writing to someone searched for. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    /**
     * Only Ben and Carl are given crushpoints, 50 each.
     */
    static final String SEED = "{\"users\": ["
            + "{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", \"birthday\": \"1990-05-17\", \"facebookToken\": \"tok-anna\"},"
            + "{\"id\": \"u2\", \"name\": \"Ben Olsen\", \"gender\": \"MALE\", \"birthday\": \"1988-01-02\", \"facebookToken\": \"tok-ben\", \"crushpoints\": 50},"
            + "{\"id\": \"u3\", \"name\": \"Carl Dahl\", \"gender\": \"MALE\", \"birthday\": \"1991-03-04\", \"facebookToken\": \"tok-carl\", \"crushpoints\": 50}]}";

    @Test
    public void composeFindsSomeoneAndTheConversationIsAmongFriends() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            Device d = phone.device;
            d.tab("Inbox");
            d.tap("inboxCompose");
            assertEquals("SearchFragment", d.fragment());
            // The search is typed in lower case, yet it finds Ben Olsen at row 1 of the results.
            d.type("actionbar_menu_search", "ben");
            d.tap("searchListView", 1);
            assertEquals("ConversationFragment", d.fragment());
            assertTrue(d.describe().contains("action_bar_title: Ben Olsen"));
            d.type("conversationSendMessageText", "Hello Ben");
            d.tap("send");
            d.back();
            assertTrue(d.describe().contains("inboxItemName: Ben Olsen"));
            assertTrue(d.describe().contains("inboxItemMessage: Hello Ben"));
            // Asked as Ben, the other segment holds Anna's conversation, with her message as
            // lastMessage.
            String bens = new OtherUser(phone.server, "tok-ben").post("/inbox/conversations", "{\"limit\": 10, \"offset\": 0, \"type\": \"other\"}");
            assertTrue(bens, bens.contains("\"lastMessage\":\"Hello Ben\""));
        }
    }

    @Test
    public void strangersWriteToOtherWhereTheirConversationsAreOpenedDeletedAndBlocked() {
        try (SignedIn phone = new SignedIn(SEED, "tok-anna")) {
            OtherUser ben = new OtherUser(phone.server, "tok-ben");
            ben.post("/inbox/sendMessage", "{\"text\": \"Hi from Ben\", \"profileId\": \"u1\"}");
            new OtherUser(phone.server, "tok-carl").post("/inbox/sendMessage", "{\"text\": \"Hi from Carl\", \"profileId\": \"u1\"}");
            Device d = phone.device;
            d.tab("Inbox");
            d.tap("otherButton");
            // Carl's conversation, opened at row 2, shows his message.
            d.tap("inboxListView", 2);
            assertTrue(d.describe().contains("txtMessage_received: Hi from Carl"));
            d.back();

            // Long-pressing row 2 offers the actions. Once Carl's conversation is deleted, row 2
            // is Ben's, and Ben is then blocked.
            d.hold("inboxListView", 2);
            d.dialogButton("Delete conversation");
            assertFalse(d.describe().contains("Carl Dahl"));
            d.hold("inboxListView", 2);
            d.dialogButton("Block user");
            assertFalse(d.describe().contains("Ben Olsen"));
            assertTrue(d.activity() instanceof HomeActivity);
            String anna = new OtherUser(phone.server, "tok-anna").post("/inbox/conversations", "{\"limit\": 10, \"offset\": 0, \"type\": \"other\"}");
            // The exact empty reply shows both conversations are gone on the server as well. Ben's
            // next message is then refused because of the block.
            assertEquals("{\"conversations\":[]}", anna);
            assertTrue(ben.post("/inbox/sendMessage", "{\"text\": \"Again\", \"profileId\": \"u1\"}").contains("You can't write to this user"));
        }
    }
}
