/*
 * Holds one Profile, fixed at construction and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Profile;

public class ProfileResponse
{
    public final Profile profile;

    public ProfileResponse(Profile profile)
    {
        this.profile = profile;
    }
}
