package com.cyraro.cyraro.ui.main.feed;

import com.cyraro.stubs.server.ApiServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** For tests: another seeded user, signed in with its Facebook token, acting on the server from another phone. */
public class OtherUser {
    private final ApiServer server;
    private String cookie;

    public OtherUser(ApiServer server, String facebookToken) {
        this.server = server;
        call("/auth/connectWithFB", "{\"token\": \"" + facebookToken + "\"}");
    }

    /** Sends a JSON body to an API path (such as /feed/nice) and returns the answer's body. */
    public String call(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            String set = c.getHeaderField("Set-Cookie");
            if (set != null) cookie = set.split(";")[0];
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
