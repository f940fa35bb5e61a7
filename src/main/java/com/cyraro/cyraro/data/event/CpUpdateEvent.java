/*
 * Immutable message carrying a crush-point total as a long value.
 */
package com.cyraro.cyraro.data.event;

public class CpUpdateEvent {
    public final long crushpoints;

    public CpUpdateEvent(long crushpoints) {
        this.crushpoints = crushpoints;
    }
}
