/*
 * Wraps a nested photo result with a boxed success flag, error text and photo id.
 */
package com.cyraro.cyraro.data.response;

public class CrushNewPhotoResponse {

    public CrushNewPhoto photo;

    public class CrushNewPhoto {
        public Boolean success;
        public String error;
        public String photoId;
    }

}
