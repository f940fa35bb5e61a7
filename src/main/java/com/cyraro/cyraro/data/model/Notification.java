package com.cyraro.cyraro.data.model;

import com.cyraro.cyraro.data.constant.FollowStatus;
import com.cyraro.cyraro.data.viewmodel.Followable;

import java.util.Date;

/**
 * One alert. type picks the row layout; the links are app URLs opened on tap.
 */
public class Notification implements Followable {
    public int type;
    public Date date;
    public String userId;
    public String userName;
    public String userLink;
    public String userPhoto;
    public String feedLink;
    public String extraText;
    public String giftImage;
    public String text;
    public String selectionLink;
    public boolean isFollowing;

    @Override
    public FollowStatus follow(boolean isFollowing) {
        this.isFollowing = isFollowing;
        return isFollowing ? FollowStatus.STARTEDFOLLOWING : FollowStatus.NOTFOLLOWING;
    }
}
