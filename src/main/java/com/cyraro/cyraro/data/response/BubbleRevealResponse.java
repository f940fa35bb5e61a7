/*
 * Holds one RevealedBubble reference, fixed at construction.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.RevealedBubble;

public class BubbleRevealResponse {

    public final RevealedBubble bubble;

    public BubbleRevealResponse(RevealedBubble bubble) {
        this.bubble = bubble;
    }

}
