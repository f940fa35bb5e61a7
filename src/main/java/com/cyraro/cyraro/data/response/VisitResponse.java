/*
 * Holds one Visit, fixed at construction.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Visit;

public class VisitResponse {

    public final Visit visitor;

    public VisitResponse(Visit visitor) {
        this.visitor = visitor;
    }

}
