/*
 * Holds the signed-in user's session state for the screens that read its getters. The constructor
 * registers with the Otto bus and starts a poll that calls loadNotificationCount at once and then
 * every 30 seconds. Each answer is compared with lastCounts, and when any of the five counts
 * differs it is posted as a NotificationEvent, built by the same @Produce method that serves late
 * subscribers. Setting crushpoints or diamonds writes into the shared User and posts an update
 * event. The reset methods zero one count in lastCounts.
 */
package com.cyraro.cyraro.data.manager;

import com.cyraro.cyraro.data.api.NotificationService;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.event.CpUpdateEvent;
import com.cyraro.cyraro.data.event.DiamondUpdateEvent;
import com.cyraro.cyraro.data.event.NotificationEvent;
import com.cyraro.cyraro.data.model.AdSettings;
import com.cyraro.cyraro.data.model.AppSettings;
import com.cyraro.cyraro.data.model.User;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.response.NotificationCountResponse;
import com.cyraro.cyraro.util.CMLog;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds the signed-in user, the crushpoint and diamond balances, the ad and app settings, and the
 * badge counts. Polls /notification/current and posts a NotificationEvent when a count changes;
 * onDestroy must be called to stop the poll and unregister from the bus.
 */
public class UserManager {
    private static final int NOTIFICATION_POLL_SECONDS = 30;

    private final User user;
    private final NotificationService notificationService;
    private final Bus bus;
    private final AppSettings appSettings;
    private final AdSettings adSettings;

    private boolean cmAdAvailable = true;
    // The last poll answer with counts, badge resets applied; null before the first one.
    private NotificationCountResponse lastCounts;
    private Subscription pollSubscription;

    public UserManager(User user, UserService userService, NotificationService notificationService,
                       Bus bus, AppSettings appSettings, AdSettings adSettings) {
        this.user = user;
        this.notificationService = notificationService;
        this.bus = bus;
        this.appSettings = appSettings;
        this.adSettings = adSettings;

        // A failed register is logged instead of thrown, so it never stops construction or the
        // start of the poll.
        try {
            bus.register(this);
        } catch (Exception e) {
            CMLog.e("T", "Usermanager already registered", e);
        }

        // Observable.interval runs on RxJava's computation scheduler by default. Each tick only
        // starts a request that runs on io, so the timer thread is not held up.
        pollSubscription = Observable.interval(0, NOTIFICATION_POLL_SECONDS, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        loadNotificationCount();
                    }
                });
    }

    /**
     * Asks for the counts now (also done every NOTIFICATION_POLL_SECONDS).
     */
    public void loadNotificationCount() {
        notificationService.getCurrentNotificationCount(new CMRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NotificationCountResponse>() {
                    @Override
                    public void call(NotificationCountResponse response) {
                        NotificationCountResponse.NotificationCountSubResponse counts = response.response;
                        // An answer without a body is ignored and leaves lastCounts and every
                        // badge as they were.
                        if (counts == null) return;
                        // The first answer always counts as a change, so subscribers get the
                        // initial badges even when every count is 0.
                        boolean changed = lastCounts == null;
                        if (!changed) {
                            NotificationCountResponse.NotificationCountSubResponse last = lastCounts.response;
                            // Each count is compared to the stored one, which is 0 after a reset
                            // method. For example, a stored newMessage of 0 and a poll reporting 2
                            // posts an event.
                            changed = counts.newNotification != last.newNotification || counts.newMessage != last.newMessage
                                    || counts.unreadMessageInbox != last.unreadMessageInbox
                                    || counts.unreadMessageOther != last.unreadMessageOther
                                    || counts.newVisit != last.newVisit;
                        }
                        lastCounts = response;
                        // produceNotification cannot return null here, since lastCounts was just
                        // set.
                        if (changed) bus.post(produceNotification());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Notification count error", throwable);
                    }
                });
    }

    /**
     * Late subscribers get the counts held now; nothing before the first poll answered.
     */
    @Produce
    public NotificationEvent produceNotification() {
        return lastCounts == null ? null : new NotificationEvent(lastCounts);
    }

    public User getUser() {
        return user;
    }

    public long getCrushpoints() {
        return user.crushpoints;
    }

    public void setCrushpoints(long crushpoints) {
        // The balance is written to the shared User before the event is posted, so a handler
        // calling getCrushpoints sees the new value.
        user.crushpoints = crushpoints;
        bus.post(new CpUpdateEvent(crushpoints));
    }

    public long getDiamonds() {
        return user.diamonds;
    }

    public void setDiamonds(long diamonds) {
        // Same order as setCrushpoints: store first, then post the DiamondUpdateEvent.
        user.diamonds = diamonds;
        bus.post(new DiamondUpdateEvent(diamonds));
    }

    public long getCptAdColonyResetValue() {
        return appSettings.cptAdColonyResetValue;
    }

    public boolean isAnonymousPostEnabled() {
        return appSettings.anonymousPostEnabled;
    }

    public int getInfeedAdCount() {
        return adSettings.inFeedAdCount;
    }

    public int getInFeedAdInterval() {
        return adSettings.inFeedAdInterval;
    }

    public int getInFeedAdRefreshPositionMin() {
        return adSettings.inFeedAdRefreshPositionMin;
    }

    public int getInFeedAdRefreshPositionMax() {
        return adSettings.inFeedAdRefreshPositionMax;
    }

    public int getCrushInterstitialCount() {
        return adSettings.crushInterstitialCount;
    }

    public boolean isCMAdAvailable() {
        return cmAdAvailable;
    }

    /**
     * The flag starts true and is not changed anywhere else in this class.
     */
    public void setCMAdAvailability(boolean available) {
        cmAdAvailable = available;
    }

    // A reset badge shows again only when a later poll reports a new count.
    public void resetAlertsBadge() {
        if (lastCounts != null) lastCounts.response.newNotification = 0;
    }

    public void resetInboxBadge() {
        if (lastCounts != null) lastCounts.response.newMessage = 0;
    }

    public void resetFriendsBadge() {
        if (lastCounts != null) lastCounts.response.unreadMessageInbox = 0;
    }

    public void resetOtherBadge() {
        if (lastCounts != null) lastCounts.response.unreadMessageOther = 0;
    }

    /**
     * Without this call, the interval keeps polling and the bus keeps this instance as a producer.
     */
    public void onDestroy() {
        try {
            bus.unregister(this);
        } catch (Exception e) {
            // May be already unregistered
        }
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
    }
}
