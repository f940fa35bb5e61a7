package com.cyraro.cyraro.data.model;

import java.util.Date;

/**
 * A gift of the catalogue (id, categoryId, price in currency "crushpoint" or "diamond", image) or
 * a gift the user received (userGiftId, sender, note, dateSent, isThanked).
 */
public class Gift {
    public int id;
    public int categoryId;
    public int price;
    public String currency;
    public String image;
    public String userGiftId;
    public String senderId;
    public String senderName;
    public String senderPhoto;
    public Date dateSent;
    public String note;
    public boolean isThanked;
}
