package com.cyraro.cyraro.data.model;

/**
 * Ad placement settings from the login data; a count of 0 switches that kind of ad off.
 */
public class AdSettings {
    /**
     * An unset int stays 0, which turns that kind of ad off.
     */
    public int inFeedAdCount;
    public int inFeedAdInterval;
    public int inFeedAdRefreshPositionMin;
    public int inFeedAdRefreshPositionMax;
    public int crushInterstitialCount;
}
