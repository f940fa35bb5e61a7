package com.cyraro.cyraro.data.model;

import java.util.List;

/**
 * The leaderboards of one gender, one list per page: visits, crushes, follows.
 */
public class Leaderboard {
    public List<LeaderboardProfile> visitors;
    public List<LeaderboardProfile> crushes;
    public List<LeaderboardProfile> followers;
}
