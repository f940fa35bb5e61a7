/*
 * Carries a recommended user's basics, photo list, coordinates and description as plain public
 * fields.
 */
package com.cyraro.cyraro.data.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A crush recommendation. crushmeter is the match chance in percent.
 */
public class Crush implements Serializable {
    public CrushUser user;
    public List<CrushPhoto> photos;
    public CrushLocation location;
    public int crushmeter;
    public String profileDescription;

    /**
     * Each nested type is Serializable because serializing a Crush fails on any non-transient
     * field whose object is not. The photos list must also be a serializable List.
     */
    public static class CrushUser implements Serializable {
        public String userId;
        public String firstName;
        public int age;
        public Date lastOnline;
    }

    public static class CrushPhoto implements Serializable {
        public String url;
    }

    public static class CrushLocation implements Serializable {
        public double lat;
        public double lon;
    }
}
