package com.cyraro.cyraro.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Google's reverse geocoding answer; status is "OK" when results holds addresses.
 */
public class GoogleMapsResponse {
    public String status;
    public List<Address> results;

    public static class Address {
        @SerializedName("formatted_address") public String formattedAddress;
        @SerializedName("address_components") public List<AddressComponent> addressComponents;

        public static class AddressComponent {
            @SerializedName("long_name") public String longName;
            @SerializedName("short_name") public String shortName;
            public List<String> types;
        }
    }
}
