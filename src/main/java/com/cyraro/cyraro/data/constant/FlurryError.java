/*
 * Holds two short string error codes as public static fields shared by callers.
 */
package com.cyraro.cyraro.data.constant;

public class FlurryError {
    public static String LINKIFY_ERROR = "1";
    public static String PAYMENT_ERROR = "2";
}
