/*
 * A button that follows or unfollows one profile through ProfileService and then shows the result.
 * setup() stores the profile id and the Followable to update, then draws the given status. A click
 * sends follow or unfollow, chosen by the selected state, on an IO thread; on success it asks the
 * Followable for the new status and redraws. The injected service is filled in by the app's
 * injector in the constructor.
 */
package com.cyraro.cyraro.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.ProfileService;
import com.cyraro.cyraro.data.constant.FollowStatus;
import com.cyraro.cyraro.data.viewmodel.Followable;
import com.cyraro.cyraro.util.CMLog;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Follow/unfollow toggle. FOLLOWING (an old follow, or the user's own) hides the button;
 * STARTEDFOLLOWING shows it selected, so it can be undone; NOTFOLLOWING shows "Follow".
 */
public class FollowButton extends Button {
    @Inject ProfileService profileService;

    private String userId;
    private Followable followable;

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CMApp.get(context).inject(this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFollowClick();
            }
        });
    }

    public void setup(String userId, String name, FollowStatus followStatus, Followable followable) {
        this.userId = userId;
        this.followable = followable;
        showStatus(followStatus);
    }

    private void showStatus(FollowStatus followStatus) {
        setVisibility(followStatus == FollowStatus.FOLLOWING ? GONE : VISIBLE);
        setSelected(followStatus == FollowStatus.STARTEDFOLLOWING);
        setText(isSelected() ? R.string.followingTitle : R.string.followTitle);
    }

    public void onFollowClick() {
        // Selected means a follow made in this session, so a click on it unfollows; an unselected
        // button follows.
        final boolean follow = !isSelected();
        // The id and Followable are captured now because setup() may rebind this button to another
        // profile before the reply arrives.
        final String id = userId;
        final Followable target = followable;
        Map<String, String> request = new HashMap<>();
        request.put("profileId", id);
        (follow ? profileService.follow(request) : profileService.unfollow(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CMLog.d("T", (follow ? "Followed " : "Unfollowed ") + id);
                        FollowStatus status = target.follow(follow);
                        // Redraws only if the button still shows the same profile; otherwise the
                        // reply belongs to an earlier binding, and only that Followable is
                        // updated.
                        if (id.equals(userId)) showStatus(status);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure nothing changes on screen, and the button keeps its old
                        // state.
                        CMLog.e("T", "Follow Error", throwable);
                    }
                });
    }
}
