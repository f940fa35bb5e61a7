package com.cyraro.cyraro.data.request;

public class DeviceRequest extends CMRequest {
    public String androidId;
    public String model;
    public String osVersion;

    public DeviceRequest(String androidId, String model, String osVersion) {
        this.androidId = androidId;
        this.model = model;
        this.osVersion = osVersion;
    }
}
