/*
 * Holds one Competition object, fixed at construction and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Competition;

public class CompetitionResponse {

    public final Competition competitors;

    public CompetitionResponse(Competition competitors) {
        this.competitors = competitors;
    }

}
