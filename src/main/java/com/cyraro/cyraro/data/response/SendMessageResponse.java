/*
 * Holds the integer number of points earned, zero until assigned.
 */
package com.cyraro.cyraro.data.response;

public class SendMessageResponse
{
    public int pointsEarned;
}
