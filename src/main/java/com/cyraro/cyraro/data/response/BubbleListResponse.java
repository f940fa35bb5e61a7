/*
 * Pairs a center Profile with a list of Bubble items; both references are fixed at construction
 * and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Bubble;
import com.cyraro.cyraro.data.model.Profile;

import java.util.List;

public class BubbleListResponse {

    public final Profile center;
    public final List<Bubble> bubble;

    public BubbleListResponse(Profile center, List<Bubble> bubble) {
        this.center = center;
        this.bubble = bubble;
    }

}
