/*
 * Wraps a Visit with a follow status, using the injected UserManager to spot a revealed visit by
 * the current user, whose status stays FOLLOWING even after follow(false).
 */
package com.cyraro.cyraro.data.viewmodel;

import android.content.Context;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.data.constant.FollowStatus;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.data.model.Visit;

import javax.inject.Inject;

public class VisitItem extends Visit implements Followable {
    @Inject
    UserManager userManager;
    public boolean isRevealing = false;
    private boolean isMe = false;

    public FollowStatus followStatus;

    public VisitItem(Visit visit, Context ctx) {
        super(visit.visitId, visit.gender, visit.visitTime, visit.isRevealed, visit.profilePhoto, visit.name, visit.profileId, visit.isFollowing, visit.cptToReveal);

        // Must run before the isMe check, which reads the injected userManager.
        CMApp.get(ctx).inject(this);

        if (visit.isRevealed && visit.profileId.equals(userManager.getUser().id)) {
            isMe = true;
        }

        // NOTFOLLOWING only for a revealed, non-own visit not yet followed; unrevealed or own
        // visits show FOLLOWING.
        followStatus = !isMe && isRevealed && !isFollowing ? FollowStatus.NOTFOLLOWING : FollowStatus.FOLLOWING;
    }

    @Override
    public FollowStatus follow(boolean isFollowing) {
        followStatus = isFollowing ? FollowStatus.STARTEDFOLLOWING : FollowStatus.NOTFOLLOWING;
        if (isMe) {
            followStatus = FollowStatus.FOLLOWING;
        }
        return followStatus;
    }
}
