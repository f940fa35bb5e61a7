package com.cyraro.cyraro.data.model;

/**
 * Bonus crushpoints granted at login, and the time bonus timers in seconds.
 */
public class Bonus {
    /**
     * Crushpoint amounts; the three timer fields below count seconds.
     */
    public int registerBonus;
    public int dailyBonus;
    public int timeBonusResetRemaining;
    public int timeBonusInterval;
    public int timeBonusNotificationRemaining;
}
