package com.cyraro.cyraro.data.model;

/**
 * The current special offer, or none when offer is null. Prices are display strings; packageName
 * is the store product.
 */
public class SpecialOffer {
    public Offer offer;

    public static class Offer {
        public String id;
        public String points;
        public int extraPoints;
        public String discount;
        public String fullPrice;
        public String discountedPrice;
        public String packageName;
    }
}
