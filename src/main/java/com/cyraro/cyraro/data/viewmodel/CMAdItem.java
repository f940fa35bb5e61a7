/*
 * Copies a CMAd into a list item with the same public fields. sound and isSoundPlayed are not read
 * from the ad: they always start as an empty string and false. adPosition and isDisplayed carry
 * over, so an ad already marked displayed keeps that mark.
 */
package com.cyraro.cyraro.data.viewmodel;

import com.cyraro.cyraro.data.model.CMAd;

public class CMAdItem {

    public String adId;
    public String adRequestId;
    public String icon;
    public String title;
    public String body;
    public CMAd.CMAdImage coverImage;
    public String socialContext;
    public String sound;
    public boolean isSoundPlayed;
    public String callToAction;
    public String trackingUrl;
    public String impressionTrackingUrl;
    public String sponsorText;
    public int adPosition;
    public boolean isDisplayed;

    public CMAdItem(CMAd cmAd) {
        this.adId = cmAd.adId;
        this.adRequestId = cmAd.adRequestId;
        this.icon = cmAd.icon;
        this.title = cmAd.title;
        this.body = cmAd.body;
        this.coverImage = cmAd.coverImage;
        this.socialContext = cmAd.socialContext;
        this.sound = "";
        this.isSoundPlayed = false;
        this.callToAction = cmAd.callToAction;
        this.trackingUrl = cmAd.trackingUrl;
        this.impressionTrackingUrl = cmAd.impressionTrackingUrl;
        this.sponsorText = cmAd.sponsorText;
        this.adPosition = cmAd.adPosition;
        this.isDisplayed = cmAd.isDisplayed;
    }

}
