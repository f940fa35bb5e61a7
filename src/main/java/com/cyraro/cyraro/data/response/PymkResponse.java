/*
 * Pairs a Pymk list with a count; the count is stored as given and not derived from the list size.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Pymk;

import java.util.List;

public class PymkResponse {
    public final List<Pymk> pymkList;
    public final int count;

    public PymkResponse(List<Pymk> pymkList, int count) {
        this.pymkList = pymkList;
        this.count = count;
    }

}
