package com.cyraro.cyraro.data.model;

import java.util.List;

/**
 * A "people you may know" entry, also used for follower, following and crushed lists.
 */
public class Pymk {
    public String profileId;
    public String name;
    public String profilePhoto;
    public String location;
    public List<Photo> photos;
    public String largePhoto;
    public String networkTitle;
    public boolean isFollowing;

    public Pymk(String profileId, String name, String profilePhoto, String location, List<Photo> photos,
                String largePhoto, String networkTitle, boolean isFollowing) {
        this.profileId = profileId;
        this.name = name;
        this.profilePhoto = profilePhoto;
        this.location = location;
        this.photos = photos;
        this.largePhoto = largePhoto;
        this.networkTitle = networkTitle;
        this.isFollowing = isFollowing;
    }

    public String getURL(int index) {
        return photos.get(index).photoUrl;
    }
}
