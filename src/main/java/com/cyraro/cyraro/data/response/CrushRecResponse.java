/*
 * Holds a list of Crush recommendations, fixed at construction.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Crush;

import java.util.List;

public class CrushRecResponse {

    public final List<Crush> recs;

    public CrushRecResponse(List<Crush> recs) {
        this.recs = recs;
    }


}
