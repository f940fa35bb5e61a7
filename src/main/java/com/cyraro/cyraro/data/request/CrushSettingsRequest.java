package com.cyraro.cyraro.data.request;

import com.cyraro.cyraro.data.constant.Gender;

/**
 * Body of /crush/update: the crush description and the gender shown in the crush cards.
 */
public class CrushSettingsRequest extends CMRequest {
    public String description;
    public Gender crushGender;

    public CrushSettingsRequest(String description, Gender crushGender) {
        this.description = description;
        this.crushGender = crushGender;
    }
}
