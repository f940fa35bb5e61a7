/*
 * Two CookieManagers over separate PersistentCookieStore instances on one application context see
 * each other's cookies. This shows the cookies are kept outside any single store object. The test
 * also checks that an already-expired cookie is dropped, that a replacement made through one
 * manager reaches the other, and that removeAll empties both.
 */
package com.cyraro.cyraro.data.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The API session lives in cookies: they must outlive the client that received them, and expire. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistentCookieStoreTest {

    /**
     * Builds a response header map as a server's Set-Cookie lines would arrive.
     */
    private static Map<String, List<String>> headers(String... setCookies) {
        return Collections.singletonMap("Set-Cookie", Arrays.asList(setCookies));
    }

    /**
     * Returns the Cookie header the manager would send to url, or an empty list when it would send
     * none.
     */
    private static List<String> sent(CookieManager manager, String url) throws Exception {
        Map<String, List<String>> request = manager.get(new URI(url), Collections.<String, List<String>>emptyMap());
        List<String> cookies = request.get("Cookie");
        return cookies == null ? Collections.<String>emptyList() : cookies;
    }

    @Test
    public void sessionCookieSurvivesANewStoreAndExpires() throws Exception {
        URI api = new URI("http://127.0.0.1:8080/v1/auth/connectWithFB");
        CookieManager first = new CookieManager(new PersistentCookieStore(RuntimeEnvironment.getApplication()), CookiePolicy.ACCEPT_ALL);
        // Max-Age=0 makes "short" expire on arrival, so only "session" should be stored.
        first.put(api, headers("session=abc; Path=/", "short=1; Path=/; Max-Age=0"));

        CookieManager later = new CookieManager(new PersistentCookieStore(RuntimeEnvironment.getApplication()), CookiePolicy.ACCEPT_ALL);
        // Path=/ lets the cookie set on the auth path also be sent to /v1/user/.
        assertEquals(Collections.singletonList("session=abc"), sent(later, "http://127.0.0.1:8080/v1/user/"));

        // The same name, path and host replace "abc" instead of adding a second cookie.
        later.put(api, headers("session=def; Path=/"));
        assertEquals(Collections.singletonList("session=def"), sent(first, "http://127.0.0.1:8080/v1/user/"));

        later.getCookieStore().removeAll();
        // Removing the cookies through the later store also empties what the first manager sends.
        assertTrue(sent(first, "http://127.0.0.1:8080/v1/user/").isEmpty());
    }
}
