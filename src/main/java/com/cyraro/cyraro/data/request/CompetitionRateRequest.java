package com.cyraro.cyraro.data.request;

/**
 * winnerId is the competitor the user picked as hotter.
 */
public class CompetitionRateRequest extends CMRequest {
    public String competitionId;
    public String winnerId;

    public CompetitionRateRequest(String competitionId, String winnerId) {
        this.competitionId = competitionId;
        this.winnerId = winnerId;
    }
}
