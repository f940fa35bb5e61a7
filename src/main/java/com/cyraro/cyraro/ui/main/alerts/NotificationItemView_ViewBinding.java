/*
 * Connects a NotificationItemView to its child views. It looks up each view by id in a source
 * view, casts it to the field's type and stores it in the target's field. The photo and text views
 * also get debounced click listeners that call onClickUserPhoto and onClickText. unbind nulls
 * every field and removes both listeners; a second call throws IllegalStateException.
 */
package com.cyraro.cyraro.ui.main.alerts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.makeramen.RoundedImageView;

public class NotificationItemView_ViewBinding implements Unbinder {
    private NotificationItemView target;

    /**
     * Kept so that unbind can remove the click listeners from these two views later.
     */
    private View singleNotificationUserPhotoView;
    private View singleNotificationTextView;

    @UiThread
    public NotificationItemView_ViewBinding(NotificationItemView target) {
        // The view serves as its own source, so its ids are looked up among its own children.
        this(target, target);
    }

    @UiThread
    public NotificationItemView_ViewBinding(final NotificationItemView target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, for the error reported when the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.singleNotificationUserPhoto, "field 'singleNotificationUserPhoto' and method 'onClickUserPhoto'");
        target.singleNotificationUserPhoto = Utils.castView(view, R.id.singleNotificationUserPhoto, "field 'singleNotificationUserPhoto'", RoundedImageView.class);
        singleNotificationUserPhotoView = view;
        // DebouncingOnClickListener drops taps that come in quick succession, so one burst of taps
        // starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUserPhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.singleNotificationText, "field 'singleNotificationText' and method 'onClickText'");
        target.singleNotificationText = Utils.castView(view, R.id.singleNotificationText, "field 'singleNotificationText'", TextView.class);
        singleNotificationTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickText();
            }
        });

        // Views with no click handler are found and cast in a single call.
        target.singleNotificationGiftText = Utils.findRequiredViewAsType(source, R.id.singleNotificationGiftText, "field 'singleNotificationGiftText'", TextView.class);
        target.singleNotificationDate = Utils.findRequiredViewAsType(source, R.id.singleNotificationDate, "field 'singleNotificationDate'", TextView.class);
        target.singleNotificationFollowButton = Utils.findRequiredViewAsType(source, R.id.singleNotificationFollowButton, "field 'singleNotificationFollowButton'", FollowButton.class);
        target.singleNotificationUserIcon = Utils.findRequiredViewAsType(source, R.id.singleNotificationUserIcon, "field 'singleNotificationUserIcon'", ImageView.class);
        target.singleNotificationGiftIcon = Utils.findRequiredViewAsType(source, R.id.singleNotificationGiftIcon, "field 'singleNotificationGiftIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationItemView target = this.target;
        // Clearing target at the start is what makes a repeated unbind fail here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.singleNotificationUserPhoto = null;
        target.singleNotificationText = null;
        target.singleNotificationGiftText = null;
        target.singleNotificationDate = null;
        target.singleNotificationFollowButton = null;
        target.singleNotificationUserIcon = null;
        target.singleNotificationGiftIcon = null;

        // The listeners capture target, so removing them lets the detached view be released.
        singleNotificationUserPhotoView.setOnClickListener(null);
        singleNotificationUserPhotoView = null;
        singleNotificationTextView.setOnClickListener(null);
        singleNotificationTextView = null;
    }
}
