/*
 * Builds a profile's location track in two steps. loadData reads the opt-out error, location
 * count, revealed weeks and last seen place. When there is a place and no error, it starts an
 * address lookup for that place and then loadHistory, which replaces the rows with every place the
 * server returns. revealedWeeks and loadedWeeks together tell whether a revealed week still has
 * places to load. reveal asks the server for one more week and then loads the history as a
 * show-more; if that fails, it refunds the diamonds. The ProfileFragment receives the list
 * callbacks and rebuilds the track header through createTrackView.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.FoursquareService;
import com.cyraro.cyraro.data.api.GoogleMapsService;
import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.constant.DiamondEvent;
import com.cyraro.cyraro.data.manager.DiamondManager;
import com.cyraro.cyraro.data.model.ProfileLocation;
import com.cyraro.cyraro.data.request.ProfileRequest;
import com.cyraro.cyraro.data.response.GoogleMapsResponse;
import com.cyraro.cyraro.data.response.ProfileLocationHistoryResponse;
import com.cyraro.cyraro.data.response.ProfileLocationResponse;
import com.cyraro.cyraro.data.response.TrackRevealResponse;
import com.cyraro.cyraro.data.viewmodel.LocationItem;
import com.cyraro.cyraro.ui.main.profile.ProfileFragment;
import com.cyraro.cyraro.ui.main.profile.TrackItemView;
import com.cyraro.cyraro.util.CMLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A profile's location track. The last seen place and the counts come from /profile/location, the
 * places of the revealed weeks from /profile/locationHistory. Each further week is revealed for
 * diamonds (/profile/revealTrack), then its places are loaded.
 */
public class ProfileTrackAdapter extends BindableAdapter<LocationItem> {
    @Inject
    ProfileService profileService;
    @Inject
    public DiamondManager diamondManager;
    @Inject
    public GoogleMapsService googleMapsService;
    @Inject
    public FoursquareService foursquareService;

    /** "otherUserDisabled" or "currentUserDisabled" when tracking is off, else null. */
    public String error;
    /**
     * Kept across loads so toLastSeenLocation can reuse an unchanged item together with its
     * looked-up address.
     */
    public LocationItem lastSeenLocation;
    /**
     * The total the server reports; hasMoreData compares the loaded rows against it.
     */
    public int locationCount;

    private final ProfileFragment profileFragment;
    private final String profileId;
    private final String profileName;
    /**
     * The weeks the server says are revealed, against the weeks whose places are in the list. For
     * example, 2 revealed and 1 loaded makes isNextWeekRevealed true.
     */
    private int revealedWeeks;
    private int loadedWeeks;

    public ProfileTrackAdapter(Context context, String profileId, String profileName, ProfileFragment profileFragment) {
        super(context);
        CMApp.get(context).inject(this);
        this.profileFragment = profileFragment;
        this.bindableList = profileFragment;
        this.profileId = profileId;
        this.profileName = profileName;
    }

    @Override
    protected String getAdapterName() {
        return "ProfileTrack";
    }

    public String getAdapterProfileName() {
        return profileName;
    }

    public int getRevealPrice() {
        // reveal's error path refunds this same amount.
        return diamondManager.getAbsoluteDiamondValueForEvent(DiamondEvent.DiamondRevealTrack);
    }

    /** True when a week was revealed whose places are not loaded yet. */
    public boolean isNextWeekRevealed() {
        return revealedWeeks > loadedWeeks;
    }

    public boolean hasMoreData() {
        // For example, 12 rows and a count of 20 give true.
        return list.size() < locationCount;
    }

