/*
 * Holds the male and female leaderboards from one response, fixed at construction, plus a writable
 * gender; switchGender changes only that field, never the boards.
 */
package com.cyraro.cyraro.data.viewmodel;

import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.model.Leaderboard;
import com.cyraro.cyraro.data.response.LeaderboardResponse;

public class LeaderboardItem {
    public final Leaderboard boardsMale;
    public final Leaderboard boardsFemale;
    public Gender gender;

    public LeaderboardItem(LeaderboardResponse boards, Gender gender) {
        this.boardsMale = boards.boardsMale;
        this.boardsFemale = boards.boardsFemale;
        this.gender = gender;
    }

    public void switchGender(Gender gender) {
        this.gender = gender;
    }
}
