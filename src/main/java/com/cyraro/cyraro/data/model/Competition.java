package com.cyraro.cyraro.data.model;

/**
 * A "who is hotter" pair. score is each competitor's share of the votes in percent.
 */
public class Competition {
    public String competitionId;
    public Competitor competitor1;
    public Competitor competitor2;

    public static class Competitor {
        public String profileId;
        public String name;
        public String photo;
        /**
         * Whole percent of this pair's votes for this competitor.
         */
        public int score;
    }
}
