/*
 * Immutable message wrapping the BubbleItem being revealed, stored exactly as given, possibly
 * null.
 */
package com.cyraro.cyraro.data.event;

import com.cyraro.cyraro.data.viewmodel.BubbleItem;

public class BubbleRevealEvent {
    public final BubbleItem bubbleItem;

    public BubbleRevealEvent(BubbleItem bubbleItem) {
        this.bubbleItem = bubbleItem;
    }
}
