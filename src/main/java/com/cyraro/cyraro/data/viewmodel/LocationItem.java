/*
 * Copies a ProfileLocation's coordinates and last-seen time, and parseAddress builds a shortened
 * address. It takes the first geocoding result and strips its postal code and street number from
 * the formatted address. It then rejoins the remaining comma parts. With no components, or on any
 * exception, the formatted address is used as is; with no results, addressText is left unchanged.
 */
package com.cyraro.cyraro.data.viewmodel;

import android.text.TextUtils;

import com.cyraro.cyraro.data.model.ProfileLocation;
import com.cyraro.cyraro.data.response.GoogleMapsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LocationItem extends ProfileLocation{

    public String addressText;
    public String foursquareAddressText;
    public boolean loadingLocation = false;

    public LocationItem(ProfileLocation location) {
        this.latitude = location.latitude;
        this.longitude = location.longitude;
        this.lastSeen = location.lastSeen;
    }

    public void parseAddress(GoogleMapsResponse response) {
        try {
            if(response.results.size() > 0 && response.results.get(0).addressComponents != null) {
                List<String> excludeStrings = new ArrayList<>();
                for (GoogleMapsResponse.Address.AddressComponent component : response.results.get(0).addressComponents) {
                    for (String type : component.types) {
                        if (type.equals("postal_code")) {
                            excludeStrings.add(component.longName);
                            break;
                        } else if (type.equals("street_number")) {
                            // The "No:" form is listed before the bare number; in the other order
                            // the bare number would match inside "No:12" and leave "No:" behind.
                            excludeStrings.add("No:" + component.longName);
                            excludeStrings.add(component.longName);
                            break;
                        } else if (type.equals("route")) {
                            // The first of these three types found ends the scan of that
                            // component's types; a route adds nothing to strip.
                            break;
                        }
                    }
                }
                addressText = response.results.get(0).formattedAddress;
                // Each is removed only where it stands whole, not where its digits are part of
                // another number such as the postal code.
                for (String s : excludeStrings) {
                    addressText = addressText.replaceAll("(?<!\\w)" + Pattern.quote(s) + "(?!\\w)", "");
                }
                String[] array = addressText.split(",");
                List<String> list = new ArrayList<>();
                for (String s : array) {
                    s = s.trim();
                    if(s.length()>0) {
                        list.add(s);
                    }
                }
                // E.g. "Main St No:12, 34000 City" with number 12 and postal code 34000 becomes
                // "Main St ,  City" after stripping, then "Main St, City".
                addressText = TextUtils.join(", ", list);
            } else if(response.results.size() > 0) {
                addressText = response.results.get(0).formattedAddress;
            }
        } catch (Exception ignored) {
            if(response.results.size() > 0) {
                addressText = response.results.get(0).formattedAddress;
            }
        }
    }
}
