package com.cyraro.cyraro.data.model;

/**
 * An ad served by the app's own ad server, shown as a feed cell.
 */
public class CMAd {
    public String adId;
    public String adRequestId;
    public String icon;
    public String title;
    public String body;
    public CMAdImage coverImage;
    public String socialContext;
    public String callToAction;
    public String trackingUrl;
    public String impressionTrackingUrl;
    public String sponsorText;
    public int adPosition;
    /**
     * Starts false on every new object; nothing here sets it.
     */
    public boolean isDisplayed;

    public static class CMAdImage {
        public String url;
        public int width;
        public int height;
    }
}
