/*
 * Holds crush settings in a nested data object: a description, photos with url and id, and a
 * Gender.
 */
package com.cyraro.cyraro.data.response;

import com.cyraro.cyraro.data.constant.Gender;

import java.util.ArrayList;
import java.util.List;

public class CrushSettingsResponse {
    public CrushSettings data;

    public class CrushSettings {
        public String description;
        /**
         * Starts as an empty list, so iterating needs no null check unless the field is replaced.
         */
        public List<CrushPhoto> crushPhotos = new ArrayList<>();
        public Gender crushGender;

        public class CrushPhoto {
            public String url;
            public String id;
        }
    }
}
