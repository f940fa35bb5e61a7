/*
 * Extends CMResponse with a day count that the constructor leaves at zero until assigned.
 */
package com.cyraro.cyraro.data.response;

import java.util.Map;

public class BoostProfileResponse extends CMResponse
{
    public int days;

    public BoostProfileResponse(Map<String, String> response) {
        super(response);
    }
}
