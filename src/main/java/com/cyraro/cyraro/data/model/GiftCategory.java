package com.cyraro.cyraro.data.model;

public class GiftCategory {
    public int id;
    public String name;
}
