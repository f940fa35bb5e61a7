package com.cyraro.cyraro.data.model;

import com.cyraro.cyraro.data.constant.Gender;

/**
 * A bubble around the center profile. followStatus is "followed" when the user follows it;
 * crushScore is a percentage.
 */
public class Bubble {
    public String userId;
    public Gender gender;
    public String photo;
    public String name;
    public String surname;
    /**
     * Whole percent, so 75 means 75%.
     */
    public int crushScore;
    /**
     * Any value other than "followed", null included, means the user does not follow.
     */
    public String followStatus;
    public String locationName;

    public Bubble(String userId, Gender gender, String photo, String name, String surname, int crushScore,
                  String followStatus, String locationName) {
        this.userId = userId;
        this.gender = gender;
        this.photo = photo;
        this.name = name;
        this.surname = surname;
        this.crushScore = crushScore;
        this.followStatus = followStatus;
        this.locationName = locationName;
    }
}
