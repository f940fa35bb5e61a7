package com.cyraro.cyraro.ui.main.feed;

import com.cyraro.cyraro.OtherUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.viewmodel.FeedItem;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The home feed: its lists, its extra and ad cells, and what a user does to a post in it. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Post i gets TAGS[i % 7] at the end of its text: with 13 posts, f6 and f13 get #sea and only
     * f7 gets #oslo.
     */
    static final String[] TAGS = {"#oslo", "#coffee", "#music", "#run", "#food", "#art", "#sea"};

    /**
     * Anna (u1, female, following Ben) and five others, three of each gender; posts f1 (oldest)
     * to fN by u2..u6 and u1 in turn, each with a hashtag, every fourth with a photo; one ad.
     */
    public static String seed(int posts, String annasExtras) {
        // annasExtras is spliced inside Anna's object after her "following" list, so it must be
        // empty or start with a comma.
        StringBuilder s = new StringBuilder("{\"users\": ["
                + "{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", \"birthday\": \"1990-05-17\","
                + " \"facebookToken\": \"tok-anna\", \"crushpoints\": 100, \"following\": [\"u2\"]" + annasExtras + "},"
                + "{\"id\": \"u2\", \"name\": \"Ben Olsen\", \"gender\": \"MALE\", \"birthday\": \"1988-02-01\", \"facebookToken\": \"tok-ben\", \"crushpoints\": 50,"
                + " \"visits\": [{\"visitorId\": \"u1\"}, {\"visitorId\": \"u4\"}]},"
                + "{\"id\": \"u3\", \"name\": \"Carl Dahl\", \"gender\": \"MALE\", \"birthday\": \"1991-03-04\", \"facebookToken\": \"tok-carl\","
                + " \"crushed\": [\"u4\"], \"following\": [\"u6\"]},"
                + "{\"id\": \"u4\", \"name\": \"Dora Lund\", \"gender\": \"FEMALE\", \"birthday\": \"1993-07-08\", \"facebookToken\": \"tok-dora\","
                + " \"following\": [\"u6\"]},"
                + "{\"id\": \"u5\", \"name\": \"Emil Holm\", \"gender\": \"MALE\", \"birthday\": \"1992-01-02\", \"crushed\": [\"u4\"]},"
                + "{\"id\": \"u6\", \"name\": \"Frida Nes\", \"gender\": \"FEMALE\", \"birthday\": \"1994-09-10\", \"facebookToken\": \"tok-frida\","
                + " \"visits\": [{\"visitorId\": \"u3\"}]}],"
                + " \"ads\": [{\"adId\": \"a1\", \"title\": \"Cafe Nord\", \"body\": \"Coffee at the harbour\", \"callToAction\": \"Visit\","
                + " \"trackingUrl\": \"http://cafe.example/nord\"}],"
                + " \"posts\": [");
        // Post i belongs to u(i % 6 + 1): f1 to u2 (Ben) up to f6 to u1 (Anna), then the cycle
        // repeats. The day of month is i, so more than 31 posts give dates May doesn't have.
        for (int i = 1; i <= posts; i++) {
            s.append(i > 1 ? "," : "").append("{\"feedCode\": \"f").append(i).append("\", \"subjectId\": \"u").append(i % 6 + 1)
                    .append("\", \"displayDate\": \"2016-05-").append(String.format("%02d", i)).append(" 12:00:00\", \"feedData\": {\"text\": \"Post ")
                    .append(i).append(' ').append(TAGS[i % TAGS.length]).append('"')
                    .append(i % 4 == 0 ? ", \"photo\": \"http://127.0.0.1:9/p" + i + ".jpg\"" : "").append("}}");
        }
        return s.append("]}").toString();
    }

    /** The rows of the shown feed list (header rows left out). */
    public static List<FeedItem> rows(Device device, int listId) {
        ListView list = device.activity().findViewById(listId);
        // The wrapped adapter holds only the data rows; the headers count in the ListView but not
        // here, which is why position adds 2.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        List<FeedItem> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) rows.add((FeedItem) adapter.getWrappedAdapter().getItem(i));
        return rows;
    }

    /** The posts of the shown home feed, in order. */
    public static List<FeedItem> posts(Device device) {
        List<FeedItem> posts = rows(device, R.id.feedListView);
        // Extra and ad cells carry no feedCode.
        posts.removeIf(r -> r.feedCode == null);
        return posts;
    }

    /** The list position of the first row that matches (after the feed's two header rows). */
    static int position(Device device, java.util.function.Predicate<FeedItem> match) {
        List<FeedItem> rows = rows(device, R.id.feedListView);
        // Adds the feed's two header rows, so the result can be passed to scroll or hold as a
        // ListView position.
        for (int i = 0; i < rows.size(); i++) if (match.test(rows.get(i))) return i + 2;
        throw new AssertionError("no such row in " + rows.size() + " rows");
    }

    /** Scrolls to the last row until no more rows load. */
    static void scrollToEnd(Device device) {
        ListView list = device.activity().findViewById(R.id.feedListView);
        // count starts at -1 so at least one scroll happens; the loop ends once scrolling to the
        // last row adds no rows.
        for (int count = -1; count != list.getCount(); ) {
            count = list.getCount();
            device.scroll("feedListView", count - 1);
        }
    }

    /** The text of the first view with this id that shows on the screen. */
    public static String text(Device device, String id) {
        int viewId = device.activity().getResources().getIdentifier(id, "id", device.activity().getPackageName());
        List<android.view.View> found = new ArrayList<>();
        collect(device.activity().getWindow().getDecorView(), viewId, found);
        if (found.isEmpty()) throw new AssertionError("no shown view " + id);
        return ((TextView) found.get(0)).getText().toString();
    }

    private static void collect(android.view.View view, int id, List<android.view.View> found) {
        // A hidden or off-screen view is skipped with all its children, so row views with the same
        // ids outside the visible area never match.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
        }
    }

    static int count(List<String> requests, String path) {
        // Exact match, so the path must include the /v1 prefix.
        return (int) requests.stream().filter(path::equals).count();
    }

    @Test
    public void everyoneAndFollowingPageAndRefresh() {
        try (SignedIn s = new SignedIn(seed(14, ""), "tok-anna")) {
            List<FeedItem> rows = rows(s.device, R.id.feedListView);
            // Newest first: f14 has the latest date.
            assertEquals("f14", rows.get(0).feedCode);

            s.device.tap("followingButton");
            rows = posts(s.device);
            // Anna follows only u2: of 14 posts Ben has f1, f7 and f13 and Anna herself f6 and
            // f12, so 5 rows.
            assertEquals(5, rows.size());
            for (FeedItem row : rows) assertTrue(row.subjectId, row.subjectId.equals("u2") || row.subjectId.equals("u1"));

            s.device.tap("everyoneButton");
            scrollToEnd(s.device);
            assertEquals(14, posts(s.device).size());

            new OtherUser(s.server, "tok-ben").post("/feed/nice", "{\"feedCode\": \"f14\"}");
            // The pull is made with the list at its top.
            s.device.scroll("feedListView", 0);
            s.device.pull("feedListView");
            assertEquals(1, posts(s.device).get(0).niceCount);
        }
    }

    /** Coming back to the feed reloads it only when the last load is more than ten minutes old. */
    @Test
    public void reloadsAfterTenMinutes() {
        try (SignedIn s = new SignedIn(seed(3, ""), "tok-anna")) {
            int loads = count(s.server.requests(), "/v1/feed/everyone");
            s.device.tab("Inbox");
            s.device.tab("Feed");
            assertEquals(loads, count(s.server.requests(), "/v1/feed/everyone"));

            Object feed = CMApp.get(s.device.activity()).getActiveFragment();
            // Set by reflection, so renaming lastUpdate breaks this test; 11 minutes is just past
            // the ten-minute limit.
            ReflectionHelpers.setField(feed, "lastUpdate", new Date(System.currentTimeMillis() - 11 * 60 * 1000));
            s.device.tab("Inbox");
            s.device.tab("Feed");
            assertTrue(count(s.server.requests(), "/v1/feed/everyone") > loads);
        }
    }

    /** A new feed page (the phone turned) shows the last feed from disk, and keeps it when offline. */
    @Test
    public void showsTheFeedFromDiskFirst() {
        try (SignedIn s = new SignedIn(seed(3, ""), "tok-anna")) {
            // The server stops before the turn, so f3 can only come from disk, and the failed load
            // shows the network error.
            s.server.stop();
            s.device.rotate();
            assertEquals("f3", posts(s.device).get(0).feedCode);
            assertTrue(s.device.describe().contains("Network error"));
        }
    }

    @Test
    public void extraCellsAndAds() {
        // Posts for three full pages: ads that come before the first page wait, and then each
        // takes a row only at the end of a later page, below the row shown.
        try (SignedIn s = new SignedIn(seed(31, ""), "tok-anna")) {
            // The ads come with their own requests: the feed is read a row at a time until the own
            // ad and a Facebook ad both have a row, so that scrolling to the end leaves none waiting.
            for (int row = 0; rows(s.device, R.id.feedListView).stream().noneMatch(r -> r.cmAd != null)
                    || rows(s.device, R.id.feedListView).stream().noneMatch(r -> r.ad != null); row++) {
                s.device.scroll("feedListView", row);
            }
            scrollToEnd(s.device);
            List<FeedItem> rows = rows(s.device, R.id.feedListView);
            assertTrue(rows.stream().anyMatch(r -> r.pymkList != null && !r.pymkList.isEmpty()));
            assertTrue(rows.stream().anyMatch(r -> r.leaderboardItem != null));
            assertTrue(rows.stream().anyMatch(r -> r.competitionItem != null));
            assertTrue(rows.stream().anyMatch(r -> r.topicsResponse != null && r.topicsResponse.topics.size() == 6));
            assertTrue(rows.stream().anyMatch(r -> r.ad != null));

            s.device.scroll("feedListView", position(s.device, r -> r.cmAd != null));
            assertEquals("Cafe Nord", text(s.device, "cmAdTitle"));
            // One impression for the ad shown and one click for the tap; a higher count would mean
            // the cell reported twice.
            assertEquals(1, count(s.server.requests(), "/v1/ad/impression"));
            s.device.tap("cmAdCallToAction");
            assertEquals(1, count(s.server.requests(), "/v1/ad/click"));

            s.device.scroll("feedListView", position(s.device, r -> r.topicsResponse != null));
            String topic = rows(s.device, R.id.feedListView).stream().filter(r -> r.topicsResponse != null).findFirst().get().topicsResponse.topics.get(0);
            s.device.tapLink("topic1", "#" + topic);
            assertEquals("HashtagFragment", s.device.fragment());
            // Each seeded tag sits at the end of its post's text, so every row for the topic must
            // end with it.
            for (FeedItem row : rows(s.device, R.id.hashtagListView)) assertTrue(row.feedData.text.endsWith("#" + topic));
        }
    }

    @Test
    public void leaderboardsOfBothGenders() {
        // Posts enough for the pages that bring in all the extra cells, whichever order they come in.
        try (SignedIn s = new SignedIn(seed(21, ""), "tok-anna")) {
            scrollToEnd(s.device);
            s.device.scroll("feedListView", position(s.device, r -> r.leaderboardItem != null));
            // Anna sees the men's boards first: Ben has two visits.
            assertEquals("Most visited", text(s.device, "feedItemLeaderboardHeader"));
            assertEquals("Ben Olsen", text(s.device, "leaderboardProfileName1"));
            assertEquals("2 visits", text(s.device, "leaderboardProfileCount1"));

            s.device.swipe(false, "leaderboardPager");
            s.device.tap("buttonLeaderboardFemale");
            assertEquals("Most crushed", text(s.device, "feedItemLeaderboardHeader"));
            // Dora is crushed by Carl and Emil (u3 and u5), the only crushes in the seed.
            assertEquals("Dora Lund", text(s.device, "leaderboardProfileName1"));
            assertEquals("2 crushes", text(s.device, "leaderboardProfileCount1"));
            s.device.swipe(false, "leaderboardPager");
            // Frida is the only woman with a visit (from Carl).
            assertEquals("Frida Nes", text(s.device, "leaderboardProfileName1"));
        }
    }

    /** Nice and not nice with the buttons, nice with a double tap; the poster gets an alert. */
    @Test
    public void niceShareAndProfile() {
        try (SignedIn s = new SignedIn(seed(8, ""), "tok-anna")) {
            OtherUser frida = new OtherUser(s.server, "tok-frida");
            String before = frida.post("/notification/current", "{}");
            // f5 is Frida's (5 % 6 + 1 = 6), so she gets the alert.
            s.device.scroll("feedListView", position(s.device, r -> "f5".equals(r.feedCode)));
            s.device.tap("feedNiceIcon");
            assertEquals("1 nice", text(s.device, "feedNiceCount"));
            assertTrue(before, frida.post("/notification/current", "{}").contains("\"newNotification\":1"));
            s.device.tap("feedNiceCount");
            // A second tap takes the nice back, so the label returns to "Nice" and the reloaded
            // count is 0.
            assertEquals("Nice", text(s.device, "feedNiceCount"));
            s.device.pull("feedListView");
            assertEquals(0, rows(s.device, R.id.feedListView).stream().filter(r -> "f5".equals(r.feedCode)).findFirst().get().niceCount);

            s.device.scroll("feedListView", position(s.device, r -> "f8".equals(r.feedCode)));
            s.device.doubleTap("feedItemImage");
            // f8 has a photo (8 % 4 == 0); a second double tap keeps the nice instead of taking it
            // back, so the count stays 1.
            s.device.doubleTap("feedItemImage");
            s.device.pull("feedListView");
            assertEquals(1, rows(s.device, R.id.feedListView).stream().filter(r -> "f8".equals(r.feedCode)).findFirst().get().niceCount);

            s.device.tap("feedFBText");
            assertEquals(1, count(s.server.requests(), "/v1/feed/fbShare"));
            assertTrue(s.device.describe().contains("toast: Shared on Facebook"));

            s.device.tap("feedProfileName");
            assertEquals("ProfileFragment", s.device.fragment());
        }
    }

    /** A photo-only post, shown in a row that held a niced post (scrolled a row at a time), shows its own count. */
    @Test
    public void aPhotoOnlyPostShowsItsOwnCount() {
        // Post 2's text (2 % 7 = 2, so "#music") is emptied and given a photo, making f2 a
        // photo-only post.
        String seed = seed(8, "").replace("{\"text\": \"Post 2 #music\"", "{\"text\": \"\", \"photo\": \"http://127.0.0.1:9/p2.jpg\"");
        try (SignedIn s = new SignedIn(seed, "tok-anna")) {
            OtherUser ben = new OtherUser(s.server, "tok-ben");
            // Every post but f2 is niced, so a row view left over from another post would carry a
            // count.
            for (int i : new int[]{1, 3, 4, 5, 6, 7, 8}) ben.post("/feed/nice", "{\"feedCode\": \"f" + i + "\"}");
            s.device.pull("feedListView");
            scrollToEnd(s.device);
            int at = position(s.device, r -> "f2".equals(r.feedCode));
            // Row 2 is the first post below the headers; going one row at a time makes the list
            // reuse row views on the way down to f2.
            for (int row = 2; row <= at; row++) s.device.scroll("feedListView", row);
            assertEquals("Nice", text(s.device, "feedNiceCount"));
        }
    }

    /** A long press offers to delete your own post and to report another's; both leave the feed. */
    @Test
    public void deleteOwnAndReportOthers() {
        try (SignedIn s = new SignedIn(seed(6, ""), "tok-anna")) {
            // f6 is Anna's own (6 % 6 + 1 = 1), so deletion is offered; f5 is Frida's, so only
            // reporting.
            s.device.hold("feedListView", position(s.device, r -> "f6".equals(r.feedCode)));
            s.device.dialogButton("Delete post");
            s.device.scroll("feedListView", position(s.device, r -> "f5".equals(r.feedCode)));
            s.device.hold("feedItemText", null);
            s.device.dialogButton("Report post");
            s.device.pull("feedListView");
            List<FeedItem> rows = rows(s.device, R.id.feedListView);
            assertTrue(rows.stream().noneMatch(r -> "f6".equals(r.feedCode) || "f5".equals(r.feedCode)));
            // Reporting hides f5 from Anna only; Ben still gets it from the server.
            assertTrue(new OtherUser(s.server, "tok-ben").post("/feed/everyone", "{\"limit\": 10}").contains("\"f5\""));
        }
    }

    /** Reporting the only post leaves the extra and ad cells above it, each shown as what it is. */
    @Test
    public void reportingTheLastPostLeavesTheCellsAboveIt() {
        try (SignedIn s = new SignedIn(seed(1, ""), "tok-anna")) {
            scrollToEnd(s.device);
            s.device.hold("feedListView", position(s.device, r -> "f1".equals(r.feedCode)));
            s.device.dialogButton("Report post");
            assertTrue(posts(s.device).isEmpty());
            // Extra and ad cells stay after the last post is gone.
            assertTrue(rows(s.device, R.id.feedListView).size() > 0);
        }
    }

    @Test
    public void hashtagFromAPostAndALink() {
        try (SignedIn s = new SignedIn(seed(13, ""), "tok-anna")) {
            s.device.tapLink("feedItemText", "#sea");
            assertEquals("HashtagFragment", s.device.fragment());
            List<FeedItem> rows = rows(s.device, R.id.hashtagListView);
            assertEquals(2, rows.size());
            for (FeedItem row : rows) assertTrue(row.feedData.text.endsWith("#sea"));
            s.device.back();
            s.device.link("cyraro://hashtag?text=oslo");
            // Of 13 posts only f7 gets #oslo (7 % 7 = 0); f14 would be the next.
            assertEquals("f7", rows(s.device, R.id.hashtagListView).get(0).feedCode);

            // Offline a pull fails, and the refresh ends.
            s.server.setOffline(true);
            s.device.pull("hashtagListView");
            // The refresh must end even when the load fails.
            assertFalse(((SwipeRefreshLayout) s.device.activity().findViewById(R.id.hashtagSwipeContainer)).isRefreshing());
        }
    }
}
