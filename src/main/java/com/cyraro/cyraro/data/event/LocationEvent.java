/*
 * Bundles an Android Location with a country code and address text in public, non-final fields
 * that receivers can reassign.
 */
package com.cyraro.cyraro.data.event;

import android.location.Location;

public class LocationEvent {
    public Location location;
    public String countryCode;
    public String addressText;

    public LocationEvent(Location location, String countryCode, String addressText) {
        this.location = location;
        this.countryCode = countryCode;
        this.addressText = addressText;
    }
}
