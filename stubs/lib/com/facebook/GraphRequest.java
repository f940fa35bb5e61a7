// Stand-in for the Facebook SDK's GraphRequest: no Facebook server exists, so every request answers
// its callback with an error, on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {

    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new GraphResponse(new FacebookRequestError("No Facebook server to reach for " + graphPath)));
            }
        });
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
