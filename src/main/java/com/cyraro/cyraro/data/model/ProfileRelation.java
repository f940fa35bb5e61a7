package com.cyraro.cyraro.data.model;

public class ProfileRelation {
    public boolean isCrushed;
    public boolean isBlocked;
}
