/*
 * Extends CMResponse with a revealedWeeks count that the constructor leaves at zero.
 */
package com.cyraro.cyraro.data.response;

import java.util.Map;

public class TrackRevealResponse extends CMResponse
{
    public int revealedWeeks;
    public TrackRevealResponse(Map<String, String> response) {
        super(response);
    }
}
