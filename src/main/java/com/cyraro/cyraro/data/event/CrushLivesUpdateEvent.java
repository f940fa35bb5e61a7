/*
 * Immutable message carrying a crush-lives count as an int.
 */
package com.cyraro.cyraro.data.event;

public class CrushLivesUpdateEvent {
    public final int crushLives;

    public CrushLivesUpdateEvent(int crushLives) {
        this.crushLives = crushLives;
    }
}
