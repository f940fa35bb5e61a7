/*
 * Keeps the user's crush lives and time-based crushpoint bonus in step with the server, the UI and
 * local notifications. The constructor registers on the Otto bus, and getInitialBonuses is called
 * once after login to credit the login bonuses and start the time and crush timers. Crush actions
 * go to CrushService on an io thread with results handled on the main thread; crushLike lowers
 * crushLives locally first, then reconciles with the CrushStatus the server returns. The time
 * bonus is claimed when the app becomes active or its timer ends, and each successful claim
 * restarts the timer, syncs crushpoints and diamonds, and schedules an alarm-driven notification.
 * onDestroy must be called to unregister and stop both timers.
 */
package com.cyraro.cyraro.data.manager;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.CrushService;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.constant.CpEvent;
import com.cyraro.cyraro.data.event.AppActiveEvent;
import com.cyraro.cyraro.data.event.CrushLivesUpdateEvent;
import com.cyraro.cyraro.data.event.MatchEvent;
import com.cyraro.cyraro.data.event.OutOfCrushEvent;
import com.cyraro.cyraro.data.model.Bonus;
import com.cyraro.cyraro.data.model.CrushStatus;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.request.CrushLikeRequest;
import com.cyraro.cyraro.data.request.ProfileRequest;
import com.cyraro.cyraro.data.response.CrushLikeResponse;
import com.cyraro.cyraro.data.response.TimeBonusResponse;
import com.cyraro.cyraro.data.service.NotificationPublisher;
import com.cyraro.cyraro.ui.LoginActivity;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.CroutonHelper;
import com.cyraro.cyraro.util.StringUtils;
import com.flurry.android.FlurryAgent;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BonusManager {
    /**
     * These ids serve both as NotificationManager ids and as PendingIntent request codes, so
     * distinct values keep the two notifications and their alarms apart.
     */
    private static final int TIME_BONUS_NOTIFICATION_ID = 2;
    private static final int CRUSH_BONUS_NOTIFICATION_ID = 3;

    /**
     * Server bonus values from login; the register, daily and time-bonus fields drive
     * getInitialBonuses and the time-bonus timer and notification delays.
     */
    public final Bonus bonus;
    /**
     * Last crush status from the server, replaced by each like response; max is the refill count
     * and nextReset feeds the out-of-crush countdown.
     */
    CrushStatus crushStatus;
    /**
     * Local count of crushes left, changed through setCrushLives so listeners get a
     * CrushLivesUpdateEvent.
     */
    int crushLives;

    final CrushpointsManager crushpointsManager;
    final DiamondManager diamondManager;
    final UserService userService;
    final CrushService crushService;
    final CMApp app;
    final Bus bus;
    final UserManager userManager;

    private Subscription timeBonusSubscription;
    private Observable<Long> timeBonusTimer;
    private Subscription crushBonusSubscription;
    private Observable<Long> crushBonusTimer;
    private AlertDialog alertDialog;


    /**
     * Ensures only one crush refill timer is scheduled; cleared only in resetCrushLives when that
     * timer fires.
     */
    boolean crushTimerActive = false;
    /**
     * Set false when the user runs out, buys lives or gets a reward, and true again when the crush
     * refill timer ends.
     */
    boolean canWatchCrushV4VC = true;
    /**
     * Read through checkCrouton; set when the out-of-crush state is reached and cleared after a
     * successful paid reset.
     */
    boolean showNoCrushCrouton = false;
    private boolean initialBonusesGiven = false;

    public BonusManager(Bonus bonus, CrushStatus crushStatus,
                        CrushpointsManager crushpointsManager,
                        DiamondManager diamondManager,
                        UserService userService,
                        CrushService crushService,
                        CMApp app,
                        Bus bus,
                        UserManager userManager) {
        this.bonus = bonus;
        this.crushStatus = crushStatus;
        this.crushpointsManager = crushpointsManager;
        this.diamondManager = diamondManager;
        this.userService = userService;
        this.crushService = crushService;
        this.app = app;
        this.bus = bus;
        // The local count starts from the server's remaining value and is then maintained locally.
        this.crushLives = crushStatus.remaining;
        this.userManager = userManager;

        // Otto rejects a second producer for the same event type, so a repeated registration
        // throws; the exception is logged so construction still completes.
        try {
            bus.register(this);
        } catch (Exception e) {
            CMLog.e("T", "Usermanager already registered", e);
        }
    }

    /**
     * Every return to the foreground asks the server for the time bonus; the server's success flag
     * decides whether anything is credited.
     */
    @Subscribe
    public void onAppActive(AppActiveEvent event) {
        if (event.isActive) {
            claimTimeBonus(true);
        }
    }

    /**
     * Otto calls this when a CrushLivesUpdateEvent subscriber registers, so a new screen gets the
     * current count at once.
     */
    @Produce
    public CrushLivesUpdateEvent produceCrushLives() {
        return new CrushLivesUpdateEvent(crushLives);
    }

    public String getInitialBonuses() {
        // This manager outlives a HomeActivity (CMApp keeps the first UserModule), so the login's
        // bonuses are added, shown and their timers started once, not again for a new HomeActivity.
        if (initialBonusesGiven) {
            return null;
        }
        initialBonusesGiven = true;

        int timeCpt = 0;
        // A reset time of zero means the time bonus is due now, so its value is counted in the
        // crouton before the server confirms the claim.
        if (bonus.timeBonusResetRemaining == 0) {
            timeCpt = crushpointsManager.getCptValueForEvent(CpEvent.CPTimeBonus);
        }

        // Example: 100 stored, register 50, daily 10 and time bonus 5 gives a crouton total of
        // 165, while only 160 is stored here; the time points go through claimTimeBonus.
        long crushpoints = crushpointsManager.getCrushpoints() + bonus.registerBonus + bonus.dailyBonus;
        String croutonBonus = app.getResources().getString(R.string.bonus_crouton_crushpoints, crushpoints + timeCpt);

        crushpointsManager.setCrushpoints(crushpoints);

        boolean hasBonus = false;
        String bonusDescription;

        if (bonus.registerBonus > 0) {
            bonusDescription = app.getResources().getString(R.string.bonus_crouton_register, bonus.registerBonus);
            croutonBonus = String.format("%s \n %s", croutonBonus, bonusDescription);
            hasBonus = true;
        }

        if (bonus.dailyBonus > 0) {
            bonusDescription = app.getResources().getString(R.string.bonus_crouton_daily, bonus.dailyBonus);
            croutonBonus = String.format("%s \n %s", croutonBonus, bonusDescription);
            hasBonus = true;
        }

        if (timeCpt > 0) {
            bonusDescription = app.getResources().getString(R.string.bonus_crouton_time, timeCpt);
            croutonBonus = String.format("%s \n %s", croutonBonus, bonusDescription);
            hasBonus = true;
            // No crouton is shown on success because this returned text already mentions the time
            // bonus; a successful claim starts the next timer.
            claimTimeBonus(false);
        } else {
            // No bonus due yet, so the timer waits out the server's remaining seconds.
            startTimeBonusTimer(bonus.timeBonusResetRemaining);
        }

        // A refill timer is needed only when some lives are used up.
        if (crushStatus.remaining < crushStatus.max) {
            startCrushBonusTimer(crushStatus.crushResetRemaining);
        }

        // The total line was built anyway, but the caller gets null unless at least one of the
        // three bonuses is positive.
        if (!hasBonus) {
            croutonBonus = null;
        }

        return croutonBonus;
    }

    /**
     * Fire-and-forget: the result is only logged and no local state changes.
     */
    public void charm(final String profileId) {
        crushService.charm(new ProfileRequest(profileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(final Object response) {
                        CMLog.w("H", "Charmed");
                        FlurryAgent.logEvent("Charm");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        CMLog.w("H", "Charm Error");
                    }
                });
    }

    /**
     * Returns false without a request when no lives are left, after posting the out-of-crush
     * event; otherwise the count drops before the server answers and true is returned.
     */
    public boolean crushLike(final String profileId, final String profileName, final String profilePhoto, final String source) {
        if (crushLives > 0) {
            setCrushLives(crushLives - 1);
            FlurryAgent.logEvent("No crushes left");
        } else {
            sendOutOfCrushEvent();
            return false;
        }

        this.crushService.like(new CrushLikeRequest(profileId, source))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CrushLikeResponse>() {

                    @Override
                    public void call(final CrushLikeResponse response) {
                        // The server's status replaces the local one so the refill timer and
                        // countdown use its current reset times.
                        crushStatus = response.crushStatus;
                        if (response.response.success) {

                            // Corrects only the case where the local count reached zero while the
                            // server still reports lives, e.g. local 0 and server 2 gives 2; other
                            // differences stay until a failure reply.
                            if (BonusManager.this.crushLives == 0 && BonusManager.this.crushLives != response.response.remaining) {
                                setCrushLives(response.response.remaining);
                                CMLog.w("T", "Crush Remaining Synchronized");
                            }

                            // Ignored while a refill timer is running, so only the first like
                            // after a refill sets the countdown.
                            startCrushBonusTimer(crushStatus.crushResetRemaining);
                            FlurryAgent.logEvent("Crush");
                            CMLog.d("T", "Crush Like success remainingCrushLives: app:" + BonusManager.this.crushLives + " server:" + response.crushStatus.remaining + " response: " + response.response.remaining);
                            if (response.response.match) {
                                bus.post(new MatchEvent(profileId, profileName, profilePhoto));
                                CMLog.d("T", "MATCHED");
                                FlurryAgent.logEvent("Match");
                            }
                        } else {
                            CMLog.d("T", "Crush Like Fail remainingCrushLives: app:" + BonusManager.this.crushLives + " server:" + response.crushStatus.remaining + " response: " + response.response.remaining);

                            // This error text marks a refusal for lack of lives; the server's
                            // count is adopted and the out-of-crush event is posted, while other
                            // errors just adopt the count.
                            if (response.response.error.equals("crush live limit")) {
                                CMLog.w("T", "Crush Lives Limit crushStatus.remaining: " + crushStatus.remaining);
                                setCrushLives(crushStatus.remaining);
                                sendOutOfCrushEvent();
                            } else {
                                setCrushLives(response.crushStatus.remaining);
                            }

                            CMLog.w("T", "Crush fail: " + response.response.error);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        CMLog.e("T", "Crush like error: " + throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
        // True means the like was accepted locally and sent, not that the server confirmed it.
        return true;
    }

    public void sendOutOfCrushEvent() {
        final Date now = new Date();
        // Seconds until reset plus a five-second margin; e.g. a reset 187 seconds away gives 192,
        // shown as 3:12.
        long diff = (crushStatus.nextReset.getTime() - now.getTime()) / 1000 + 5;
        CMLog.d("T", "NextReset: " + crushStatus.nextReset + " now: " + now + " diff: " + diff);

        if (diff > 0) {
            int seconds = (int) diff % 60;
            // Minutes wrap at 60, so hours are dropped: 3725 seconds shows as 2:05.
            int minutes = ((int) (diff / 60)) % 60;
            String timeRemaining = "" + minutes + ":" + (seconds >= 10 ? seconds : "0" + seconds);
            canWatchCrushV4VC = false;
            showNoCrushCrouton = true;
            bus.post(new OutOfCrushEvent(crushStatus.max, crushpointsManager.getAbsoluteCptValueForEvent(CpEvent.CPBuyCrushLives), timeRemaining));
        } else {
            // When the reset lies more than five seconds in the past, no event is posted.
            CMLog.e("T", "Out of Crush timer failed with difference:" + diff);
        }
    }

    /**
     * The single place where the count changes with an update event; reaching zero also schedules
     * the local refill notification.
     */
    private void setCrushLives(int numCrushes) {
        if (numCrushes == 0) {
            createLocalCrushBonusNotification();
        }
        this.crushLives = numCrushes;
        bus.post(new CrushLivesUpdateEvent(numCrushes));
    }

    /**
     * Fire-and-forget: success and failure are only logged.
     */
    public void crushUnlike(final String profileId) {
        this.crushService.unlike(new ProfileRequest(profileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(final Object response) {
                        CMLog.d("T", "Crush unlike success");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        CMLog.e("T", "Crush unlike error: " + throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Fire-and-forget: success is logged as an analytics event and failure only logged.
     */
    public void crushPass(final String profileId) {
        this.crushService.pass(new ProfileRequest(profileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(final Object response) {
                        FlurryAgent.logEvent("Pass");
                        CMLog.d("T", "Crush pass success");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        CMLog.e("T", "Crush pass error: " + throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Returns true once the paid request is sent; lives are refilled and crushpoints charged only
     * when the server succeeds, while false means an alert about missing crushpoints was shown.
     */
    public boolean crushReset() {
        if (crushpointsManager.hasCrushpoints(CpEvent.CPBuyCrushLives)) {
            crushService.resetLives(new CMRequest())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(final Object response) {
                            setCrushLives(crushStatus.max);
                            showNoCrushCrouton = false;
                            crushpointsManager.applyCpEvent(CpEvent.CPBuyCrushLives);
                            CMLog.d("T", "Crush reset success");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                            CMLog.e("T", "Crush reset error: " + throwable.getMessage());
                            throwable.printStackTrace();
                        }
                    });
            // These flags are set as soon as the request is sent; a later success clears
            // showNoCrushCrouton again.
            canWatchCrushV4VC = false;
            showNoCrushCrouton = true;
            return true;
        } else {
            crushpointsManager.showNoMoreCrushpointsAlert(app.getActiveContainer().getActivity(), app.getResources().getString(R.string.bonus_needMoreCPForCrush));
            return false;
        }
    }

    /**
     * The timer fires two seconds after the given remaining time and replaces any pending
     * time-bonus timer.
     */
    private void startTimeBonusTimer(int timeRemaining) {
        CMLog.i("T", "Start time bonus timer: " + timeRemaining);
        timeBonusTimer = Observable.timer(timeRemaining + 2, TimeUnit.SECONDS);

        // A new timer replaces the one running, so only one claim is made when it ends.
        if (timeBonusSubscription != null) {
            timeBonusSubscription.unsubscribe();
        }
        timeBonusSubscription = timeBonusTimer.subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // While the app is inactive the claim is skipped; onAppActive claims it when the
                // app returns.
                if (app.isActive()) {
                    claimTimeBonus(true);
                }
            }
        });
    }

    /**
     * Does nothing while a refill timer is active, so later calls with newer reset times don't
     * reschedule it; the callback runs on the main thread.
     */
    private void startCrushBonusTimer(int timeRemaining) {
        if (!crushTimerActive) {
            crushTimerActive = true;
            CMLog.i("T", "Start Crush bonus timer: " + timeRemaining);
            crushBonusTimer = Observable.timer(timeRemaining + 2, TimeUnit.SECONDS);

            crushBonusSubscription = crushBonusTimer
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            CMLog.t("Crush Bonus Timer End");
                            resetCrushLives();
                        }
                    });
        }
    }

    /**
     * Refills lives to max only if the timer was still marked active, then tells the user with a
     * crouton.
     */
    private void resetCrushLives() {
        canWatchCrushV4VC = true;
        if (crushTimerActive) {
            crushTimerActive = false;
            setCrushLives(crushStatus.max);

            // The crouton needs an active activity; if that fails the exception is logged and the
            // refill already applied stands.
            try {
                String message = app.getResources().getString(R.string.crouton_crush_lives, crushStatus.max);
                CroutonHelper.autoHide(
                        Crouton.makeText(
                                app.getActiveContainer().getActivity(), message,
                                Style.CONFIRM)
                                .setConfiguration(
                                        new Configuration.Builder().setDuration(Configuration.DURATION_LONG).build()))
                        .show();
            } catch (Exception e) {
                CMLog.e("T", "ResetCrushLivesCroutonCrash", e);
            }
        }
    }


    /**
     * Asks the server for the time bonus; on success restarts the timer, credits the bonus and
     * schedules a notification, and in every reply adopts the server's crushpoints and diamonds
     * when they differ.
     */
    private void claimTimeBonus(final boolean shouldDisplayNotification) {
        userService.getTimeBonus(new CMRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TimeBonusResponse>() {

                    @Override
                    public void call(final TimeBonusResponse response) {
                        CMLog.i("T", "Time Bonus Result: " + response.success);
                        if (response.success) {
                            // Three extra seconds plus the timer's own two; an interval of 3600
                            // fires after 3605 seconds.
                            startTimeBonusTimer(bonus.timeBonusInterval + 3);

                            crushpointsManager.applyCpEvent(CpEvent.CPTimeBonus);

                            if (shouldDisplayNotification) {
                                long bonusTime = crushpointsManager.getCptValueForEvent(CpEvent.CPTimeBonus);
                                long cp = crushpointsManager.getCrushpoints();
                                // The interval is in seconds, so 3600 shows as 60 minutes in the
                                // crouton.
                                int minutes = (int) Math.floor(bonus.timeBonusInterval / 60);
                                String croutonBonus = app.getResources().getString(R.string.bonus_time_bonus, bonusTime, cp, minutes);
                                CroutonHelper.autoHide(
                                        Crouton.makeText(
                                                app.getActiveContainer().getActivity(), croutonBonus,
                                                Style.CONFIRM)
                                                .setConfiguration(
                                                        new Configuration.Builder().setDuration(Configuration.DURATION_LONG).build()))
                                        .show();
                            }
                            // Scheduled after every successful claim, even when the crouton is
                            // suppressed.
                            createLocalTimeBonusNotification();
                        }

                        // The server's totals win, correcting any drift from the local crediting
                        // above.
                        if (crushpointsManager.getCrushpoints() == response.crushpoints) {
                            CMLog.d("T", "TimeBonus cp in sync Client Cpt: " + crushpointsManager.getCrushpoints() + " Server Cpt: " + response.crushpoints);
                        } else {
                            CMLog.w("T", "TimeBonus cp out of sync Client Cpt: " + crushpointsManager.getCrushpoints() + " Server Cpt: " + response.crushpoints);
                            crushpointsManager.setCrushpoints(response.crushpoints);
                        }

                        if (diamondManager.getDiamonds() == response.diamonds) {
                            CMLog.d("T", "TimeBonus diamond in sync Client Diamonds: " + diamondManager.getDiamonds() + " Server Diamonds: " + response.diamonds);
                        } else {
                            CMLog.w("T", "TimeBonus diamond out of sync Client Diamonds: " + diamondManager.getDiamonds() + " Server Diamonds: " + response.diamonds);
                            diamondManager.setDiamonds(response.diamonds);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        CMLog.e("T", "Time Bonus Error: " + throwable);
                    }
                });
    }

    /**
     * Clears a shown crush notification with the same id, then schedules a new one
     * crushResetNotificationRemaining seconds ahead.
     */
    private void createLocalCrushBonusNotification() {
        final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(CRUSH_BONUS_NOTIFICATION_ID);

        int timer = crushStatus.crushResetNotificationRemaining;
        String message = app.getResources().getString(R.string.local_notification_crush);
        scheduleNotification(app, message, CRUSH_BONUS_NOTIFICATION_ID, timer);
        CMLog.i("T", "Crush Bonus Notification in: " + timer + " seconds");
    }

    /**
     * Same pattern as the crush notification, using the time bonus's notification delay.
     */
    private void createLocalTimeBonusNotification() {
        final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(TIME_BONUS_NOTIFICATION_ID);

        int timer = bonus.timeBonusNotificationRemaining;
        String message = app.getString(R.string.notification_time_bonus);
        scheduleNotification(app, message, TIME_BONUS_NOTIFICATION_ID, timer);
        CMLog.i("T", "Time Bonus Notification in: " + timer + " seconds");
    }

    /**
     * The notification is built now and carried in the intent extras; NotificationPublisher
     * receives it when the alarm goes off.
     */
    private static void scheduleNotification(Context context, String message, int notificationId, int timer) {
        Notification notification = generateNotification(context, message);
        Intent notificationIntent = new Intent(context, NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, notificationId);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        // The notification id is the request code, so each notification type has its own alarm
        // and scheduling one again replaces only its own pending alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Elapsed-realtime time counts from boot, so wall-clock changes don't shift it; a timer of
        // 600 gives now plus 600000 ms, and the WAKEUP type wakes the device.
        long futureInMillis = SystemClock.elapsedRealtime() + (timer * 1000);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }

    /**
     * Tapping the notification opens LoginActivity with CLEAR_TOP and SINGLE_TOP, reusing an
     * existing instance at the top of the stack.
     */
    private static Notification generateNotification(Context context, String message) {
        Intent notificationIntent = new Intent(context, LoginActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Both branches use the same icon; Lollipop and later also get the accent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.icon_inapp);
            builder.setColor(context.getResources().getColor(R.color.crushBlue100));
        } else {
            builder.setSmallIcon(R.drawable.icon_inapp);
        }

        builder.setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message));

        return builder.setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .build();
    }

    /**
     * Unregisters from the bus and stops both timers; alarms already scheduled stay pending.
     */
    public void onDestroy() {
        try {
            bus.unregister(this);
        } catch (Exception e) {
            // May be already unregistered
        }

        crushBonusTimer = null;
        timeBonusTimer = null;
        if (timeBonusSubscription != null && !timeBonusSubscription.isUnsubscribed()) {
            timeBonusSubscription.unsubscribe();
        }
        if (crushBonusSubscription != null && !crushBonusSubscription.isUnsubscribed()) {
            crushBonusSubscription.unsubscribe();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        CMLog.d("T", "Bonus Manager finalized");
        super.finalize();
    }

    /**
     * Public entry for a time-bonus claim with the crouton shown, the same as an app-active event.
     */
    public void checkTimeBonus() {
        claimTimeBonus(true);
    }

    /**
     * Lets screens ask whether the out-of-crush crouton should be shown.
     */
    public Boolean checkCrouton() {
        return showNoCrushCrouton;
    }

    /**
     * Below max the reward is added, e.g. 1 of 5 plus 2 gives 3; at or above max the count is set
     * to max and the reward is not added.
     */
    public void giveV4VCReward(int numCrushes) {
        int crushies = 0;
        if (crushLives < crushStatus.max) {
            crushies = crushLives + numCrushes;
            crushLives = crushies;
        } else {
            crushies = crushStatus.max;
        }
        setCrushLives(crushies);
        bus.post(new CrushLivesUpdateEvent(crushLives));

        // The crouton names the reward amount and uses the active fragment's activity, so a
        // fragment must be active.
        CharSequence text = String.format(app.getString(R.string.crush_v4vc_award), numCrushes);

        CroutonHelper.autoHide(
                Crouton.makeText(app.getActiveFragment().getActivity(), text, Style.CONFIRM)
                        .setConfiguration(
                                new Configuration.Builder().setDuration(Configuration.DURATION_LONG).build()))
                .show();
        canWatchCrushV4VC = false;
        showNoCrushCrouton = true;
    }

    /**
     * Shows a dialog with the crushpoint value for the CPFBInvite event; the dialog is kept so
     * onResume can close it.
     */
    public void showTwitterShareDialog() {

        final Context context = app.getActiveFragment().getActivity();
        LayoutInflater inflater = app.getActiveFragment().getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.dialog_twitter_share, null);

        alertDialog = new AlertDialog.Builder(context).create();

        TextView twitter_text = (TextView) alertLayout.findViewById(R.id.alert_twitter_share_text);
        Button twitter_button = (Button) alertLayout.findViewById(R.id.alert_twitter_share_button);

        twitter_text.setText(String.format(context.getString(R.string.twitter_dialog_text), crushpointsManager.getAbsoluteCptValueForEvent(CpEvent.CPFBInvite)));

        alertDialog.setCancelable(true);
        alertDialog.setView(alertLayout);
        alertDialog.show();

        twitter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text and invite link are URL-encoded before going into the query string; the
                // link carries the current user's id.
                String url = String.format("https://twitter.com/intent/tweet?text=%s&url=%s&via=%s",
                        StringUtils.urlEncode(context.getString(R.string.twitter_invite_text)),
                        StringUtils.urlEncode(String.format("https://www.datingapp.example/invite/%s", userManager.getUser().id)),
                        "datingapp");

                Intent twIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                // Prefer the Twitter app when it is installed
                List<ResolveInfo> possibleIntents = context.getPackageManager().queryIntentActivities(twIntent, 0);
                // The package is set to the last matching installed package; with no match the
                // intent is left open for any handler such as a browser.
                for (ResolveInfo resInfo : possibleIntents) {
                    if (resInfo.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                        twIntent.setPackage(resInfo.activityInfo.packageName);
                    }
                }
                context.startActivity(twIntent);
            }
        });
    }

    /**
     * Closes a share dialog still showing when the screen resumes, such as after returning from
     * the share activity.
     */
    public void onResume() {
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }
}
