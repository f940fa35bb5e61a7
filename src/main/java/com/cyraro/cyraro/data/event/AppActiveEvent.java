/*
 * Immutable message object carrying one flag for whether the app is active.
 */
package com.cyraro.cyraro.data.event;

public class AppActiveEvent {
    public final boolean isActive;

    public AppActiveEvent(boolean isActive) {
        this.isActive = isActive;
    }
}
