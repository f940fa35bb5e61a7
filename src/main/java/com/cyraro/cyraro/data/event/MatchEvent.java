/*
 * Immutable message describing a matched profile by id, display name and photo string, all stored
 * exactly as passed.
 */
package com.cyraro.cyraro.data.event;

public class MatchEvent {
    public final String profileId;
    public final String profileName;
    public final String profilePhoto;

    public MatchEvent(String profileId, String profileName, String profilePhoto) {
        this.profileId = profileId;
        this.profileName = profileName;
        this.profilePhoto = profilePhoto;
    }
}
