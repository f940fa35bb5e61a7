package com.cyraro.cyraro.data.model;

public class LeaderboardProfile {
    public String profileId;
    public String name;
    public String profilePhoto;
    public String score;
}
