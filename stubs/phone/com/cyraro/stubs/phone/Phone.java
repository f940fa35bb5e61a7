// The phone's stand-in: the start command. Starts the stand-in API server in-process, points the
// app's settings at it and runs the app on a Device, driven by commands on stdin (see PhoneSession).
// Phone [--port N] [--seed file.json] [--notify-below v] [--force-below v] [--facebook-token TOKEN]
//       [--facebook-friends id:Name,...]
package com.cyraro.stubs.phone;

import com.cyraro.stubs.server.ApiServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.nio.file.Path;
import java.nio.file.Paths;

public class Phone {

    public static void main(String[] args) {
        int port = 0;
        Path seed = null;
        String notifyBelow = null, forceBelow = null, token = "phone-user-token";
        for (int i = 0; i < args.length; i += 2) {
            String value = i + 1 < args.length ? args[i + 1] : null;
            if (value == null) usage();
            else if (args[i].equals("--port")) port = Integer.parseInt(value);
            else if (args[i].equals("--seed")) seed = Paths.get(value);
            else if (args[i].equals("--notify-below")) notifyBelow = value;
            else if (args[i].equals("--force-below")) forceBelow = value;
            else if (args[i].equals("--facebook-token")) token = value;
            else if (args[i].equals("--facebook-friends")) System.setProperty("facebook.friends", value);
            else usage();
        }
        ApiServer server = ApiServer.start(port, seed, notifyBelow, forceBelow);
        server.setSystemProperties();
        System.setProperty("facebook.token", token);
        System.out.println("API server: " + server.apiUrl() + "  (commands: help)");
        Result result = JUnitCore.runClasses(PhoneSession.class);
        for (Failure failure : result.getFailures()) System.out.println("session failed: " + failure.getTrace());
        server.stop();
        System.out.flush();
        System.exit(result.wasSuccessful() && System.getProperty("phone.crashed") == null ? 0 : 1);
    }

    private static void usage() {
        System.err.println("Phone [--port N] [--seed file.json] [--notify-below v] [--force-below v] [--facebook-token TOKEN]"
                + " [--facebook-friends id:Name,...]");
        System.exit(2);
    }
}
