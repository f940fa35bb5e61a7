// Stand-in for the Facebook SDK's FacebookActivity (sign-in service): signs in with the token the
// system property "facebook.token" gives (none set: the sign-in is cancelled). A game request dialog
// sends the request to the friends it suggests (each once) and returns them with a new request id;
// with none suggested it finishes with an error.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.UUID;

public class FacebookActivity extends Activity {

    public static final String ACTION_DIALOG = "com.facebook.DIALOG";
    public static final String EXTRA_ERROR = "com.facebook.ERROR";
    public static final String EXTRA_TO = "com.facebook.TO";
    public static final String EXTRA_REQUEST = "com.facebook.REQUEST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> to = getIntent().getStringArrayListExtra(EXTRA_TO);
        if (ACTION_DIALOG.equals(getIntent().getAction()) && (to == null || to.isEmpty())) {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, "No Facebook friends to send the request to"));
        } else if (ACTION_DIALOG.equals(getIntent().getAction())) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_REQUEST, UUID.randomUUID().toString())
                    .putStringArrayListExtra(EXTRA_TO, new ArrayList<>(new LinkedHashSet<>(to))));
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
        // This finishes at once with no screen, where the SDK shows its sign-in or dialog UI.
        finish();
    }
}
