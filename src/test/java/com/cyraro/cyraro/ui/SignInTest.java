package com.cyraro.cyraro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.cyraro.cyraro.R;
import com.cyraro.stubs.phone.Device;
import com.cyraro.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A new user signs in with Facebook, gives birthday and gender, and reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private ApiServer server;

    private void startServer(String forceBelow) {
        server = ApiServer.start(0, null, null, forceBelow);
        server.setSystemProperties();
        System.setProperty("facebook.token", "sign-in-test-token");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newUserSignsInWithFacebookAndRegisters() {
        startServer(null);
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
        int at = 0;
        for (String path : Arrays.asList("/v1/app/versioncheck", "/v1/user/", "/v1/auth/connectWithFB", "/v1/user/",
                "/v1/user/update", "/v1/app/versioncheck", "/v1/user/")) {
            while (at < requests.size() && !requests.get(at).equals(path)) at++;
            assertTrue(path + " in order in " + requests, at++ < requests.size());
        }
        ListView drawer = device.activity().findViewById(R.id.homeDrawerList);
        assertNotNull(drawer);
        assertEquals(11, drawer.getCount());
        assertNotNull(device.activity().findViewById(R.id.homeContainer));
        assertNotNull(device.fragment());
    }

    /** Below the version the server forces, the app offers only the store and goes no further. */
    @Test
    public void forcedUpdateOffersOnlyTheStore() {
        startServer("99.0");
        Device device = new Device().launch();

        AlertDialog dialog = (AlertDialog) device.dialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(server.requests().contains("/v1/user/"));
        assertTrue(device.activity() instanceof LoginActivity);
    }
}
