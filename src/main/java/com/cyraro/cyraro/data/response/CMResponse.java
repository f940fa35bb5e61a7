/*
 * Base response that keeps the raw string map and derives a success flag from its "success" entry.
 */
package com.cyraro.cyraro.data.response;

import java.util.Map;

public class CMResponse
{
    public final Map<String, String> response;
    public final Boolean success;
    public String error;

    public CMResponse(Map<String, String> response) {
        this.response = response;
        // Success is true only when the value is exactly "1" (for example "0" or "true" give
        // false); a missing entry or null map fails with an exception.
        this.success = response.get("success").equals("1");
    }

}
