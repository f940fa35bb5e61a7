// Stand-in for the Facebook SDK's GraphResponse: an answer of GraphRequest's stand-in, data or an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject json;
    private final FacebookRequestError error;

    GraphResponse(FacebookRequestError error) {
        this.json = null;
        this.error = error;
    }

    GraphResponse(JSONObject json) {
        this.json = json;
        this.error = null;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
