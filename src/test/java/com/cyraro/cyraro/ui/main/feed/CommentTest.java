/*
 * Exercises a post's comment page on a simulated device against a seeded test server. Each test
 * signs in as Anna, opens the top post's comments and reads them through the comments helper.
 * OtherUser sessions for Ben and Carl share the same server to add comments, read alerts and check
 * what is stored.
 */
package com.cyraro.cyraro.ui.main.feed;

import com.cyraro.cyraro.OtherUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.model.Comment;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointActivity;
import com.cyraro.cyraro.ui.component.PhotoDetailActivity;
import com.cyraro.stubs.phone.Device;

import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The comments of a post (CommentFragment): open, add for crushpoints, delete your own, report another's. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Unwraps the HeaderViewListAdapter so header rows are skipped, and returns each Comment's
     * text in list order. An empty list gives an empty result.
     */
    static List<String> comments(Device device) {
        ListView list = device.activity().findViewById(R.id.commentsListView);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) texts.add(((Comment) adapter.getWrappedAdapter().getItem(i)).getText());
        return texts;
    }

    @Test
    public void addDeleteAndReport() {
        // In FeedTest.seed(8, "") the newest post f8 has subject u(8 % 6 + 1) = u3, Carl. It has a
        // photo because 8 % 4 == 0, so Carl gets the alerts and the photo can be tapped further
        // down.
        try (SignedIn s = new SignedIn(FeedTest.seed(8, ""), "tok-anna")) {
            OtherUser carl = new OtherUser(s.server, "tok-carl"), ben = new OtherUser(s.server, "tok-ben");
            ben.post("/feed/addComment", "{\"feedCode\": \"f8\", \"text\": \"Ben was here\"}");
            // The feed lists the newest post first, so this opens f8's comments.
            s.device.tap("feedCommentCount");
            assertEquals("CommentFragment", s.device.fragment());
            assertEquals(List.of("Ben was here"), comments(s.device));

            s.device.type("commentText", "Lovely light");
            s.device.tap("sendCommentButton");
            assertEquals(List.of("Ben was here", "Lovely light"), comments(s.device));
            // Carl wrote the post (and had an alert for Ben's comment), Ben commented before.
            assertTrue(carl.post("/notification/current", "{}").contains("\"newNotification\":2"));
            assertTrue(ben.post("/notification/current", "{}").contains("\"newNotification\":1"));

            // The list has one header row, so position 1 is Ben's comment and 2 is Anna's. Anna
            // deletes her own, then reports Ben's.
            s.device.hold("commentsListView", 2);
            s.device.dialogButton("Delete comment");
            s.device.hold("commentsListView", 1);
            s.device.dialogButton("Report comment");
            assertTrue(comments(s.device).isEmpty());

            // Reopening through the deep link reloads the comments. The reported one stays hidden
            // for Anna but is still stored for Ben, and the deleted one is gone.
            s.device.back();
            s.device.link("cyraro://feed?id=f8");
            assertTrue(comments(s.device).isEmpty());
            assertTrue(ben.post("/feed/comments", "{\"feedCode\": \"f8\"}").contains("Ben was here"));
            assertFalse(ben.post("/feed/comments", "{\"feedCode\": \"f8\"}").contains("Lovely light"));

            s.device.tap("feedItemImage");
            assertTrue(s.device.activity() instanceof PhotoDetailActivity);
        }
    }

    /** Two comments sent one right after the other are both saved and can be deleted; one sent with no network is taken back. */
    @Test
    public void quickCommentsAreSavedAndAFailedOneTakenBack() {
        try (SignedIn s = new SignedIn(FeedTest.seed(8, ""), "tok-anna")) {
            s.device.tap("feedCommentCount");
            EditText text = s.device.activity().findViewById(R.id.commentText);
            // The page is taken from the app so its send handler can run twice with no settle in
            // between.
            CommentFragment page = (CommentFragment) CMApp.get(s.device.activity()).getActiveFragment();
            // Send is tapped again before the first post is answered.
            text.setText("Lovely light");
            page.onClickAddComment();
            text.setText("Nice colours");
            page.onClickAddComment();
            s.device.settle();
            OtherUser ben = new OtherUser(s.server, "tok-ben");
            String saved = ben.post("/feed/comments", "{\"feedCode\": \"f8\"}");
            assertTrue(saved, saved.contains("Lovely light") && saved.contains("Nice colours"));
            // Position 1 is "Lovely light", the first comment after the header row.
            s.device.hold("commentsListView", 1);
            s.device.dialogButton("Delete comment");
            assertFalse(ben.post("/feed/comments", "{\"feedCode\": \"f8\"}").contains("Lovely light"));

            // With the server offline the send fails, a toast shows and the comment is taken out
            // of the list again.
            s.server.setOffline(true);
            s.device.type("commentText", "Hello?");
            s.device.tap("sendCommentButton");
            assertTrue(s.device.describe().contains("toast: Your comment could not be sent."));
            assertEquals(List.of("Nice colours"), comments(s.device));
        }
    }

    /** With fewer crushpoints than a comment costs, nothing is sent and the alert leads to more. */
    @Test
    public void tooFewCrushpoints() {
        // The extras give Anna 3 crushpoints. They mark today's daily bonus as taken and set the
        // time bonus 3600000 ms (one hour) ahead.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 3600000));
        String poor = ", \"crushpoints\": 3, \"lastDailyBonus\": \"" + today + "\", \"timeBonusAt\": \"" + later + "\"";
        try (SignedIn s = new SignedIn(FeedTest.seed(4, poor), "tok-anna")) {
            s.device.tap("feedCommentCount");
            s.device.type("commentText", "Lovely light");
            s.device.tap("sendCommentButton");
            assertTrue(s.device.describe().contains("You need more crushpoints to comment."));
            assertTrue(comments(s.device).isEmpty());
            // No addComment request reached the server. The alert's button then opens the
            // crushpoint page.
            assertFalse(s.server.requests().contains("/v1/feed/addComment"));
            s.device.dialogButton("Get free crushpoints");
            assertTrue(s.device.activity() instanceof CrushpointActivity);
        }
    }
}
