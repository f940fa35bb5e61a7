package com.cyraro.cyraro.data.model;

public class Photo {
    public String photoId;
    public String photoUrl;
    public String largePhotoUrl;
}
