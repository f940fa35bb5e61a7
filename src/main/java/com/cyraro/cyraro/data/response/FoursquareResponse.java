/*
 * Exposes venues from a nested response object and builds a display name for each one. getItems
 * hands back the nested list directly, so response must be set before calling it. FSVenue.toString
 * joins the venue name with a location label, and FSLocation.toString picks one of city, state or
 * country.
 */
package com.cyraro.cyraro.data.response;

import java.util.List;

public class FoursquareResponse {

    private FSResponse response;
    private Object meta;

    public List<FSVenue> getItems() {
        // Returns the same list object held inside response, so changes to it are seen by every
        // later caller.
        return response.venues;
    }

    private class FSResponse {
        private List<FSVenue> venues;
    }


    public static class FSVenue {
        private String name;
        private FSLocation location;

        public String getVenueName() {
            return name;
        }

        public String toString() {
            Object locationToString = null;
            String fullname;

            // Check location if null
            if((location != null) && (location.toString() != null )) {
                locationToString = location;
            }

            // Return full name Eg.: Mall of America, Bloomington (MN)
            if((name != null) && (locationToString != null)) {
                // Example: name "Mall of America" and city "Bloomington" give "Mall of America,
                // Bloomington"; the %s conversion calls the location's toString again.
                fullname =  String.format("%s, %s", name, locationToString);
            } else if(name != null) {
                //Returns only name Eg.: Mall of America
                fullname = name;
            } else if(locationToString != null) {
                //Returns only location Eg.: Bloomington (MN)
                fullname = locationToString.toString();
            } else {
                // With neither a name nor a usable location, the result is null rather than an
                // empty string.
                return null;
            }
            return fullname;
        }
    }

    private class FSLocation {
        private String city;
        private String state;
        private String country;

        public String toString() {
            // Only one field is ever returned, in priority city, then state, then country; for
            // example city null and state "MN" gives "MN".
            if (city != null) {
                return city;
            } else {
                if (state != null) {
                    return state;
                } else if (country != null) {
                    return country;
                } else {
                    return null;
                }
            }
        }
    }
}
