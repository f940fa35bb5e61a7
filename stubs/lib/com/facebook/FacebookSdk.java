// Stand-in for the Facebook SDK's FacebookSdk: keeps the application context and loads the saved sign-in.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        AccessToken.load(applicationContext);
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
