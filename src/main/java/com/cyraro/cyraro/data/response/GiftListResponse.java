/*
 * Holds a list of Gift items and a list of GiftCategory entries, both mutable and null until
 * assigned.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.model.Gift;
import com.cyraro.cyraro.data.model.GiftCategory;

import java.util.List;

public class GiftListResponse {
    public List<Gift> gifts;
    public List<GiftCategory> categories;
}
