/*
 * Holds a list of ProfileLocation entries with revealed-week and location counts and an error
 * string.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.ProfileLocation;

import java.util.List;

public class ProfileLocationHistoryResponse {
    public List<ProfileLocation> locations;
    public int revealedWeeks;
    public int locationCount;
    public String error;
}
