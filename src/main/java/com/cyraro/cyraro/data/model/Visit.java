package com.cyraro.cyraro.data.model;

import com.cyraro.cyraro.data.constant.Gender;

import java.util.Date;

/**
 * A profile visit. Until it is revealed (for cptToReveal crushpoints) name and profileId are null.
 */
public class Visit {
    public String visitId;
    public Gender gender;
    public Date visitTime;
    public boolean isRevealed;
    public String profilePhoto;
    public String name;
    public String profileId;
    public boolean isFollowing;
    public int cptToReveal;

    public Visit(String visitId, Gender gender, Date visitTime, boolean isRevealed, String profilePhoto, String name,
                 String profileId, boolean isFollowing, int cptToReveal) {
        this.visitId = visitId;
        this.gender = gender;
        this.visitTime = visitTime;
        this.isRevealed = isRevealed;
        this.profilePhoto = profilePhoto;
        this.name = name;
        this.profileId = profileId;
        this.isFollowing = isFollowing;
        this.cptToReveal = cptToReveal;
    }
}
