/*
 * Holds a boxed won flag, so it can be null as well as true or false.
 */
package com.cyraro.cyraro.data.response;

public class RateHotterResponse
{
    public final Boolean won;

    public RateHotterResponse(Boolean won)
    {
        this.won = won;
    }
}
