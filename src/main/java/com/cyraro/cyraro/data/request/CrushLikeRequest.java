package com.cyraro.cyraro.data.request;

/**
 * source names the screen the crush came from, e.g. "crush" or "profile".
 */
public class CrushLikeRequest extends CMRequest {
    public String profileId;
    public String source;

    public CrushLikeRequest(String profileId, String source) {
        this.profileId = profileId;
        this.source = source;
    }
}
