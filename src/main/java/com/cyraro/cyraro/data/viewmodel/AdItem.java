/*
 * Wraps one ad object from the ads library as a list item.
 */
package com.cyraro.cyraro.data.viewmodel;

import com.facebook.ads.Ad;

public class AdItem {
    public Ad ad;

    public AdItem(Ad ad) {
        this.ad = ad;
    }
}
