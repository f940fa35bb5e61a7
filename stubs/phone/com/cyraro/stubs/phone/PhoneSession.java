// The phone's stand-in: the Robolectric session of the start command (Phone). Launches the app on a
// Device and runs the commands read from System.in, one a line, printing the screen after each.
// Not named *Test so that surefire leaves it alone.
package com.cyraro.stubs.phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {

    static final String HELP = String.join("\n",
            "tap <id> [row]          tap the shown view with this id (a list's row by position, also in a pager)",
            "tap <id> <text>         tap the link that shows this text in the view, e.g. tap feedItemText #oslo",
            "doubletap <id>          tap the view twice quickly",
            "hold <id> [row]         long-press the shown view with this id (a list's row by position)",
            "scroll <id> <row>       scroll the list with this id to the row at this position",
            "pull <id>               pull the list with this id down to refresh it",
            "pick <path>             give the gallery or camera the app opened this image file",
            "type <id> <text>        type into a text field or search view (also the action bar search)",
            "menu <id>               pick an options-menu item",
            "swipe left|right        swipe the top crush card",
            "swipe left|right <id>   swipe the pager with this id to its next or previous page",
            "bubble <n> [tap|twice|centre]  tap, double-tap or drag onto the centre the n-th bubble (inner ring first)",
            "pinch in|out            zoom the bubbles in (fingers apart) or out (together)",
            "tab [row|label]         pick a row of the home drawer (0 is its header) or the row with this label; alone, open it",
            "select <id> <position>  choose a spinner item",
            "date <yyyy> <m> <d>     set the shown date picker and press OK",
            "dialog <positive|negative|neutral|text>  press a button (or row) of the shown dialog",
            "back                    press back",
            "launch                  tap the app's icon in the launcher",
            "rotate                  turn the phone between portrait and landscape",
            "link <uri>              open a link, e.g. cyraro://profile?id=u1",
            "share text <text>       share text into the app",
            "share image <path>      share an image file into the app",
            "push key=value ...      deliver a push message (message=..., u=..., aps={...})",
            "notification            tap the newest notification in the status bar",
            "wait <seconds>          let time pass on the phone with the app running",
            "location <lat> <lng>    give the device a location",
            "screenshot <file.png>   save the screen as a PNG",
            "show                    print the screen",
            "quit                    end the session");

    @Test
    public void run() throws Exception {
        Device device = new Device();
        try {
            device.launch();
        } catch (RuntimeException e) {
            crash(e, device);
            return;
        }
        System.out.print(device.describe());
        System.out.flush();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                if (run(device, line)) System.out.print(device.describe());
            } catch (Device.Refusal | NumberFormatException e) {
                System.out.println("error: " + e.getMessage());
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println("error: missing argument (help lists the commands)");
            } catch (RuntimeException e) {
                crash(e, device);
                return;
            }
            System.out.flush();
        }
    }

    /** An uncaught exception ends the app's process on Android, so it ends the session too. */
    private static void crash(RuntimeException e, Device device) {
        System.setProperty("phone.crashed", "true");
        System.out.println("crash: " + e);
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t != e) System.out.println("  caused by: " + t);
            for (StackTraceElement s : t.getStackTrace()) {
                if (s.getClassName().startsWith("com.cyraro.cyraro")) {
                    System.out.println("    at " + s);
                }
            }
        }
        try {
            System.out.print(device.describe());
        } catch (RuntimeException ignored) {
        }
        System.out.println("the app crashed; the session ends");
        System.out.flush();
    }

    /** Runs one command; false when there is no screen to print (help). */
    static boolean run(Device d, String line) throws Exception {
        String[] w = line.split("\\s+");
        String rest = w.length > 1 ? line.substring(line.indexOf(w[1], w[0].length())) : "";
        switch (w[0]) {
            case "tap":
                if (w.length > 2 && !w[2].matches("-?\\d+")) d.tapLink(w[1], rest.substring(w[1].length()).trim());
                else d.tap(w[1], w.length > 2 ? Integer.valueOf(w[2]) : null);
                break;
            case "doubletap":
                d.doubleTap(w[1]);
                break;
            case "hold":
                d.hold(w[1], w.length > 2 ? Integer.valueOf(w[2]) : null);
                break;
            case "scroll":
                d.scroll(w[1], Integer.parseInt(w[2]));
                break;
            case "pull":
                d.pull(w[1]);
                break;
            case "pick":
                d.pick(new File(rest));
                break;
            case "type":
                d.type(w[1], w.length > 2 ? rest.substring(w[1].length()).trim() : "");
                break;
            case "menu":
                d.menu(w[1]);
                break;
            case "swipe":
                if ((w[1].equals("left") || w[1].equals("right")) && w.length > 2) d.swipe(w[1].equals("right"), w[2]);
                else if (w[1].equals("left") || w[1].equals("right")) d.swipe(w[1].equals("right"));
                else throw new Device.Refusal("swipe left|right [id]");
                break;
            case "bubble":
                d.bubble(Integer.parseInt(w[1]), w.length > 2 ? w[2] : "tap");
                break;
            case "pinch":
                if (!w[1].equals("in") && !w[1].equals("out")) throw new Device.Refusal("pinch in|out");
                d.pinch(w[1].equals("in"));
                break;
            case "tab":
                d.tab(rest);
                break;
            case "select":
                d.select(w[1], Integer.parseInt(w[2]));
                break;
            case "date":
                d.date(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                break;
            case "dialog":
                d.dialogButton(rest);
                break;
            case "back":
                d.back();
                break;
            case "launch":
                d.launch();
                break;
            case "rotate":
                d.rotate();
                break;
            case "link":
                d.link(w[1]);
                break;
            case "share":
                String what = rest.substring(w[1].length()).trim();
                if (w[1].equals("text")) d.shareText(what);
                else if (w[1].equals("image")) d.shareImage(new File(what));
                else throw new Device.Refusal("share text|image ...");
                break;
            case "push":
                Map<String, String> extras = new LinkedHashMap<>();
                // A value runs to the next " key=", so a message may hold spaces.
                for (String pair : rest.split("\\s+(?=[A-Za-z_][A-Za-z0-9_.]*=)")) {
                    int eq = pair.indexOf('=');
                    if (eq < 1) throw new Device.Refusal("push key=value ...");
                    extras.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
                d.push(extras);
                break;
            case "notification":
                d.tapNotification();
                break;
            case "wait":
                d.waitFor(Integer.parseInt(w[1]));
                break;
            case "location":
                d.location(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                break;
            case "screenshot":
                d.screenshot(new File(rest));
                System.out.println("saved " + new File(rest).getAbsolutePath());
                return false;
            case "show":
                d.settle();
                break;
            case "help":
                System.out.println(HELP);
                return false;
            default:
                throw new Device.Refusal("unknown command " + w[0] + " (help lists them)");
        }
        return true;
    }
}
