/*
 * Immutable message carrying a diamond count as a long value.
 */
package com.cyraro.cyraro.data.event;

public class DiamondUpdateEvent {
    public final long diamonds;

    public DiamondUpdateEvent(long diamonds) {
        this.diamonds = diamonds;
    }
}
