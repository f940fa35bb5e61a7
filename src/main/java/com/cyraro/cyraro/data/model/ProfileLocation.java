package com.cyraro.cyraro.data.model;

import java.util.Date;

public class ProfileLocation {
    public double latitude;
    public double longitude;
    public Date lastSeen;
}
