package com.cyraro.cyraro.data.model;

/**
 * cpOfferTrigger is the crushpoints spent before a special offer shows, at most cpOfferMaxCount
 * times.
 */
public class AppSettings {
    public int cpOfferTrigger;
    public int cpOfferMaxCount;
    public long cptAdColonyResetValue;
    /**
     * False when never set; read through UserManager.isAnonymousPostEnabled.
     */
    public boolean anonymousPostEnabled;
}
