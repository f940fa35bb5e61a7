package com.cyraro.cyraro;

import com.cyraro.cyraro.ui.HomeActivity;
import com.cyraro.stubs.phone.Device;
import com.cyraro.stubs.server.ApiServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * For tests: the stand-in server started with a seed (the JSON of ApiServer's seed file), and the
 * phone signed in through Facebook as the seeded user with this token, on the home screen.
 * close() stops the server.
 */
public class SignedIn implements AutoCloseable {
    public final ApiServer server;
    public final Device device;

    public SignedIn(String seedJson, String facebookToken) {
        try {
            // ApiServer.start takes the seed as a file, so the JSON is written to a temp file
            // first.
            Path seed = Files.createTempFile("seed", ".json");
            Files.writeString(seed, seedJson);
            server = ApiServer.start(0, seed, null, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Set before the device launches, so the app started next points at this server and signs
        // in with this token.
        server.setSystemProperties();
        System.setProperty("facebook.token", facebookToken);
        device = new Device().launch();
        device.tap("authButton");
        // Fails here with a dump of the screen, rather than later in the test.
        if (!(device.activity() instanceof HomeActivity)) {
            throw new IllegalStateException("not on the home screen:\n" + device.describe());
        }
    }

    @Override
    public void close() {
        // Only the server is stopped. The system properties set above stay set.
        server.stop();
    }
}
