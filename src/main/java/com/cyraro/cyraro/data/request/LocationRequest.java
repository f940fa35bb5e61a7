package com.cyraro.cyraro.data.request;

/**
 * Coordinates as decimal strings; countryCode may be null.
 */
public class LocationRequest extends CMRequest {
    public String lat;
    public String lng;
    public String countryCode;

    public LocationRequest(String lat, String lng, String countryCode) {
        this.lat = lat;
        this.lng = lng;
        this.countryCode = countryCode;
    }
}
