package com.cyraro.cyraro.data.response;

public class VersionCheckResponse {

    /**
     * All fields are null or false when not set.
     */
    public boolean success;
    public String text;
    public String link;
    public String action;

}
