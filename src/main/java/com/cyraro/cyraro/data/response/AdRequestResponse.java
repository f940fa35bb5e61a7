/*
 * Holds a list of CMAd items fixed at construction, plus a success flag that the constructor
 * leaves false.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.CMAd;

import java.util.List;

public class AdRequestResponse {
    public final List<CMAd> ads;
    public boolean success;

    public AdRequestResponse(List<CMAd> ads) {
        this.ads = ads;
    }
}
