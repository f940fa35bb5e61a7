/*
 * Fieldless signal event; receivers act on its type alone.
 */
package com.cyraro.cyraro.data.event;

public class ProfileReloadEvent {
    public ProfileReloadEvent() {
    }
}
