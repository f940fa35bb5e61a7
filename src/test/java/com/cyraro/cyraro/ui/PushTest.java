/*
 * Checks push handling in two states. With the app closed, pushes become one notification that
 * opens its link when tapped. With the app open, no notification appears and the drawer badges and
 * the open conversation update. A second user's actions are made through raw HTTP calls to the
 * stub server with post(), using that user's session cookie. notifications() and text() read what
 * the shadowed NotificationManager holds.
 */
package com.cyraro.cyraro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cyraro.cyraro.SignedIn;
import com.cyraro.stubs.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Push: the device's id reported, notifications while away, and a push while the app is open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PushTest {

    /**
     * Anna (u1) is the signed-in user with two new notifications; Ben (u2) acts against the server
     * as the second phone.
     */
    static final String ANNA_AND_BEN = "{\"users\": [{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\","
            + " \"birthday\": \"1990-05-17\", \"facebookToken\": \"tok-anna\", \"counts\": {\"newNotification\": 2}},"
            + " {\"id\": \"u2\", \"name\": \"Ben Olsen\", \"gender\": \"MALE\", \"birthday\": \"1988-01-02\", \"facebookToken\": \"tok-ben\","
            + " \"crushpoints\": 50, \"diamonds\": 5}]}";

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing text into "null" instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushesWhileAwayShowNotificationsThatOpenTheirPlace() {
        try (SignedIn s = new SignedIn(ANNA_AND_BEN, "tok-anna")) {
            List<String> requests = s.server.requests();
            // The push registration must come before the device report; if either path is missing,
            // indexOf gives -1 and the check fails.
            assertTrue(requests.toString(), requests.indexOf("/v1/user/push") >= 0 && requests.indexOf("/v1/user/device") > requests.indexOf("/v1/user/push"));

            s.device.back();
            // With no activity left, the app counts as away, so pushes should become
            // notifications.
            assertNull(s.device.activity());
            // The payload has the message, a link without its scheme, and an "aps" JSON string
            // whose badge should reach the launcher.
            s.device.push(Map.of("message", "Ben Olsen follows you", "u", "profile?id=u2", "aps", "{\"badge\":3}"));
            assertEquals(1, notifications().size());
            assertEquals("Ben Olsen follows you", text(notifications().get(0)));
            assertTrue(s.device.describe().contains("launcher badge: 3"));

            s.device.push(Map.of("message", "Ben Olsen likes your post", "u", "feed?id=f1", "aps", "{\"sound\":\"default\"}"));
            // A second push replaces the first instead of adding to it: there is still one
            // notification, and its text becomes a count.
            assertEquals(1, notifications().size());
            assertEquals("2 new notifications", text(notifications().get(0)));

            // Tapping opens the latest push's link (feed?id=f1, which shows CommentFragment, as in
            // LinkTest) and clears the notification.
            s.device.tapNotification();
            assertTrue(s.device.activity() instanceof HomeActivity);
            assertEquals("CommentFragment", s.device.fragment());
            assertTrue(notifications().isEmpty());
        }
    }

    /**
     * Open, the app shows no notification: the push is a notice, the badges follow the server, and
     * an open conversation shows the new message.
     */
    @Test
    public void aPushWhileOpenUpdatesTheBadgesAndTheOpenConversation() throws IOException {
        try (SignedIn s = new SignedIn(ANNA_AND_BEN, "tok-anna")) {
            // Keeps only the name=value part of Ben's session cookie, the text before the first
            // ';'.
            String ben = post(s.server, "/auth/connectWithFB", "{\"token\": \"tok-ben\"}", null).getHeaderField("Set-Cookie").split(";")[0];
            post(s.server, "/profile/follow", "{\"profileId\": \"u1\"}", ben);
            post(s.server, "/inbox/sendMessage", "{\"text\": \"Hi Anna\", \"profileId\": \"u1\", \"isBoosted\": 0}", ben);
            // Pulls the first convId from the JSON list of Ben's inbox conversations.
            Matcher conversation = Pattern.compile("\"convId\":\"([^\"]+)\"").matcher(new String(post(s.server, "/inbox/conversations",
                    "{\"limit\": 10, \"offset\": 0, \"type\": \"inbox\"}", ben).getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(conversation.find());
            String link = "conversation?id=" + conversation.group(1);

            s.device.push(Map.of("message", "Ben Olsen: Hi Anna", "u", link));
            // With the app open, the push adds no notification.
            assertTrue(notifications().isEmpty());
            s.device.tab("");
            String screen = s.device.describe();
            assertTrue(screen, screen.contains("Ben Olsen: Hi Anna") && screen.contains("Inbox\n  drawer_item_notification: 1")
                    && screen.contains("Alerts\n  drawer_item_notification: 4"));
            s.device.back();

            s.device.link("cyraro://" + link);
            assertTrue(s.device.describe().contains("Hi Anna"));
            post(s.server, "/inbox/sendMessage", "{\"text\": \"Are you there?\", \"profileId\": \"u1\", \"isBoosted\": 1}", ben);
            // A push with only a link and no message still updates the open conversation.
            s.device.push(Map.of("u", link));
            assertTrue(s.device.describe().contains("Are you there?"));
        }
    }

    /** Another phone's request to the server: a JSON body, with the session cookie when given. */
    static HttpURLConnection post(ApiServer server, String path, String json, String cookie) throws IOException {
        // The URL is built from the server's API base plus the given path.
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Asking for the response code sends the request and waits for the answer before
        // returning; for an error status this call does not throw, so callers read headers or the
        // body from the returned connection.
        c.getResponseCode();
        return c;
    }
}
