// The phone's stand-in: runs the app under Robolectric as Android launches it (application, launcher
// activity, the activities and services it starts, a back stack) and gives the user's actions.
package com.cyraro.stubs.phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.ui.custom.ChildFragment;
import com.cyraro.cyraro.ui.custom.ContainerFragment;
import com.cyraro.cyraro.ui.custom.navdrawer.NavMenuItem;
import com.cyraro.cyraro.ui.main.crush.SwipeFling.SwipeFlingAdapterView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Device {

    private static final int STEP_MS = 25, QUIET_MS = 400, CAP_MS = 20000;
    private static final String BADGE_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String[] BUBBLE_RINGS = {"innerCircleView", "middleCircleView", "outerCircleView"};

    private enum State { CREATED, STARTED, RESUMED, PAUSED, STOPPED }

    private static final class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        Entry caller;
        int requestCode;
        State state = State.CREATED;
        boolean visible;
        final List<Runnable> results = new ArrayList<>();
    }

    /** An action the screen does not allow (no such view, no dialog shown ...). */
    public static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final Map<String, Integer> lastStartIds = new LinkedHashMap<>();
    private final List<String> notes = new ArrayList<>();
    private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());
    private int startId, toastsSeen;
    // The app screen that last asked another app (a gallery, a camera) for a result, and what it sent.
    private Entry pickCaller;
    private Intent pickIntent;
    private long locationNanos;

    public Device() {
        // The user grants location and storage at install, as on Android before runtime permissions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Alarms go off when their time comes, sent to the receivers the manifest names, and the
        // launcher takes badge counts (ShortcutBadger's broadcast).
        ShadowAlarmManager.setAutoSchedule(true);
        try {
            for (ActivityInfo receiver : app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_RECEIVERS).receivers) {
                // Each receiver is made once and kept for every broadcast, where Android makes a
                // receiver declared in the manifest anew for each one.
                app.registerReceiver((BroadcastReceiver) Class.forName(receiver.name).getDeclaredConstructor().newInstance(), new IntentFilter());
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ComponentName launcher = new ComponentName("com.android.launcher", "com.android.launcher.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter(BADGE_UPDATE));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                notes.add("launcher badge: " + intent.getIntExtra("badge_count", 0));
            }
        }, new IntentFilter(BADGE_UPDATE));
        // A finger works the screen, so it is in touch mode: lists show no selected row.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // A new process shows none of the notices an earlier run of the app queued.
        Crouton.cancelAllCroutons();
    }

    // region launching and settling

    /** The launcher's tap on the app icon. */
    public Device launch() {
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
        settle();
        return this;
    }

    /** Runs the main looper, the started activities and services until nothing new happens for a while. */
    public void settle() {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int waited = 0; waited < CAP_MS; waited += STEP_MS) {
            Duration next = main.getNextScheduledTaskTime();
            boolean busy = !main.isIdle() || (!next.isZero() && next.toMillis() <= SystemClock.uptimeMillis() + STEP_MS);
            main.idleFor(Duration.ofMillis(STEP_MS));
            busy |= takeStartedActivities();
            busy |= reconcile();
            busy |= takeServices();
            busy |= workersBusy();
            busy |= slide(DrawerLayout.class) | slide(SlidingUpPanelLayout.class);
            if (activity() != null) letGo(activity().getWindow().getDecorView());
            if (busy) quiet = 0;
            else if ((quiet += STEP_MS) >= QUIET_MS) return;
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        notes.add("still busy after " + CAP_MS / 1000 + " s");
    }

    /** Moves the top activity's sliding drawer or panel of this kind on, as the screen's frames do; true while it still moves. */
    private boolean slide(Class<? extends ViewGroup> kind) {
        Activity activity = activity();
        View found = activity == null ? null : search(activity.getWindow().getDecorView(), kind::isInstance);
        if (found == null) return false;
        View moving = ((ViewGroup) found).getChildAt(1);
        int left = moving.getLeft(), top = moving.getTop();
        found.computeScroll();
        return moving.getLeft() != left || moving.getTop() != top;
    }

    /**
     * A parent draws a view it let go of (a popped page) until the view's animation ends, and drops
     * it at the frame after. Robolectric runs such animations without frames, so they are dropped here.
     */
    private static void letGo(View view) {
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        List<View> leaving = ReflectionHelpers.getField(group, "mDisappearingChildren");
        boolean ended = leaving != null && !leaving.isEmpty();
        for (int i = 0; ended && i < leaving.size(); i++) {
            ended = leaving.get(i).getAnimation() == null || leaving.get(i).getAnimation().hasEnded();
        }
        if (ended) group.clearDisappearingChildren();
        for (int i = 0; i < group.getChildCount(); i++) letGo(group.getChildAt(i));
    }

    /** True while an Rx, IntentService or image picker worker thread runs (a network call waits as RUNNABLE). */
    private static boolean workersBusy() {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        while (group.getParent() != null) group = group.getParent();
        Thread[] threads = new Thread[group.activeCount() * 2 + 16];
        int n = group.enumerate(threads, true);
        for (int i = 0; i < n; i++) {
            String name = threads[i].getName();
            Thread.State state = threads[i].getState();
            // The image picker (multipicker) works on threads of its own.
            boolean picker = threads[i].getClass().getName().startsWith("com.kbeanie.");
            if ((name.startsWith("Rx") || name.startsWith("IntentService[") || picker) && !name.contains("Evictor")
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) return true;
        }
        return false;
    }

    private boolean takeStartedActivities() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(r);
        if (started.isEmpty()) return false;
        shadowOf(app).clearNextStartedActivities();
        Collections.reverse(started);
        // The top activity is taken as the caller of every intent in the batch; on Android a
        // result goes to the activity that asked for it.
        Entry caller = top();
        for (ShadowActivity.IntentForResult r : started) startActivity(r.intent, r.requestCode, caller);
        return true;
    }

    private void startActivity(Intent intent, int requestCode, Entry caller) {
        PackageManager pm = app.getPackageManager();
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        // Another app's activity is never run here, only noted, and an intent that nothing
        // resolves is noted too, where Android throws ActivityNotFoundException.
        if (cn == null || !pkg.equals(cn.getPackageName())) {
            notes.add("opened outside the app: " + intent);
            if (requestCode >= 0 && caller != null) {
                pickCaller = caller;
                pickIntent = intent;
            }
            return;
        }
        ActivityInfo info;
        Class<? extends Activity> cls;
        try {
            info = pm.getActivityInfo(cn, 0);
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // The caller goes on without an exception, unlike Android, which throws
            // ActivityNotFoundException from startActivity.
            notes.add("ActivityNotFoundException (not in the manifest): " + intent);
            return;
        }
        // Only the flags and launch modes read here take effect. Others, such as
        // FLAG_ACTIVITY_CLEAR_TASK, FLAG_ACTIVITY_NO_HISTORY or singleInstance, act as plain
        // starts, and all activities share one stack.
        int flags = intent.getFlags();
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        Entry existing = null;
        for (Entry e : stack) if (e.activity.getClass() == cls && !e.activity.isFinishing()) existing = e;
        if (existing != null && (singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            for (int i = stack.indexOf(existing) + 1; i < stack.size(); i++) stack.get(i).activity.finish();
            if (!singleTask && !singleTop) existing.activity.finish();
            else {
                bringToFront(existing, intent);
                return;
            }
        } else if (existing != null && ((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 || (singleTop && existing == top()))) {
            bringToFront(existing, intent);
            return;
        }
        Entry top = top();
        if (top != null) pause(top);
        Entry e = new Entry();
        e.intent = intent;
        e.caller = caller;
        e.requestCode = requestCode;
        e.controller = Robolectric.buildActivity(cls, new Intent(intent).setComponent(cn));
        e.activity = e.controller.get();
        stack.add(e);
        e.controller.create();
        if (e.activity.isFinishing()) return;
        e.controller.start().postCreate(null);
        e.state = State.STARTED;
        if (!e.activity.isFinishing()) resume(e);
    }

    private void bringToFront(Entry e, Intent intent) {
        Entry top = top();
        if (top != null && top != e) pause(top);
        stack.remove(e);
        stack.add(e);
        pause(e);
        // A stopped activity restarts before onNewIntent here; Android calls onNewIntent first,
        // then onRestart and onStart.
        if (e.state == State.STOPPED) restart(e);
        e.controller.newIntent(intent);
        if (!e.activity.isFinishing()) resume(e);
    }

    /** Finished activities leave the stack (their result goes to their caller); the top resumes, the rest stop. */
    private boolean reconcile() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity.isFinishing()) {
                finish(stack.get(i));
                changed = true;
            }
        }
        Entry top = top();
        if (top != null && top.state != State.RESUMED) {
            resumeTop();
            changed = true;
        }
        // Every activity below the top stops, even under a translucent or dialog-themed top, where
        // Android leaves it paused and still visible.
        for (Entry e : stack) {
            if (e == top) continue;
            pause(e);
            changed |= stop(e);
        }
        return changed;
    }

    private void finish(final Entry e) {
        boolean wasTop = e == top();
        pause(e);
        stack.remove(e);
        if (e.requestCode >= 0 && e.caller != null && stack.contains(e.caller)) {
            final ShadowActivity finished = shadowOf(e.activity);
            final int code = finished.getResultCode();
            final Intent data = finished.getResultIntent();
            final Activity caller = e.caller.activity;
            e.caller.results.add(new Runnable() {
                @Override
                public void run() {
                    shadowOf(caller).receiveResult(e.intent, code, data);
                }
            });
        }
        if (wasTop) resumeTop();
        stop(e);
        e.controller.destroy();
    }

    private void resumeTop() {
        Entry top = top();
        if (top == null || top.state == State.RESUMED) return;
        if (top.state == State.STOPPED) restart(top);
        resume(top);
    }

    private void restart(Entry e) {
        e.controller.restart();
        e.state = State.STARTED;
    }

    private void resume(Entry e) {
        for (Runnable result : new ArrayList<>(e.results)) result.run();
        e.results.clear();
        e.controller.resume().postResume();
        if (!e.visible) {
            e.controller.visible().windowFocusChanged(true);
            e.visible = true;
        }
        e.state = State.RESUMED;
    }

    /** Pauses the activity if it is resumed. */
    private void pause(Entry e) {
        if (e.state != State.RESUMED) return;
        e.controller.pause();
        e.state = State.PAUSED;
    }

    /** Stops the activity if it is started or paused; true if it did. */
    private boolean stop(Entry e) {
        if (e.state != State.STARTED && e.state != State.PAUSED) return false;
        e.controller.stop();
        e.state = State.STOPPED;
        return true;
    }

    private boolean takeServices() {
        boolean changed = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            changed = true;
            ComponentName cn = intent.getComponent();
            if (cn == null || !pkg.equals(cn.getPackageName())) {
                notes.add("service outside the app: " + intent);
                continue;
            }
            ServiceController<? extends Service> controller = services.get(cn.getClassName());
            if (controller == null) {
                try {
                    controller = Robolectric.buildService(Class.forName(cn.getClassName()).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    notes.add("service not found: " + intent);
                    continue;
                }
                services.put(cn.getClassName(), controller);
            } else {
                controller.withIntent(intent);
            }
            // One counter numbers the starts of all services; Android numbers each service's
            // starts on their own, from 1.
            lastStartIds.put(cn.getClassName(), ++startId);
            controller.startCommand(0, startId);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            if (intent.getComponent() != null) changed |= stopService(intent.getComponent().getClassName());
        }
        for (String name : new ArrayList<>(services.keySet())) {
            ShadowService shadow = shadowOf(services.get(name).get());
            int last = lastStartIds.get(name);
            if (shadow.isStoppedBySelf() || shadow.getStopSelfId() == last || shadow.getStopSelfResultId() == last) {
                changed |= stopService(name);
            }
        }
        return changed;
    }

    private boolean stopService(String name) {
        ServiceController<? extends Service> controller = services.remove(name);
        if (controller == null) return false;
        controller.destroy();
        return true;
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    // endregion

    // region what the user sees

    /** The activity shown, or null when the app has none open. */
    public Activity activity() {
        Entry top = top();
        return top == null ? null : top.activity;
    }

    private Activity shown() {
        if (activity() == null) throw new Refusal("no activity shown (the app is in the background)");
        return activity();
    }

    /** The dialog shown on top, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** The fragment shown: the active tab's top page, else the visible fragments of the activity. */
    public String fragment() {
        Activity activity = activity();
        if (activity == null) return null;
        ContainerFragment container = CMApp.get(activity).getActiveContainer();
        ChildFragment child = container == null ? null : container.getActiveFragment();
        if (child != null && container.getActivity() == activity && container.isVisible()) return child.getClass().getSimpleName();
        StringBuilder names = new StringBuilder();
        List<Fragment> fragments = activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager().getFragments() : null;
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null && f.isVisible()) names.append(names.length() > 0 ? ", " : "").append(f.getClass().getSimpleName());
            }
        }
        return names.length() == 0 ? null : names.toString();
    }

    /** The state after a command: activity, fragment, dialog, toast, notes, then the visible texts. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = activity();
        out.append("activity: ").append(activity == null ? "-" : activity.getClass().getSimpleName());
        if (stack.size() > 1) {
            out.append("  (stack:");
            for (Entry e : stack) out.append(' ').append(e.activity.getClass().getSimpleName());
            out.append(')');
        }
        out.append('\n');
        String fragment = fragment();
        if (fragment != null) out.append("fragment: ").append(fragment).append('\n');
        int[] rings = new int[BUBBLE_RINGS.length];
        if (!bubbles(rings).isEmpty()) {
            out.append(String.format("bubbles: %d inner, %d middle, %d outer%n", rings[0], rings[1], rings[2]));
        }
        if (!services.isEmpty()) {
            out.append("services:");
            for (String name : services.keySet()) out.append(' ').append(name.substring(name.lastIndexOf('.') + 1));
            out.append('\n');
        }
        for (String note : notes) out.append("note: ").append(note).append('\n');
        notes.clear();
        NotificationManager notifications = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if (notificationsSeen.add(n)) {
                out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ")
                        .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        if (toasts.size() > toastsSeen) {
            out.append("toast: ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append('\n');
            toastsSeen = toasts.size();
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog: ").append(dialog.getClass().getSimpleName()).append('\n');
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (activity != null) texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (!view.isShown() || view.getAlpha() == 0 || !view.getGlobalVisibleRect(new Rect())) return;
        String text = null;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.getText().length() > 0) text = tv.getText().toString();
            else if (tv.getHint() != null && tv.getHint().length() > 0) text = "[" + tv.getHint() + "]";
        } else if (view.isClickable() && view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            text = "(" + view.getClass().getSimpleName() + ")";
        }
        if (text != null && view instanceof CompoundButton && ((CompoundButton) view).isChecked()) text += " (checked)";
        if (text != null) {
            text = text.replace('\n', ' ').trim();
            if (text.length() > 100) text = text.substring(0, 97) + "...";
            out.append("  ").append(idName(view)).append(": ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return "-";
        if (view.getId() >>> 24 == 0) return "#" + Integer.toHexString(view.getId());
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }

    // endregion

    // region actions

    /**
     * Taps the shown view with this id name (app ids first, then android ids); with a position, the
     * row of the list, or of the list shown inside the view (a pager's page). A disabled view takes
     * no tap; one that takes no clicks gets the touch of a finger.
     */
    public void tap(String id, Integer position) {
        View view = find(id);
        if (position != null && !(view instanceof AdapterView)) {
            View list = search(view, v -> v instanceof AdapterView && v.getGlobalVisibleRect(new Rect()));
            if (list != null) view = list;
        }
        if (position != null && view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            if (position < 0 || position >= list.getCount()) throw new Refusal(id + " has " + list.getCount() + " rows");
            clickRow(list, position);
        } else if (!view.isEnabled()) {
            throw new Refusal(id + " is disabled");
        } else if (!view.isClickable()) {
            touch(view, 1, 0);
        } else {
            // performClick skips touch dispatch, so touch listeners and parents that intercept
            // touches see nothing of this tap, unlike with a real finger.
            view.performClick();
        }
        settle();
    }

    /** Taps the link that shows this text in the shown text view. */
    public void tapLink(String id, String text) {
        View view = find(id);
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : "";
        int at = shown.toString().indexOf(text);
        ClickableSpan[] links = at < 0 || !(shown instanceof Spanned) ? new ClickableSpan[0]
                : ((Spanned) shown).getSpans(at, at + text.length(), ClickableSpan.class);
        if (links.length == 0) throw new Refusal("no link " + text + " in " + id);
        links[0].onClick(view);
        settle();
    }

    /** Two quick taps of a finger on the shown view. */
    public void doubleTap(String id) {
        touch(find(id), 2, 0);
        settle();
    }

    /**
     * A finger on the middle of the view's shown part: taps times, 150 ms apart, each held for holdMs.
     * The touch goes through the view's window, so the view under the finger that takes it gets it.
     */
    private boolean touch(View view, int taps, long holdMs) {
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) throw new Refusal(idName(view) + " is off the screen");
        View window = view.getRootView();
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < taps; i++, down += 150) {
            window.dispatchTouchEvent(fingers(down, down, MotionEvent.ACTION_DOWN, x, y));
            if (holdMs > 0) ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).idleFor(Duration.ofMillis(holdMs));
            window.dispatchTouchEvent(fingers(down, down + Math.max(holdMs, 50), MotionEvent.ACTION_UP, x, y));
        }
        return true;
    }

    public void tap(String id) {
        tap(id, null);
    }

    /** Clicks the list's row at this position: the row's own listener takes it first, as a touch gives it. */
    private void clickRow(AdapterView<?> list, int position) {
        // A list gives taps on disabled rows (such as headers added as not selectable) to no one.
        if (list.getAdapter() instanceof android.widget.ListAdapter && !((android.widget.ListAdapter) list.getAdapter()).isEnabled(position)) {
            throw new Refusal("row " + position + " can't be tapped");
        }
        View row = row(list, position);
        if (row.hasOnClickListeners()) row.performClick();
        else list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The list's row at this position, scrolled into view first when it is not shown. */
    private View row(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            list.setSelection(position);
            settle();
            row = list.getChildAt(position - list.getFirstVisiblePosition());
        }
        return row;
    }

    /** Long-presses the shown view with this id; with a position, the list row. */
    public void hold(String id, Integer position) {
        View view = find(id);
        boolean taken;
        if (position != null && view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            if (position < 0 || position >= list.getCount()) throw new Refusal(id + " has " + list.getCount() + " rows");
            AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
            View row = row(list, position);
            taken = row.performLongClick() || (listener != null && listener.onItemLongClick(list, row, position, list.getItemIdAtPosition(position)));
        } else {
            // A view that takes no long click (such as one reading gestures) gets the held touch of a finger.
            taken = view.performLongClick() || touch(view, 1, ViewConfiguration.getLongPressTimeout() + 200);
        }
        if (!taken) throw new Refusal(id + " takes no long press");
        settle();
    }

    /** Pulls the list with this id (or its refresh layout) down at its top, to refresh it. */
    public void pull(String id) {
        View view = find(id);
        while (view != null && !(view instanceof SwipeRefreshLayout)) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        if (view == null) throw new Refusal(id + " can't be pulled to refresh");
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        // No check is made that the layout is enabled or that its list is at the top;
        // SwipeRefreshLayout starts a refresh from a real pull only then.
        layout.setRefreshing(true);
        if (listener != null) listener.onRefresh();
        settle();
    }

    /** Answers the other app (a gallery, a camera) that the app asked for a photo with this image file. */
    public void pick(File file) throws IOException {
        if (pickCaller == null || !stack.contains(pickCaller)) throw new Refusal("no gallery or camera asked for a photo");
        // A camera writes the photo where the app asked (and the app reads it from there).
        Uri output = pickIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), out);
            }
        }
        // The caller was not paused when the other app was asked, so it gets the result while
        // resumed; Android delivers it just before onResume.
        shadowOf(pickCaller.activity).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
        pickCaller = null;
        settle();
    }

    /** Scrolls the list with this id so that the row at this position is the first shown. */
    public void scroll(String id, int position) {
        View view = find(id);
        if (!(view instanceof AdapterView)) throw new Refusal(id + " is no list");
        AdapterView<?> list = (AdapterView<?>) view;
        if (position < 0 || position >= list.getCount()) throw new Refusal(id + " has " + list.getCount() + " rows");
        list.setSelection(position);
        settle();
    }

    /** Types into the view: an EditText gets the text, a SearchView (also an action bar one) gets it submitted. */
    public void type(String id, String text) {
        Menu menu = panelMenu(shown());
        MenuItem item = menu == null ? null : menu.findItem(resolveId(id));
        View view;
        if (item != null && item.isVisible() && item.getActionView() instanceof SearchView) {
            item.expandActionView();
            view = item.getActionView();
        } else {
            // Where lines of a list share the id, the field that takes text is meant.
            int resolved = resolveId(id);
            view = search(shown().getWindow().getDecorView(),
                    v -> v.getId() == resolved && v instanceof TextView && ((TextView) v).getKeyListener() != null);
            if (view == null) view = find(id);
        }
        // The text is put in at once; the key events and editor actions a keyboard would give do
        // not come.
        if (view instanceof SearchView) ((SearchView) view).setQuery(text, true);
        else if (view instanceof TextView && ((TextView) view).getKeyListener() != null) ((TextView) view).setText(text);
        else throw new Refusal(id + " takes no text");
        settle();
    }

    /** Picks an options-menu item of the shown activity, as a tap on the action bar or overflow does. */
    public void menu(String id) {
        Menu menu = menu();
        MenuItem item = menu.findItem(resolveId(id));
        if (item == null || !item.isVisible() || !item.isEnabled()) throw new Refusal("no shown menu item " + id);
        menu.performIdentifierAction(item.getItemId(), 0);
        settle();
    }

    private Menu menu() {
        Menu menu = panelMenu(shown());
        if (menu == null) {
            // No action bar holds it: the menu key opens it.
            shown().openOptionsMenu();
            settle();
            menu = panelMenu(shown());
        }
        if (menu == null) throw new Refusal("no options menu");
        return menu;
    }

    /** The options menu the activity's window built (its onCreateOptionsMenu and onPrepareOptionsMenu ran on it). */
    private static Menu panelMenu(Activity activity) {
        Object state = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
                ReflectionHelpers.ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        return state == null ? null : (Menu) ReflectionHelpers.getField(state, "menu");
    }

    /** Swipes the shown pager with this id to its next (left) or previous (right) page. */
    public void swipe(boolean right, String id) {
        View view = find(id);
        if (!(view instanceof ViewPager)) throw new Refusal(id + " has no pages");
        ViewPager pager = (ViewPager) view;
        int page = pager.getCurrentItem() + (right ? -1 : 1);
        if (page < 0 || page >= pager.getAdapter().getCount()) throw new Refusal(id + " has no page " + page);
        // The pager jumps without a drag or animation, so no dragging scroll state is reported as
        // a finger's swipe would give.
        pager.setCurrentItem(page, false);
        settle();
    }

    /** Swipes the top crush card left (pass) or right (crush). */
    public void swipe(boolean right) {
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) search(shown().getWindow().getDecorView(), v -> v instanceof SwipeFlingAdapterView);
        if (cards == null || cards.getTopCardListener() == null) throw new Refusal("no crush card shown");
        if (right) cards.getTopCardListener().selectRight();
        else cards.getTopCardListener().selectLeft();
        settle();
    }

    /**
     * Touches the n-th bubble shown (inner ring first) as a finger does: "tap", "twice" (a double
     * tap) or "centre" (dragged onto the centre bubble and let go).
     */
    public void bubble(int n, String how) {
        List<View> bubbles = bubbles(new int[BUBBLE_RINGS.length]);
        if (n < 0 || n >= bubbles.size()) throw new Refusal(bubbles.size() + " bubbles shown");
        View bubble = bubbles.get(n);
        if (how.equals("centre")) {
            float x = bubble.getX() + bubble.getWidth() / 2f, y = bubble.getY() + bubble.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            View centre = find("centerBubble");
            float toX = x + centre.getX() - bubble.getX(), toY = y + centre.getY() - bubble.getY();
            bubble.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_DOWN, x, y));
            bubble.dispatchTouchEvent(fingers(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY));
            settle();
            bubble.dispatchTouchEvent(fingers(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY));
        } else if (how.equals("tap") || how.equals("twice")) {
            touch(bubble, how.equals("twice") ? 2 : 1, 0);
        } else {
            throw new Refusal("bubble <n> [tap|twice|centre]");
        }
        settle();
    }

    /** Two fingers on the empty bubble canvas, moving apart (zoom in) or together (zoom out). */
    public void pinch(boolean apart) {
        View canvas = find("bubbleCanvas");
        Object listeners = ReflectionHelpers.callInstanceMethod(View.class, canvas, "getListenerInfo");
        View.OnTouchListener touch = ReflectionHelpers.getField(listeners, "mOnTouchListener");
        if (touch == null) throw new Refusal("bubbleCanvas takes no touch");
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f, from = apart ? 50 : 200, to = apart ? 200 : 50;
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        long t = SystemClock.uptimeMillis();
        // The events go straight to the canvas's touch listener, so the parents that a finger's
        // events pass through never see them.
        touch.onTouch(canvas, fingers(t, t, MotionEvent.ACTION_DOWN, x, y - from));
        touch.onTouch(canvas, fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, x, y - from, x, y + from));
        touch.onTouch(canvas, fingers(t, t + 100, MotionEvent.ACTION_MOVE, x, y - to, x, y + to));
        touch.onTouch(canvas, fingers(t, t + 110, MotionEvent.ACTION_POINTER_UP | second, x, y - to, x, y + to));
        touch.onTouch(canvas, fingers(t, t + 120, MotionEvent.ACTION_UP, x, y - to));
        settle();
    }

    /** A touch event of fingers at these x, y pairs. */
    private static MotionEvent fingers(long downTime, long time, int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(downTime, time, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * The bubbles on the shown bubble rings, inner ring first, each ring clockwise from the right
     * of the centre bubble (the order of their places on it), with the count of each ring.
     */
    private List<View> bubbles(int[] perRing) {
        List<View> bubbles = new ArrayList<>();
        Activity activity = activity();
        int centreId = resolveId("centerBubble");
        View centre = activity == null ? null : search(activity.getWindow().getDecorView(), v -> v.getId() == centreId);
        for (int r = 0; r < BUBBLE_RINGS.length && centre != null; r++) {
            int id = resolveId(BUBBLE_RINGS[r]);
            View ring = search(activity.getWindow().getDecorView(), v -> v.getId() == id);
            List<View> onRing = new ArrayList<>();
            for (int i = 0; ring instanceof ViewGroup && i < ((ViewGroup) ring).getChildCount(); i++) {
                onRing.add(((ViewGroup) ring).getChildAt(i));
            }
            // A place's angle is within a sixth of its share of the circle, so half a share on sorts them.
            double half = 180.0 / Math.max(1, onRing.size());
            onRing.sort(Comparator.comparingDouble(v -> (Math.toDegrees(Math.atan2(v.getY() - centre.getY(),
                    v.getX() - centre.getX())) + 360 + half) % 360));
            bubbles.addAll(onRing);
            perRing[r] = onRing.size();
        }
        return bubbles;
    }

    /** Opens the home screen's drawer and picks its row by position (0 is the header) or by label; with neither, leaves it open. */
    public void tab(String positionOrLabel) {
        View found = shown().findViewById(resolveId("homeDrawerList"));
        if (!(found instanceof ListView)) throw new Refusal("no home drawer shown");
        ListView list = (ListView) found;
        DrawerLayout drawer = (DrawerLayout) list.getParent();
        drawer.openDrawer(list);
        settle();
        if (positionOrLabel.isEmpty()) return;
        int position = -1;
        if (positionOrLabel.matches("\\d+")) position = Integer.parseInt(positionOrLabel);
        else {
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof NavMenuItem && ((NavMenuItem) item).getLabel().equalsIgnoreCase(positionOrLabel)) position = i;
            }
        }
        if (position < 0 || position >= list.getCount()) throw new Refusal("no drawer row " + positionOrLabel);
        clickRow(list, position);
        settle();
    }

    /** Chooses a spinner's item by position. */
    public void select(String id, int position) {
        AdapterView<?> spinner = (AdapterView<?>) find(id);
        if (position < 0 || position >= spinner.getCount()) throw new Refusal(id + " has " + spinner.getCount() + " items");
        spinner.setSelection(position);
        settle();
    }

    /** Sets the shown date picker dialog to this date (month 1-12) and presses its OK button. */
    public void date(int year, int month, int day) {
        Dialog dialog = dialog();
        if (!(dialog instanceof DatePickerDialog)) throw new Refusal("no date picker shown");
        ((DatePickerDialog) dialog).getDatePicker().updateDate(year, month - 1, day);
        ((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Presses a button of the shown dialog: positive, negative, neutral, or the button/row with this text. */
    public void dialogButton(String which) {
        Dialog dialog = dialog();
        if (dialog == null) throw new Refusal("no dialog shown");
        int button = which.equals("positive") ? DialogInterface.BUTTON_POSITIVE : which.equals("negative")
                ? DialogInterface.BUTTON_NEGATIVE : which.equals("neutral") ? DialogInterface.BUTTON_NEUTRAL : 0;
        View target = button != 0 && dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button) : null;
        if (target == null || !target.isShown()) {
            target = search(dialog.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(which));
        }
        if (target == null) throw new Refusal("no dialog button " + which);
        View row = target;
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            clickRow(list, list.getPositionForView(row));
        } else {
            target.performClick();
        }
        settle();
    }

    /** Turns the phone between portrait and landscape: the shown activity is made anew unless it handles that itself. */
    public void rotate() {
        Entry top = top();
        if (top == null) throw new Refusal("no activity shown (the app is in the background)");
        Configuration config = new Configuration(app.getResources().getConfiguration());
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        config.orientation = landscape ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        int width = config.screenWidthDp;
        config.screenWidthDp = config.screenHeightDp;
        config.screenHeightDp = width;
        // Only the shown activity is told; the ones below are not made anew when they come back,
        // as Android does.
        top.controller.configurationChange(config);
        if (top.activity != top.controller.get()) top.controller.visible().windowFocusChanged(true);
        top.activity = top.controller.get();
        settle();
    }

    /** The back key, pressed and let go: a shown dialog's window gets it first, else the shown activity's. */
    public void back() {
        Dialog dialog = dialog();
        View window = (dialog != null ? dialog.getWindow() : shown().getWindow()).getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window.dispatchKeyEvent(new KeyEvent(down, down + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        settle();
    }

    /** Opens a link (e.g. cyraro://profile?id=1) as Android routes it from another app. */
    public void link(String uri) {
        deliver(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    /** Shares text into the app from another app. */
    public void shareText(String text) {
        deliver(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    /** Shares an image file into the app from another app. */
    public void shareImage(File file) {
        String name = file.getName().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        deliver(new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file.getAbsoluteFile())));
    }

    private void deliver(Intent intent) {
        Entry top = top();
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
        if (top == top()) notes.add("nothing opened for " + intent);
        settle();
    }

    /** A push message as the push service delivers it: a broadcast to the app's GCM receiver. */
    public void push(Map<String, String> extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(pkg).setPackage(pkg);
        for (Map.Entry<String, String> extra : extras.entrySet()) intent.putExtra(extra.getKey(), extra.getValue());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers.isEmpty()) notes.add("no receiver for " + intent);
        // A receiver declared in the manifest: a new instance gets each broadcast on the main thread.
        for (ResolveInfo receiver : receivers) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, new Intent(intent));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        settle();
    }

    /** Taps the newest notification in the status bar: its intent is sent, and it goes if it cancels itself. */
    public void tapNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        StatusBarNotification newest = null;
        for (StatusBarNotification n : manager.getActiveNotifications()) if (newest == null || n.getPostTime() >= newest.getPostTime()) newest = n;
        if (newest == null) throw new Refusal("no notification shown");
        if ((newest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(newest.getTag(), newest.getId());
        try {
            newest.getNotification().contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new Refusal("the notification's intent is cancelled");
        }
        settle();
    }

    /** Lets this many seconds pass on the phone's clock (timers, alarms, notices), the app left running. */
    public void waitFor(int seconds) {
        long end = SystemClock.uptimeMillis() + seconds * 1000L;
        while (SystemClock.uptimeMillis() < end) settle();
    }

    /** Gives the device a fix from GPS and from the network, newer than the last one. */
    public void location(double latitude, double longitude) {
        ShadowLocationManager shadow = shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(provider.equals(LocationManager.GPS_PROVIDER) ? 10f : 100f);
            location.setTime(System.currentTimeMillis());
            locationNanos = Math.max(locationNanos + 1000000L, SystemClock.elapsedRealtimeNanos());
            location.setElapsedRealtimeNanos(locationNanos);
            shadow.setLastKnownLocation(provider, location);
            shadow.simulateLocation(location);
        }
        settle();
    }

    /** Saves the screen as a PNG: the activity's window, then a shown dialog on top. Needs native graphics. */
    public void screenshot(File file) throws IOException {
        View decor = shown().getWindow().getDecorView();
        int width = decor.getWidth(), height = decor.getHeight();
        if (width == 0 || height == 0) {
            width = app.getResources().getDisplayMetrics().widthPixels;
            height = app.getResources().getDisplayMetrics().heightPixels;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            if ((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawARGB((int) (255 * dialog.getWindow().getAttributes().dimAmount), 0, 0, 0);
            }
            canvas.save();
            // The dialog is drawn centred whatever gravity or offset its window asks for, where
            // Android's window manager honours them.
            canvas.translate((width - dialogDecor.getWidth()) / 2f, (height - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // endregion

    // region finding views

    private int resolveId(String name) {
        int id = 0;
        if (name.startsWith("android:")) name = name.substring(8);
        else id = app.getResources().getIdentifier(name, "id", pkg);
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new Refusal("no id named " + name);
        return id;
    }

    private View find(String name) {
        int id = resolveId(name);
        Dialog dialog = dialog();
        View view = dialog == null ? null : search(dialog.getWindow().getDecorView(), v -> v.getId() == id);
        if (view == null && activity() != null) view = search(activity().getWindow().getDecorView(), v -> v.getId() == id);
        if (view == null) throw new Refusal("no shown view " + name);
        return view;
    }

    /** The first shown view (depth first) that matches. */
    private static View search(View view, Predicate<View> match) {
        if (!view.isShown()) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    // endregion
}
