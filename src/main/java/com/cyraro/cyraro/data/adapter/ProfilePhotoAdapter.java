/*
 * Fetches all of a profile's photos in one request and keeps them as a flat list. showPhotos
 * regroups that list into PhotoItem rows, which become the adapter's items. The ProfileFragment is
 * both the BindableList and the target that each row view is bound to. setAsProfilePic and
 * deletePhoto take a flat index into photos, not a row index. The first posts a ProfileReloadEvent
 * after the server accepts, and the second rebuilds the rows before calling the server.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.api.UserService;
import com.cyraro.cyraro.data.event.ProfileReloadEvent;
import com.cyraro.cyraro.data.model.Photo;
import com.cyraro.cyraro.data.request.DeletePhotoRequest;
import com.cyraro.cyraro.data.request.ProfileRequest;
import com.cyraro.cyraro.data.response.CMResponse;
import com.cyraro.cyraro.data.response.PhotoListResponse;
import com.cyraro.cyraro.data.response.UpdateUserResponse;
import com.cyraro.cyraro.data.viewmodel.PhotoItem;
import com.cyraro.cyraro.ui.main.profile.PhotoItemView;
import com.cyraro.cyraro.ui.main.profile.ProfileFragment;
import com.cyraro.cyraro.util.CMLog;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A profile's photos, three to a row. Photo index i sits in row i / 3, matching PhotoItemView.
 */
public class ProfilePhotoAdapter extends BindableAdapter<PhotoItem> {
    @Inject
    ProfileService profileService;
    @Inject
    UserService userService;
    @Inject
    Bus bus;

    private final ProfileFragment profileFragment;
    private final String profileId;
    /**
     * The flat list in server order that all rows come from; each change to it must be followed by
     * showPhotos for the rows to match.
     */
    private List<Photo> photos;

    public ProfilePhotoAdapter(Context context, ProfileFragment profileFragment, String profileId) {
        super(context);
        CMApp.get(context).inject(this);
        this.profileFragment = profileFragment;
        // The fragment also implements BindableList and receives the refresh callbacks.
        this.bindableList = profileFragment;
        this.profileId = profileId;
    }

    @Override
    protected String getAdapterName() {
        return "ProfilePhoto";
    }

    /** Null until the first load arrives. */
    public List<Photo> getPhotos() {
        return photos;
    }

    @Override
    public void loadData() {
        bindableList.onRefreshBegin();
        // A previous load still running is dropped, so its older response cannot overwrite this
        // one.
        if (dataSubscription != null) dataSubscription.unsubscribe();
        dataSubscription = profileService.getPhotos(new ProfileRequest(profileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PhotoListResponse>() {
                    @Override
                    public void call(PhotoListResponse response) {
                        // A missing list becomes an empty one, so showPhotos and later index calls
                        // never meet null. The copy also keeps local removals off the response
                        // object.
                        photos = response.photos != null ? new ArrayList<>(response.photos) : new ArrayList<Photo>();
                        showPhotos();
                        bindableList.onRefreshEnd();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error is only logged here.
                        CMLog.e("T", "Profile Photos Error", throwable);
                    }
                });
    }

    @Override
    public void loadMoreData() {
        // All photos come in one response.
    }

    /**
     * Groups greedily: each photo joins the current row, and a new row starts with it when there
     * is no row yet or addPhoto refuses it. With three per row, 7 photos become rows of 3, 3 and
     * 1.
     */
    private void showPhotos() {
        List<PhotoItem> rows = new ArrayList<>();
        PhotoItem row = null;
        for (Photo photo : photos) {
            if (row == null || !row.addPhoto(photo)) {
                row = new PhotoItem(photo, null, null);
                rows.add(row);
            }
        }
        // replaceWith copies the rows into a new list and notifies the view.
        replaceWith(rows);
    }

    /** Makes the photo the profile picture through /user/update; the profile reloads on success. */
    public void setAsProfilePic(int position) {
        // Here the position indexes the flat photos list, so a row view must pass photo index i,
        // not the row number.
        Photo photo = photos.get(position);
        userService.updateUser(null, null, null, null, null, null, null, null, photo.photoId,
                CMApp.PLATFORM, Locale.getDefault().getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateUserResponse>() {
                    @Override
                    public void call(UpdateUserResponse response) {
                        // A response that fails checkSuccess only logs its errors and posts no
                        // reload.
                        if (response.checkSuccess()) bus.post(new ProfileReloadEvent());
                        else CMLog.e("T", "Set profile photo failed: " + response.getErrors());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Set profile photo error", throwable);
                    }
                });
    }

    /** Removes the photo locally first, like FeedAdapter.delete; a failed call is only logged. */
    public void deletePhoto(int position) {
        // The photo is removed and the rows rebuilt before the request, so the grid updates at
        // once. A failed delete does not put the photo back.
        Photo photo = photos.remove(position);
        showPhotos();
        userService.deletePhoto(new DeletePhotoRequest(photo.photoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CMResponse>() {
                    @Override
                    public void call(CMResponse response) {
                        CMLog.d("T", "Photo deleted: " + response.success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CMLog.e("T", "Photo delete failed", throwable);
                    }
                });
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_photo, container, false);
    }

    @Override
    public void bindView(PhotoItem item, int position, View view) {
        ((PhotoItemView) view).bindTo(item, profileFragment, position);
    }
}
