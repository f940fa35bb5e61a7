/*
 * Runs the first launch against a fresh stub server: the version check with its optional or forced
 * update dialog, Facebook sign-in, the register form, and the order of the resulting requests.
 * startServer sets the version thresholds and system properties before the Device launches. The
 * @After method resets the RxJava hooks and stops the server, so no scheduler or server carries
 * over between tests. The last test instead uses a SignedIn session to check a return visit.
 */
package com.cyraro.cyraro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.stubs.phone.Device;
import com.cyraro.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** A new user signs in with Facebook, gives birthday and gender, and reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SignInTest {

    /**
     * Null in tests that use SignedIn instead, which is why stopServer checks for it.
     */
    private ApiServer server;

    /**
     * notifyBelow and forceBelow are version thresholds; null leaves that check out.
     */
    private void startServer(String notifyBelow, String forceBelow) {
        server = ApiServer.start(0, null, notifyBelow, forceBelow);
        server.setSystemProperties();
        // A token different from any seeded user's, so authButton leads to registration.
        System.setProperty("facebook.token", "sign-in-test-token");
    }

    @After
    public void stopServer() {
        // Undoes the IO scheduler swap from the rotation test, which would otherwise hold every
        // later request.
        RxJavaHooks.reset();
        if (server != null) server.stop();
    }

    @Test
    public void newUserSignsInWithFacebookAndRegisters() {
        startServer(null, null);
        Device device = new Device().launch();
        assertTrue(device.activity() instanceof LoginActivity);

        device.tap("authButton");
        assertTrue(device.activity() instanceof RegisterFailActivity);

        device.tap("dateText");
        device.date(1990, 5, 17);
        device.select("genderSpinner", 1);
        device.menu("registerFailDone");

        assertTrue(device.activity() instanceof HomeActivity);
        List<String> requests = server.requests();
        // Checks that the listed paths occur as a subsequence: at moves forward to each match and
        // then one past it, so the second "/v1/user/" must be a later request than the first.
        int at = 0;
        for (String path : Arrays.asList("/v1/app/versioncheck", "/v1/user/", "/v1/auth/connectWithFB", "/v1/user/",
                "/v1/user/update", "/v1/app/versioncheck", "/v1/user/")) {
            while (at < requests.size() && !requests.get(at).equals(path)) at++;
            assertTrue(path + " in order in " + requests, at++ < requests.size());
        }
        ListView drawer = device.activity().findViewById(R.id.homeDrawerList);
        assertNotNull(drawer);
        // The drawer holds 11 rows.
        assertEquals(11, drawer.getCount());
        assertNotNull(device.activity().findViewById(R.id.homeContainer));
        assertNotNull(device.fragment());
    }

    /** Below the version the server forces, the app offers only the store and goes no further. */
    @Test
    public void forcedUpdateOffersOnlyTheStore() {
        // A forced threshold of 99.0, which the test expects the app's version to be below.
        startServer(null, "99.0");
        Device device = new Device().launch();

        AlertDialog dialog = (AlertDialog) device.dialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // No user request goes out while the dialog is showing.
        assertFalse(server.requests().contains("/v1/user/"));
        assertTrue(device.activity() instanceof LoginActivity);
    }

    /** Turned while the version check is under way, only the new screen shows its answer. */
    @Test
    public void aTurnDuringTheVersionCheckLeavesOneAnswer() {
        startServer(null, "99.0");
        // Requests wait on this scheduler until it is triggered.
        TestScheduler io = new TestScheduler();
        // Every IO scheduler lookup returns the test scheduler, whatever the default would be.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        Device device = new Device().launch();
        // Rotating before the queued work runs means the answer arrives after the screen has been
        // recreated.
        device.rotate();
        io.triggerActions();
        device.waitFor(5);
        // Exactly one shown dialog means the screen that was replaced did not show its own copy.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNotNull(device.dialog());
    }

    /** A newer version only offers the store: going on without it reaches the sign-in. */
    @Test
    public void aNewerVersionOffersTheStoreOrGoingOn() {
        startServer("99.0", null);
        Device device = new Device().launch();
        AlertDialog dialog = (AlertDialog) device.dialog();
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(server.requests().contains("/v1/user/"));

        // The negative button means going on without updating; the user request and the login
        // layout follow.
        device.dialogButton("negative");
        assertTrue(server.requests().contains("/v1/user/"));
        assertEquals(View.VISIBLE, device.activity().findViewById(R.id.loginLayout).getVisibility());
    }

    /** Without a birthday the register screen says what is missing and sends nothing. */
    @Test
    public void registeringWithoutBirthdayShowsWhatIsMissing() {
        startServer(null, null);
        Device device = new Device().launch();
        device.tap("authButton");
        device.select("genderSpinner", 1);
        device.menu("registerFailDone");
        assertEquals("Please enter your birthday and gender.", ShadowToast.getTextOfLatestToast());
        assertTrue(device.activity() instanceof RegisterFailActivity);
        assertFalse(server.requests().contains("/v1/user/update"));
    }

    /** Opened again later, the kept session cookie reaches the home screen; the bonuses are not given again. */
    @Test
    public void aReturningUserReachesHomeWithoutSigningInAgain() {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            s.device.back();
            assertNull(s.device.activity());
            // Only requests made after the relaunch are examined.
            int before = s.server.requests().size();
            s.device.launch();
            assertTrue(s.device.activity() instanceof HomeActivity);
            List<String> requests = s.server.requests().subList(before, s.server.requests().size());
            assertTrue(requests.contains("/v1/user/"));
            assertFalse(requests.contains("/v1/auth/connectWithFB"));
            s.device.tab("");
            String screen = s.device.describe();
            // The balance stays at 1.5k and no daily bonus text appears, so no bonus was given
            // again.
            assertTrue(screen, screen.contains("drawer_cp: 1.5k") && !screen.contains("daily bonus"));
        }
    }
}
