/*
 * Covers writing a post from the feed footer as Anna: the character counter, Facebook sharing and
 * anonymous posts. It also covers refusal of empty and over-long text, a place taken from a
 * granted location permission, and photos from the gallery or camera that pass through crop and
 * filter screens. Results are checked at the top of Anna's feed with FeedTest helpers, in her
 * profile list, and in the everyone feed fetched as Ben and parsed with Gson. Native graphics mode
 * lets the photo test's bitmaps be decoded and cropped for real.
 */
package com.cyraro.cyraro.ui.child.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.model.Feed;
import com.cyraro.cyraro.data.response.FeedResponse;
import com.cyraro.cyraro.data.viewmodel.FeedItem;
import com.cyraro.cyraro.ui.HomeActivity;
import com.cyraro.cyraro.ui.component.FilterActivity;
import com.cyraro.cyraro.ui.component.PhotoActivity;
import com.cyraro.cyraro.ui.main.feed.FeedTest;
import com.cyraro.cyraro.OtherUser;
import com.cyraro.stubs.phone.Device;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Locale;

import javax.imageio.ImageIO;

/** Writing a post (PostActivity): text with its counter, a photo, anonymous, shared to Facebook; it tops the feed and the profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostTest {

    /** The everyone feed as another user sees it. */
    static Feed seenBy(OtherUser other, int index) {
        // The date format has to match the server's timestamps, or Gson throws while parsing the
        // post dates. Index 0 is where the tests expect the newest post.
        String json = other.post("/feed/everyone", "{\"limit\": 10}");
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(json, FeedResponse.class).posts.get(index);
    }

    /**
     * The first row of the feed as currently shown on the device.
     */
    static FeedItem top(Device device) {
        return FeedTest.posts(device).get(0);
    }

    @Test
    public void textAnonymousAndSharedOnFacebook() {
        try (SignedIn s = new SignedIn(FeedTest.seed(2, ""), "tok-anna")) {
            OtherUser ben = new OtherUser(s.server, "tok-ben");
            s.device.tap("feedFooter");
            // The counter starts at 160. "Hello from the #harbour" is 23 characters, so it drops
            // to 137.
            assertEquals("160", FeedTest.text(s.device, "postCharCounter"));
            s.device.type("postInputText", "Hello from the #harbour");
            assertEquals("137", FeedTest.text(s.device, "postCharCounter"));
            s.device.tap("facebookShare");
            s.device.tap("imageButtonPost");
            assertTrue(s.device.activity() instanceof HomeActivity);
            assertEquals("Hello from the #harbour", top(s.device).feedData.text);
            assertTrue(s.device.describe().contains("toast: Shared on Facebook"));
            // Ben's view names Anna as the author, since this post is not anonymous.
            assertEquals("Anna Berg", seenBy(ben, 0).subjectName);
            // Tab "3" is the profile, where the new post also heads profileListView; tab "1" goes
            // back to the feed.
            s.device.tab("3");
            assertEquals("Hello from the #harbour", FeedTest.rows(s.device, com.cyraro.cyraro.R.id.profileListView).get(0).feedData.text);
            s.device.tab("1");

            s.device.tap("feedFooter");
            s.device.type("postInputText", "Guess who");
            // Toggling anonymous changes the preview name straight away, before anything is sent.
            s.device.tap("anonymousPost");
            assertEquals("Anonymous", FeedTest.text(s.device, "postProfileName"));
            s.device.tap("imageButtonPost");
            assertEquals("Anonymous", top(s.device).subjectName);
            assertEquals("Anonymous", seenBy(ben, 0).subjectName);
            // Ben also gets no subjectId, so an anonymous author is not exposed through his feed.
            assertNull(seenBy(ben, 0).subjectId);
        }
    }

    /** An empty post can't be sent; one longer than the counter allows is refused and the notice ends. */
    @Test
    public void emptyAndTooLongPosts() {
        try (SignedIn s = new SignedIn(FeedTest.seed(2, ""), "tok-anna")) {
            s.device.tap("feedFooter");
            // With no text the send button is disabled, so an empty post cannot even be tapped.
            assertFalse(s.device.activity().findViewById(com.cyraro.cyraro.R.id.imageButtonPost).isEnabled());
            s.device.type("postInputText", "x".repeat(170));
            // 170 characters against the 160 limit leave the counter at -10.
            assertEquals("-10", FeedTest.text(s.device, "postCharCounter"));
            s.device.tap("imageButtonPost");
            String screen = s.device.describe();
            assertTrue(screen, screen.contains("toast: Your post could not be sent."));
            // After the refusal no sending notice lingers, and the top of the feed is still f2, as
            // before the attempt.
            assertFalse(screen, screen.contains("Sending your post"));
            assertEquals("f2", top(s.device).feedCode);
        }
    }

    /**
     * Location asked for when the screen opens and granted: the place comes, the first press of
     * add location opens the list, and the post goes out with its place where decimals take a comma.
     */
    @Test
    public void locationGrantedWhenAskedThenListAndPostWithThePlace() {
        try (SignedIn s = new SignedIn(FeedTest.seed(2, ""), "tok-anna")) {
            // The permission is denied up front, so opening the post screen must ask for it. The
            // device location is then fixed at 59.91, 10.75.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            s.device.location(59.91, 10.75);
            s.device.tap("feedFooter");
            Activity post = s.device.activity();
            ShadowActivity.PermissionsRequest asked = shadowOf(post).getLastRequestedPermission();
            // The activity is expected to ask with request code 3333. The test grants the
            // permission and replays the result into the activity itself, because Robolectric only
            // records permission requests.
            assertEquals(3333, asked.requestCode);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            post.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            s.device.settle();
            // Once settled, the place shows the coordinates to four decimals with dots.
            assertEquals("Place 59.9100 10.7500, Firby", FeedTest.text(s.device, "postProfileLocation"));

            // The first press opens the place list. After the text field takes focus, a second
            // press keeps the list visible rather than closing it.
            s.device.tap("addLocation");
            assertEquals(View.VISIBLE, post.findViewById(com.cyraro.cyraro.R.id.locationListView).getVisibility());
            s.device.tap("postInputText");
            s.device.tap("addLocation");
            assertEquals(View.VISIBLE, post.findViewById(com.cyraro.cyraro.R.id.locationListView).getVisibility());
            s.device.type("postInputText", "At the harbour");
            // The default locale is switched to Germany, where decimals take a comma, only around
            // the send. The finally block restores it for the rest of the run. The stored place
            // must still read with dots.
            Locale locale = Locale.getDefault();
            Locale.setDefault(Locale.GERMANY);
            try {
                s.device.tap("imageButtonPost");
            } finally {
                Locale.setDefault(locale);
            }
            assertEquals("At the harbour", top(s.device).feedData.text);
            assertEquals("Place 59.9100 10.7500, Firby", top(s.device).feedData.location);
        }
    }

    /** A photo from the gallery or the camera goes through PhotoActivity (cropped square) and FilterActivity (cancelled, saved). */
    @Test
    public void photoFromGalleryAndCamera() throws Exception {
        // A 300×200 JPEG in a temp file. The square crop leaves 200×200, the shorter side.
        File file = File.createTempFile("beach", ".jpg");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
        try (SignedIn s = new SignedIn(FeedTest.seed(2, ""), "tok-anna")) {
            s.device.tap("feedFooter");
            s.device.tap("pickPhoto");
            s.device.dialogButton("Choose from gallery");
            s.device.pick(file);
            assertTrue(s.device.activity() instanceof PhotoActivity);
            s.device.tap("photoFilter");
            assertTrue(s.device.activity() instanceof FilterActivity);
            // The Kiwi filter is picked and then cancelled, which returns to PhotoActivity. The
            // camera round below saves the Lucky filter instead.
            s.device.tap("filterKiwi");
            s.device.tap("filterCancel");
            s.device.tap("photoUse");
            s.device.type("postInputText", "At the beach");
            s.device.tap("imageButtonPost");
            // The post's photo field is a URL that ImageIO can fetch and decode.
            BufferedImage sent = ImageIO.read(new URL(top(s.device).feedData.photo));
            assertEquals(200, sent.getWidth());
            assertEquals(200, sent.getHeight());

            s.device.tap("feedFooter");
            s.device.tap("pickPhoto");
            // The camera path is fed the same file through pick, and its photo must still come out
            // 200 wide.
            s.device.dialogButton("Take a picture");
            s.device.pick(file);
            s.device.tap("photoFilter");
            s.device.tap("filterLucky");
            s.device.tap("filterSave");
            assertTrue(s.device.activity() instanceof PhotoActivity);
            s.device.tap("photoUse");
            s.device.type("postInputText", "From the camera");
            s.device.tap("imageButtonPost");
            assertEquals("From the camera", top(s.device).feedData.text);
            assertEquals(200, ImageIO.read(new URL(top(s.device).feedData.photo)).getWidth());
        }
    }
}
