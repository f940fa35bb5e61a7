package com.cyraro.cyraro.data.model;

public class RevealedBubble {
    public String profileId;
    public String firstname;
    public String lastname;
    public String photo;
}
