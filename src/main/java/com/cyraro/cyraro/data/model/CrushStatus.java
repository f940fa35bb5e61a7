package com.cyraro.cyraro.data.model;

import java.util.Date;

/**
 * Crush lives: remaining of max, refilled at nextReset; the timers are in seconds.
 */
public class CrushStatus {
    public int remaining;
    public int max;
    /**
     * An absolute time, unlike the two int timers, which count seconds.
     */
    public Date nextReset;
    public int crushResetRemaining;
    public int crushResetNotificationRemaining;
}
