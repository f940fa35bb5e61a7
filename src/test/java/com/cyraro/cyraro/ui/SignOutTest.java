package com.cyraro.cyraro.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.api.util.PersistentCookieStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign out and delete the account from the More page: back to the login screen, nothing of the session left. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /**
     * Opens More, taps the button and answers its dialog.
     */
    private static void pick(SignedIn s, String button, String answer) {
        s.device.tab("More");
        s.device.tap(button);
        s.device.dialogButton(answer);
    }

    /**
     * Signed out, the session is gone and the next sign-in goes through Facebook again; deleted,
     * the user is gone from the server, so the same Facebook account signs up anew.
     */
    @Test
    public void signOutAndDeleteAccountReturnToLogin() {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            // Negative cancels the sign-out and leaves the user on home.
            pick(s, "profileMoreLogoutButton", "negative");
            assertTrue(s.device.activity() instanceof HomeActivity);
            s.device.tap("profileMoreLogoutButton");
            s.device.dialogButton("positive");
            assertTrue(s.device.activity() instanceof LoginActivity);
            assertTrue(s.server.requests().contains("/v1/auth/logout"));
            // A new store reads the saved cookies, so an empty list means nothing was kept.
            assertTrue(new PersistentCookieStore(RuntimeEnvironment.getApplication()).getCookies().isEmpty());
            assertFalse(CMApp.get(RuntimeEnvironment.getApplication()).loggedIn);
            // Once signed out, inject returns false.
            assertFalse(CMApp.get(RuntimeEnvironment.getApplication()).inject(new Object()));

            s.device.tap("authButton");
            assertTrue(s.device.activity() instanceof HomeActivity);
            // Neutral cancels the delete.
            pick(s, "profileMoreDeleteButton", "neutral");
            s.device.tap("profileMoreDeleteButton");
            s.device.dialogButton("positive");
            assertTrue(s.device.activity() instanceof LoginActivity);
            assertTrue(s.server.requests().contains("/v1/user/deleteAccount"));
            // With the account deleted, the same Facebook account has to register again.
            s.device.tap("authButton");
            assertTrue(s.device.activity() instanceof RegisterFailActivity);
        }
    }

    /** When the server can't be reached, the user stays signed in. */
    @Test
    public void aFailedSignOutKeepsTheUserIn() {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            // With the server stopped the logout request fails, and the user must stay signed in.
            s.server.stop();
            pick(s, "profileMoreLogoutButton", "positive");
            assertTrue(s.device.activity() instanceof HomeActivity);
            assertTrue(CMApp.get(RuntimeEnvironment.getApplication()).loggedIn);
        }
    }
}
