/*
 * Carries a single enabled flag, set once by the constructor, as a CMRequest subtype.
 */
package com.cyraro.cyraro.data.request;

public class TrackSettingRequest extends CMRequest
{
    boolean enabled;
    public TrackSettingRequest(boolean enabled)
    {
        this.enabled = enabled;
    }
}
