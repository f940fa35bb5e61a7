package com.cyraro.cyraro.data.model;

import com.cyraro.cyraro.data.constant.FollowStatus;
import com.cyraro.cyraro.data.constant.Gender;

import java.io.Serializable;

/**
 * A profile card. The counts are display strings, and crushmeter.score is a percentage.
 */
public class Profile implements Serializable {
    public String userId;
    public String name;
    public String photo;
    public Gender gender;
    public String networkTitle;
    public String profileDescription;
    public String crusherCount;
    public String followerCount;
    public String visitorCount;
    public Crushmeter crushmeter;
    public boolean isFollowing;
    public boolean isCrushed;
    public boolean isCharmed;
    public boolean isBlocked;

    public static class Crushmeter implements Serializable {
        public int score;
    }

    /**
     * Records the new follow state and returns the status the follow button shows for it.
     */
    public FollowStatus follow(boolean follow) {
        isFollowing = follow;
        return follow ? FollowStatus.STARTEDFOLLOWING : FollowStatus.NOTFOLLOWING;
    }
}
