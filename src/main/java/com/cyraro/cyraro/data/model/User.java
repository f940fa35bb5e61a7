package com.cyraro.cyraro.data.model;

import com.cyraro.cyraro.data.constant.Gender;

import java.util.Date;

/**
 * The signed-in user as the server sends it with the login data. feedTabSetting is "everyone" or
 * another feed tab; crushpoints and diamonds are the balances UserManager starts from.
 */
public class User {
    public String id;
    public String name;
    public String profilePhoto;
    public String profilePhotoMedium;
    public Gender gender;
    public Date boostedUntil;
    public String feedTabSetting;
    public long crushpoints;
    public long diamonds;
}
