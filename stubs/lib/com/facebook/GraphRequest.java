// Stand-in for the Facebook SDK's GraphRequest: no Facebook server exists. "me/invitable_friends"
// answers with the friends of the facebook.friends setting ("id" or "id:Name", comma-separated)
// that its excluded_ids parameter leaves in, up to its limit; any other request answers with an
// error. The answer reaches the callback on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    /**
     * The token and method are ignored here, while the SDK sends both with the request.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    /**
     * This returns nothing, unlike the SDK, whose executeAsync returns its task.
     */
    public void executeAsync() {
        final GraphResponse response = graphPath.equals("me/invitable_friends") ? invitableFriends()
                : new GraphResponse(new FacebookRequestError("No Facebook server to reach for " + graphPath));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }

    private GraphResponse invitableFriends() {
        List<String> excluded = Arrays.asList(parameters.getString("excluded_ids", "").split(","));
        int limit = Integer.parseInt(parameters.getString("limit", "25"));
        JSONArray data = new JSONArray();
        try {
            for (String friend : System.getProperty("facebook.friends", "").split(",")) {
                String[] idAndName = friend.trim().split(":", 2);
                if (idAndName[0].isEmpty() || excluded.contains(idAndName[0]) || data.length() >= limit) continue;
                data.put(new JSONObject().put("id", idAndName[0]).put("name", idAndName[idAndName.length - 1]));
            }
            return new GraphResponse(new JSONObject().put("data", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
