/*
 * Holds a success flag with crushpoints and diamond totals as longs.
 */
package com.cyraro.cyraro.data.response;

public class TimeBonusResponse {
    public boolean success;
    public long crushpoints;
    public long diamonds;

}
