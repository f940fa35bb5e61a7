/*
 * Holds one Competition, in the field competitors, together with a Gender; both fields stay
 * writable.
 */
package com.cyraro.cyraro.data.viewmodel;

import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.model.Competition;

public class CompetitionItem {

    public Competition competitors;
    public Gender gender;

    public CompetitionItem(Competition competition, Gender gender) {
        this.competitors = competition;
        this.gender = gender;
    }
}
