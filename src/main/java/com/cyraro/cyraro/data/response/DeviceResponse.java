/*
 * Holds a success flag and errors as a raw org.json JSONObject.
 */
package com.cyraro.cyraro.data.response;

import org.json.JSONObject;

public class DeviceResponse {
    public boolean success;
    public JSONObject errors;
}
