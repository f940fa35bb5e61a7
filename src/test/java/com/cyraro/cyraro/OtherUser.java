package com.cyraro.cyraro;

import com.cyraro.stubs.server.ApiServer;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * For tests: a user of the stand-in server other than the phone's (or the phone's user in a second
 * session), signed in with its Facebook token and calling the API as the app does.
 */
public class OtherUser {
    /**
     * Each instance has its own cookie jar. It keeps the session from sign-in, separate from the
     * phone's and from other instances.
     */
    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    private final String api;

    public OtherUser(ApiServer server, String facebookToken) {
        api = server.apiUrl();
        // The token goes into the JSON unescaped, so it must not contain quotes or backslashes.
        post("/auth/connectWithFB", "{\"token\": \"" + facebookToken + "\"}");
    }

    /** POSTs the JSON body to the API path and returns the answer. */
    public String post(String path, String json) {
        HttpRequest request = HttpRequest.newBuilder(URI.create(api + path)).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)).build();
        try {
            // The body is returned for any status; an error answer does not throw.
            return http.send(request, HttpResponse.BodyHandlers.ofString()).body();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
