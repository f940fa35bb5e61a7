// Stand-in for the Facebook SDK's FacebookActivity (sign-in service): signs in with the token the
// system property "facebook.token" gives (none set: the sign-in is cancelled). A dialog request
// finishes with an error, as there is no Facebook server.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {

    public static final String ACTION_DIALOG = "com.facebook.DIALOG";
    public static final String EXTRA_ERROR = "com.facebook.ERROR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ACTION_DIALOG.equals(getIntent().getAction())) {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, "No Facebook server to reach"));
        } else {
            String token = System.getProperty("facebook.token", "");
            if (token.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                FacebookSdk.sdkInitialize(getApplicationContext());
                AccessToken.setCurrentAccessToken(new AccessToken(token));
                setResult(RESULT_OK);
            }
        }
        finish();
    }
}
