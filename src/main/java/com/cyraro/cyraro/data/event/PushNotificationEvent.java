/*
 * Immutable message holding a push payload Bundle, its action string and a clicked flag; the
 * Bundle reference is stored uncopied.
 */
package com.cyraro.cyraro.data.event;

import android.os.Bundle;

public class PushNotificationEvent {
    public final Bundle data;
    public final String action;
    public final boolean clicked;

    public PushNotificationEvent(Bundle data, String action, boolean clicked) {
        this.data = data;
        this.action = action;
        this.clicked = clicked;
    }
}