    @Override
    public void loadData() {
        bindableList.onRefreshBegin();
        if (dataSubscription != null) dataSubscription.unsubscribe();
        dataSubscription = profileService.getLocation(new ProfileRequest(profileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProfileLocationResponse>() {
                    @Override
                    public void call(ProfileLocationResponse response) {
                        error = response.error;
                        locationCount = response.locationCount;
                        // Only the revealed count is updated here; loadedWeeks changes only when a
                        // history response arrives.
                        revealedWeeks = response.revealedWeeks;
                        lastSeenLocation = toLastSeenLocation(response.location);
                        // With tracking off or no place known, the rows are emptied and no history
                        // is requested.
                        if (error != null || lastSeenLocation == null) {
                            list.clear();
                            notifyDataSetChanged();
                            // The header needs either the opt-out state or a last seen place.
                            if (error != null) profileFragment.createTrackView();
                            bindableList.onRefreshEnd();
                        } else {
                            // The address lookup runs apart from the history request and rebuilds
                            // the header on its own once the address arrives.
                            loadAddress(lastSeenLocation);
                            loadHistory(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Profile Location Error", throwable);
                    }
                });
    }

    /** Loads the places of a week already revealed. */
    @Override
    public void loadMoreData() {
        bindableList.onShowMoreBegin();
        loadHistory(true);
    }

    private void loadHistory(final boolean isShowMore) {
        // Each history response holds the places of every revealed week, so even a show-more
        // replaces the whole list rather than appending to it.
        dataSubscription = profileService.getLocationHistory(new ProfileRequest(profileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProfileLocationHistoryResponse>() {
                    @Override
                    public void call(ProfileLocationHistoryResponse response) {
                        List<LocationItem> items = new ArrayList<>();
                        if (response.locations != null) {
                            for (ProfileLocation location : response.locations) items.add(new LocationItem(location));
                        }
                        locationCount = response.locationCount;
                        // max keeps a higher count already set by reveal if the response reports
                        // fewer weeks. loadedWeeks takes the response's count, so with reveal
                        // returning 3 and history returning 3, isNextWeekRevealed becomes false.
                        revealedWeeks = Math.max(revealedWeeks, response.revealedWeeks);
                        loadedWeeks = response.revealedWeeks;
                        replaceWith(items);
                        if (isShowMore) {
                            bindableList.onShowMoreEnd();
                        } else {
                            // On a refresh the header is rebuilt after the rows are in place.
                            profileFragment.createTrackView();
                            bindableList.onRefreshEnd();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Profile Location History Error", throwable);
                        // A failed history load ends only a show-more.
                        if (isShowMore) bindableList.onShowMoreEnd();
                    }
                });
    }

    /** Called once the diamonds for the next week are charged (TrackFooterView). */
    public void reveal() {
        // The diamonds are already charged when this runs. On success, the new week count is
        // stored and its places load through the show-more path.
        profileService.revealTrack(new ProfileRequest(profileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrackRevealResponse>() {
                    @Override
                    public void call(TrackRevealResponse response) {
                        revealedWeeks = response.revealedWeeks;
                        loadMoreData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Track Reveal Error", throwable);
                        // The price from getRevealPrice goes back to the balance, and the
                        // show-more started by the caller is ended.
                        diamondManager.addDiamonds(getRevealPrice());
                        bindableList.onShowMoreEnd();
                    }
                });
    }

    /**
     * The previous item is kept while the place and its time are unchanged, so a reload does not
     * look its address up again.
     */
    private LocationItem toLastSeenLocation(ProfileLocation location) {
        if (location == null) return null;
        // The coordinates must match exactly and the times must be equal. A null lastSeen on the
        // kept item never matches, so a new item is made.
        if (lastSeenLocation != null && lastSeenLocation.latitude == location.latitude
                && lastSeenLocation.longitude == location.longitude
                && lastSeenLocation.lastSeen != null && lastSeenLocation.lastSeen.equals(location.lastSeen)) {
            return lastSeenLocation;
        }
        // A new item has no address yet, so loadAddress will look it up.
        return new LocationItem(location);
    }

    /**
     * The header shows the last seen address; it is rebuilt once the address is known. A lookup
     * that brings no address is tried again on the next load; none starts while one is running.
     */
    private void loadAddress(final LocationItem location) {
        // Skips the lookup when the address is already known or a lookup for this item is still
        // running.
        if (location.addressText != null || location.loadingLocation) return;
        location.loadingLocation = true;
        // Locale.US keeps the decimal point a dot on every device; for example, 48.1 and 11.5 give
        // "48.10000000,11.50000000".
        String latlon = String.format(Locale.US, "%.8f,%.8f", location.latitude, location.longitude);
        googleMapsService.getAddress(latlon, new Callback<GoogleMapsResponse>() {
            @Override
            public void success(GoogleMapsResponse mapsResponse, Response response) {
                location.loadingLocation = false;
                // A status other than OK leaves addressText null, so the next loadData tries
                // again.
                if (!"OK".equals(mapsResponse.status)) return;
                location.parseAddress(mapsResponse);
                // The header is rebuilt only if this item is still the last seen place; a later
                // load may have replaced it.
                if (location == lastSeenLocation) profileFragment.createTrackView();
            }

            @Override
            public void failure(RetrofitError error) {
                location.loadingLocation = false;
                CMLog.e("T", "Google Maps : ", error);
            }
        });
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_track, container, false);
    }

    @Override
    public void bindView(LocationItem item, int position, View view) {
        ((TrackItemView) view).bindTo(item, position, this);
    }
}
