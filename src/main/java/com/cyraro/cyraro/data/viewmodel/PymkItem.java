/*
 * Wraps a Pymk model with a follow status seeded from its isFollowing flag and changed by
 * follow().
 */
package com.cyraro.cyraro.data.viewmodel;

import android.content.Context;

import com.cyraro.cyraro.data.constant.FollowStatus;
import com.cyraro.cyraro.data.model.Pymk;

public class PymkItem extends Pymk implements Followable {
    public FollowStatus followStatus;

    public PymkItem(Pymk pymk, Context ctx) {
        super(pymk.profileId, pymk.name, pymk.profilePhoto, pymk.location, pymk.photos, pymk.largePhoto, pymk.networkTitle, pymk.isFollowing);

        followStatus = isFollowing ? FollowStatus.FOLLOWING : FollowStatus.NOTFOLLOWING;
    }

    @Override
    public FollowStatus follow(boolean isFollowing) {
        // A follow made here yields STARTEDFOLLOWING, kept apart from the FOLLOWING state set at
        // construction.
        followStatus = isFollowing ? FollowStatus.STARTEDFOLLOWING : FollowStatus.NOTFOLLOWING;
        return followStatus;
    }
}
