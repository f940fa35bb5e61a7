/*
 * Holds a list of Pymk entries, fixed at construction and stored as passed.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Pymk;

import java.util.List;

public class ProfileListResponse {

    public final List<Pymk> list;

    public ProfileListResponse(List<Pymk> list) {
        this.list = list;
    }

}
