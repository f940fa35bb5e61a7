/*
 * Holds separate female and male Leaderboard objects fixed at construction, plus a mutable gender.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.model.Leaderboard;

public class LeaderboardResponse {

    public final Leaderboard boardsFemale;
    public final Leaderboard boardsMale;
    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public Gender gender;

    public LeaderboardResponse(Leaderboard boardsFemale, Leaderboard boardsMale) {
        this.boardsFemale = boardsFemale;
        this.boardsMale = boardsMale;
    }

}
