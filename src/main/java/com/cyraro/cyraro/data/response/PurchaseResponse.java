/*
 * Holds a success flag with diamond and cpt totals as longs.
 */
package com.cyraro.cyraro.data.response;

public class PurchaseResponse {
    public boolean success;
    public long diamonds;
    public long cpt;
}
