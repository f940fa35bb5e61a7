/*
 * Holds a list of Visit entries, fixed at construction and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Visit;

import java.util.List;

public class VisitListResponse
{
    public final List<Visit> visits;

    public VisitListResponse(List<Visit> visits)
    {
        this.visits = visits;
    }
}
