/*
 * Turns a Bubble into a list item that tracks follow and reveal state and announces reveals on the
 * event bus. The constructor copies the bubble's fields, derives followStatus and isRevealed, then
 * injects bus through the application. reveal swaps in the revealed profile's identity and posts a
 * BubbleRevealEvent.
 */
package com.cyraro.cyraro.data.viewmodel;

import android.content.Context;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.data.constant.FollowStatus;
import com.cyraro.cyraro.data.event.BubbleRevealEvent;
import com.cyraro.cyraro.data.model.Bubble;
import com.cyraro.cyraro.data.model.RevealedBubble;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class BubbleItem extends Bubble implements Followable {

    @Inject
    Bus bus;

    public boolean isCrushed = false;
    public boolean isBlocked = false;
    public boolean isRevealing = false;
    public FollowStatus followStatus;
    public boolean isRevealed;

    public BubbleItem(Bubble bubble, Context context) {
        super(bubble.userId, bubble.gender, bubble.photo, bubble.name, bubble.surname, bubble.crushScore, bubble.followStatus, bubble.locationName);
        // Only the exact status "followed" maps to STARTEDFOLLOWING, and such a bubble starts
        // revealed; any other string gives NOTFOLLOWING.
        this.followStatus = bubble.followStatus.equals("followed")?FollowStatus.STARTEDFOLLOWING:FollowStatus.NOTFOLLOWING;
        this.isRevealed = followStatus == FollowStatus.STARTEDFOLLOWING;
        CMApp app = CMApp.get(context);
        // bus stays null until this injection, and reveal posts on it.
        app.inject(this);
    }

    public void reveal(RevealedBubble profile) {
        isRevealing = false;
        isRevealed = true;
        this.photo = profile.photo;
        this.name = profile.firstname;
        this.surname = profile.lastname;
        this.userId = profile.profileId;
        bus.post(new BubbleRevealEvent(this));
    }

    @Override
    public FollowStatus follow(boolean isFollowing) {
        this.followStatus = isFollowing?FollowStatus.STARTEDFOLLOWING:FollowStatus.NOTFOLLOWING;
        return followStatus;
    }

}
