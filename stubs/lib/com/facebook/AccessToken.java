// Stand-in for the Facebook SDK's AccessToken: the signed-in token, kept in SharedPreferences so a
// restart keeps it.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccessToken {

    private static final String PREFS = "com.facebook.AccessTokenManager";
    private static final String KEY = "token";
    private static AccessToken current;

    private final String token;

    /**
     * Holds only the token string; the SDK's AccessToken also carries application id, user id,
     * permissions and expiry.
     */
    AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
        SharedPreferences.Editor editor = prefs(FacebookSdk.getApplicationContext()).edit();
        if (accessToken == null)
            editor.remove(KEY);
        else
            editor.putString(KEY, accessToken.token);
        editor.commit();
    }

    static synchronized void load(Context context) {
        String saved = prefs(context).getString(KEY, null);
        current = saved == null ? null : new AccessToken(saved);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
