/*
 * Sends deep links and shares to a simulated phone and checks the screen each one opens, for a
 * signed-in user and for a cold start before sign-in. Native graphics mode lets Bitmap.compress
 * write a real PNG for the image share. The second test runs its own ApiServer and stops it in
 * finally.
 */
package com.cyraro.cyraro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.ui.child.post.PostActivity;
import com.cyraro.cyraro.ui.component.PhotoActivity;
import com.cyraro.stubs.phone.Device;
import com.cyraro.stubs.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;

/** Links and shares go through SplashActivity to the home screen, which opens what they name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkTest {

    @Test
    public void linksAndSharesOpenTheirScreens() throws IOException {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            // Pairs of a link and the simple name of the fragment it should show.
            String[][] links = {{"cyraro://hashtag?text=oslo", "HashtagFragment"}, {"cyraro://feed?id=f1", "CommentFragment"},
                    {"cyraro://profile?id=u1", "ProfileFragment"}, {"cyraro://conversation?id=c1", "ConversationFragment"}};
            for (String[] link : links) {
                s.device.link(link[0]);
                assertEquals(link[0], link[1], s.device.fragment());
                // Going back after each link returns to the feed, which the assertion after the
                // loop confirms.
                s.device.back();
            }
            assertEquals("FeedFragment", s.device.fragment());

            // The shared text contains #, & and %, to show that these characters reach the
            // composer unchanged.
            s.device.shareText("Look at #this & that, 100%");
            assertTrue(s.device.activity() instanceof PostActivity);
            assertEquals("Look at #this & that, 100%", ((TextView) s.device.activity().findViewById(R.id.postInputText)).getText().toString());
            s.device.back();
            // The query is URL-encoded: %20 is a space and %23 is '#', so the composer shows "Hi
            // #oslo".
            s.device.link("cyraro://post?text=Hi%20%23oslo");
            assertEquals("Hi #oslo", ((TextView) s.device.activity().findViewById(R.id.postInputText)).getText().toString());
            s.device.back();

            File image = File.createTempFile("shared", ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                // A 40×30 bitmap written as PNG; for PNG the quality of 100 is ignored because the
                // format is lossless.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            s.device.shareImage(image);
            assertTrue(s.device.activity() instanceof PhotoActivity);
            // Accepting the photo leads to the post composer with its remove-photo control shown.
            s.device.tap("photoUse");
            assertTrue(s.device.activity() instanceof PostActivity);
            assertTrue(s.device.describe().contains("postRemovePhoto"));
        }
    }

    /** A link that opens the app from cold waits for the sign-in, then opens; one it can't read changes nothing. */
    @Test
    public void aLinkBeforeSignInOpensAfterItAndAnUnknownOneIsLeft() {
        // Same start call as SignInTest's, with both version thresholds null, so no update dialog
        // blocks the launch.
        ApiServer server = ApiServer.start(0, null, null, null);
        try {
            server.setSystemProperties();
            System.setProperty("facebook.token", "link-test-token");
            Device device = new Device();
            device.link("cyraro://hashtag?text=oslo");
            // From a cold start the link first leads to the login screen; the hashtag only opens
            // after registration.
            assertTrue(device.activity() instanceof LoginActivity);
            device.tap("authButton");
            device.tap("dateText");
            device.date(1990, 5, 17);
            device.menu("registerFailDone");
            assertEquals("HashtagFragment", device.fragment());

            // A link with an unknown host and a hashtag link without text both leave
            // HashtagFragment in place.
            device.link("cyraro://nowhere?id=1");
            device.link("cyraro://hashtag");
            assertEquals("HashtagFragment", device.fragment());
        } finally {
            server.stop();
        }
    }
}
