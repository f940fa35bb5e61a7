// Stand-in for the Facebook SDK's GraphResponse: with no Facebook server, a response only carries an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final FacebookRequestError error;

    GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return null;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
