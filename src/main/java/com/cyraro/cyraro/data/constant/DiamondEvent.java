/*
 * Lists diamond events as enum constants whose Gson @SerializedName string and getKey value are
 * the same string, so both must be changed together to stay in step.
 */
package com.cyraro.cyraro.data.constant;

import com.google.gson.annotations.SerializedName;

public enum DiamondEvent {
    @SerializedName("boostedMessage") DiamondBoostedMessage("boostedMessage"),
    @SerializedName("boostProfile") DiamondBoostProfile("boostProfile"),
    @SerializedName("charm") DiamondCharmProfile("charm"),
    @SerializedName("revealTrack") DiamondRevealTrack("revealTrack"),
    @SerializedName("optInTrack") DiamondTrackOptIn("optInTrack");

    private final String key;

    DiamondEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
