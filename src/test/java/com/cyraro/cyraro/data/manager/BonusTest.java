/*
 * Each test signs in through SignedIn with a seed, drives the app through its Device, and checks
 * screen text from describe(), request paths the server recorded, and notifications held by the
 * Robolectric NotificationManager shadow. Time moves in two separate ways. Idling the main looper
 * runs main-thread work that falls due. In one test a TestScheduler takes the computation
 * scheduler's place and moves only through advanceTimeBy. The After hook restores the real
 * schedulers so this replacement does not reach later tests.
 */
package com.cyraro.cyraro.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.data.constant.CpEvent;
import com.cyraro.cyraro.ui.HomeTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The bonuses at sign-in and on time, crush lives coming back, and the special offer. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {

    @After
    public void realTime() {
        // Without this reset, the TestScheduler installed in one test would stay in place for
        // every later test.
        RxJavaHooks.reset();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow records every notification the app has posted, so tests can count them and
        // read their text.
        return shadowOf(manager).getAllNotifications();
    }

    /** The daily and the due time bonus at sign-in; an hour later the local notification says the next one is ready. */
    @Test
    public void theBonusesAreShownAndTheNextTimeBonusIsNotified() {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            // Sign-in shows the seeded 1500 points and both 20-point bonuses, and the time bonus
            // is also claimed on the server.
            assertTrue(s.device.describe().contains("You have 1500 crushpoints   +20 daily bonus   +20 time bonus"));
            assertTrue(s.server.requests().contains("/v1/user/timeBonus"));
            assertTrue(notifications().isEmpty());

            // 59 minutes pass with no notification and the 60th minute posts one, so the reminder
            // is due exactly one hour after sign-in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
            assertTrue(notifications().isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertEquals(1, notifications().size());
            assertEquals("Your time bonus is ready. Come back and collect it!",
                    notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    /** Anna with this many crush lives, refilled in 25 minutes, and Ben's card to crush. */
    private static String annaWithLives(int lives, int crushpoints) {
        // 1,500,000 ms is 25 minutes from now, written in the default time zone.
        String resetAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 1500000));
        return "{\"users\": [{\"id\": \"u1\", \"name\": \"Anna Berg\", \"gender\": \"FEMALE\", \"birthday\": \"1990-05-17\","
                + " \"facebookToken\": \"tok-anna\", \"crushpoints\": " + crushpoints + ", \"crushLives\": " + lives + ","
                + " \"crushResetAt\": \"" + resetAt + "\"}, {\"id\": \"u2\", \"name\": \"Ben Olsen\", \"gender\": \"MALE\","
                + " \"birthday\": \"1988-01-02\", \"profilePhoto\": \"http://127.0.0.1:1/ben.jpg\"}]}";
    }

    /**
     * Each crush takes a life; at none, a notification and the lives themselves come back when the reset time comes;
     * the time bonus's notification comes as well.
     */
    @Test
    public void crushLivesCountDownAndComeBackOnTime() {
        TestScheduler clock = new TestScheduler();
        // Work the app schedules on the computation scheduler now runs only when clock advances,
        // which is separate from the looper time below.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try (SignedIn s = new SignedIn(annaWithLives(1, 0), "tok-anna")) {
            s.device.tab("Crush");
            assertTrue(s.device.describe().contains("crush_chance_left: 1 crushes left"));
            // Anna is seeded with one life, so a single crush brings the count to zero.
            s.device.tap("btn_crush");
            assertTrue(s.device.describe().contains("crush_chance_left: 0 crushes left"));

            // 25 minutes of looper time reach the reset time and post the "crushes are back"
            // notification, while the test clock is still at zero.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25));
            assertEquals("Your crushes are back. Come and find your match!",
                    notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // 1450 s is just before the 1500 s reset, so the count stays 0; another 60 s, to 1510
            // s, passes it.
            clock.advanceTimeBy(1450, TimeUnit.SECONDS);
            // settle lets the UI work caused by the advanced clock finish before the screen is
            // read.
            s.device.settle();
            assertTrue(s.device.describe().contains("crush_chance_left: 0 crushes left"));
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            s.device.settle();
            String screen = s.device.describe();
            assertTrue(screen, screen.contains("crush_chance_left: 10 crushes left") && screen.contains("Your 10 crushes are back!"));

            // The time bonus claimed at sign-in still gets its notification, an hour after.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(35));
            // 25 plus 35 minutes make the hour since sign-in, so the time bonus reminder joins the
            // lives notification.
            assertEquals(2, notifications().size());
        }
    }

    /** Out of crushes, a crush offers the lives back for crushpoints, with the time left until they come anyway. */
    @Test
    public void outOfCrushesTheLivesAreBoughtBack() {
        try (SignedIn s = new SignedIn(annaWithLives(0, 150), "tok-anna")) {
            s.device.tab("Crush");
            s.device.tap("btn_crush");
            String screen = s.device.describe();
            // The pattern accepts 20:00 to 29:59 left, and (?s) lets .* match across the screen
            // description's line breaks.
            assertTrue(screen, screen.matches("(?s).*Your 10 crushes are back in 2\\d:\\d\\d\\. Get them now for 100 crushpoints\\..*"));
            s.device.tap("croutonButton");
            assertTrue(s.server.requests().contains("/v1/crush/resetLives"));
            assertTrue(s.device.describe().contains("crush_chance_left: 10 crushes left"));
            s.device.tab("");
            // 150 seeded points, plus the two 20-point sign-in bonuses, minus the 100-point price
            // give 90.
            assertTrue(s.device.describe().contains("drawer_cp: 90"));
        }
    }

    /** Each time spending reaches the trigger (200) the next page shows the server's offer, at most twice. */
    @Test
    public void theSpecialOfferComesWhenSpendingReachesTheTrigger() {
        try (SignedIn s = new SignedIn(HomeTest.ANNA, "tok-anna")) {
            // Reads the activity's private crushpointsManager by reflection, so spending can be
            // applied without going through the UI.
            CrushpointsManager crushpoints = ReflectionHelpers.getField(s.device.activity(), "crushpointsManager");
            // One 100-point purchase stays below the 200 trigger, so no offer dialog opens on the
            // next page.
            crushpoints.applyCpEvent(CpEvent.CPBuyCrushLives);
            s.device.tab("Crush");
            assertNull(s.device.dialog());

            // The first offer shows a discount and the second shows bonus points, in this order.
            String[] shown = {"50% OFF\n  popup_special_offer_item: 1000\n", "50% EXTRA\n  popup_special_offer_item: 1000 + 500\n"};
            for (String offer : shown) {
                crushpoints.applyCpEvent(CpEvent.CPBuyCrushLives);
                crushpoints.applyCpEvent(CpEvent.CPBuyCrushLives);
                // The offer appears on the next page shown after spending crosses the trigger, not
                // at the moment of spending.
                s.device.tab("Feed");
                String screen = s.device.describe();
                assertTrue(screen, screen.contains(offer));
                s.device.tap("popup_special_offer_close");
                assertNull(s.device.dialog());
                s.device.tab("Crush");
            }
            // Two updateSpecialOffer requests are made for each of the two offers shown.
            assertEquals(4, s.server.requests().stream().filter("/v1/user/updateSpecialOffer"::equals).count());

            // A third crossing shows no dialog, because the offer is limited to two showings.
            crushpoints.applyCpEvent(CpEvent.CPBuyCrushLives);
            crushpoints.applyCpEvent(CpEvent.CPBuyCrushLives);
            s.device.tab("Feed");
            assertNull(s.device.dialog());
            assertFalse(s.server.requests().stream().filter("/v1/user/specialOffer"::equals).count() > 2);
        }
    }
}
