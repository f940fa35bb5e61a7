/*
 * Holds one ProfileLocation with revealed-week and location counts and an error string.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.ProfileLocation;

public class ProfileLocationResponse {
    public ProfileLocation location;
    public int revealedWeeks;
    public int locationCount;
    public String error;
}
