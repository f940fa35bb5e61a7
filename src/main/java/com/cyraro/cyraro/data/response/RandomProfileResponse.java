/*
 * Holds one Profile, fixed at construction and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Profile;

public class RandomProfileResponse {

    public final Profile profile;

    public RandomProfileResponse(Profile profile) {
        this.profile = profile;
    }

}
