/*
 * Fetches one random profile from the discovery service and returns it to the calling activity as
 * its result. onCreate first injects dependencies; if that fails, the activity finishes at once
 * with RESULT_CANCELED. Otherwise it subscribes to the request, and either the success callback or
 * the error callback finishes the activity. The canceled flag is shared between onClose and the
 * success callback, so a close by the user wins over a response that arrives later.
 */
package com.cyraro.cyraro.ui.child.randomProfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.api.DiscoveryService;
import com.cyraro.cyraro.data.request.CMRequest;
import com.cyraro.cyraro.data.response.RandomProfileResponse;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RandomProfileActivity extends CMActivity {

    @Inject
    DiscoveryService discoveryService;

    private Unbinder unbinder;

    /**
     * Set by onClose and checked in the success callback, so a response arriving after a close
     * does not replace RESULT_CANCELED with RESULT_OK.
     */
    private boolean canceled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!CMApp.get(this).inject(this)) {
            // super.onCreate must still run before finishing, as the platform requires; null is
            // passed so no saved state is restored into an activity that is about to close.
            super.onCreate(null);
            CMLog.w("T","RandomProfile recycled, restarting from SPLASH");
            setResult(RESULT_CANCELED);
            finish();
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_random_profile);
            // Set analytics page name
            setAnalyticsPageName("RandomProfile");
            // hide action bar in this window
            getActionBar().hide();

            CMApp app = CMApp.get(this);
            app.inject(this);

            // The request runs on an io thread, and observeOn moves both callbacks to the main
            // thread, where setResult and finish are called.
            discoveryService.randomProfile(new CMRequest())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RandomProfileResponse>() {
                        @Override
                        public void call(RandomProfileResponse response) {
                            CMLog.d("T","Random Profile Response: " + response);
                            if (!canceled) {
                                Intent resultIntent = new Intent();
                                // The caller reads the chosen profile from the extras profileId
                                // and profileName.
                                resultIntent.putExtra("profileId", response.profile.userId);
                                resultIntent.putExtra("profileName", response.profile.name);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            CMLog.e("T", "Random Profile Error: " + throwable);
                            // Errors finish with RESULT_CANCELED whether or not canceled is set.
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    public void onClose(View v) {
        canceled = true;
        setResult(RESULT_CANCELED);
        finish();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
