// Stand-in for the Facebook SDK's GameRequestDialog: the dialog runs in the FacebookActivity stand-in,
// which sends the request to the friends suggested (with none it finishes with an error); the
// result reaches the registered callback through CallbackManager.onActivityResult.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog {

    /**
     * Play services instead uses a request code from the SDK's configurable offset, so it differs
     * from this fixed value.
     */
    private static final int REQUEST_CODE = 0xface + 1;

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        ((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                String error = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ERROR);
                if (resultCode == Activity.RESULT_OK && data != null)
                    callback.onSuccess(new Result(data.getStringExtra(FacebookActivity.EXTRA_REQUEST), data.getStringArrayListExtra(FacebookActivity.EXTRA_TO)));
                else if (error != null)
                    callback.onError(new FacebookException(error));
                else
                    callback.onCancel();
            }
        });
    }

    public void show(GameRequestContent content) {
        // Only the content's suggestions reach the dialog here; the message, title and other
        // fields of the content are dropped, whereas the Facebook SDK passes them to its request
        // dialog.
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class).setAction(FacebookActivity.ACTION_DIALOG)
                .putStringArrayListExtra(FacebookActivity.EXTRA_TO, new ArrayList<>(content.getSuggestions())), REQUEST_CODE);
    }

    public static final class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
