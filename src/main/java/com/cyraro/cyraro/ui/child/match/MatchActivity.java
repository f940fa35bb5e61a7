/*
 * Screen shown after a match. It reads the other person's name, photo and profile id from the
 * launching intent, loads the current user's photo and the match's photo into two images, and puts
 * the name into a caption. Its close and message buttons end the screen with RESULT_CANCELED or
 * RESULT_OK, and the OK result carries the match's profile id. A caller that started it for a
 * result can tell from this which choice was made.
 */
package com.cyraro.cyraro.ui.child.match;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.manager.UserManager;
import com.cyraro.cyraro.ui.custom.CMActivity;
import com.cyraro.cyraro.util.CMLog;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class MatchActivity extends CMActivity {

    /**
     * Request code for starting this screen for a result.
     */
    public static final int MATCH_RESULT = 4235;

    @Inject
    UserManager userManager;

    @BindView(R.id.matchCrushedWith)
    TextView matchCrushedWith;

    @BindView(R.id.matchUser1)
    ImageView matchUser1;

    @BindView(R.id.matchUser2)
    ImageView matchUser2;

    private String matchProfileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // When inject returns false, super.onCreate gets null so no saved state is restored, and
        // the screen finishes without setting a layout or binding views.
        if (!CMApp.get(this).inject(this)) {
            super.onCreate(null);
            CMLog.w("T", "Match recycled, restarting from SPLASH");
            // Do not continue if Match has been recycled
            finish();
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_match);
            setAnalyticsPageName("Match");

            // Binding must follow setContentView, because the required views are looked up in the
            // layout just set.
            ButterKnife.bind(this);

            final Intent intent = getIntent();
            // Only the "name" extra is checked; "photo" and "profileId" are read without a check.
            // With no intent or no name, the screen closes at once as cancelled.
            if (intent != null && intent.hasExtra("name")) {

                final String matchName = intent.getStringExtra("name");
                final String matchPhoto = intent.getStringExtra("photo");
                // Kept in a field because onClickMessage returns it later in the result intent.
                matchProfileId = intent.getStringExtra("profileId");


                Picasso
                        .with(getApplicationContext())
                        .load(userManager.getUser().profilePhotoMedium)
                        .placeholder(R.drawable.image_profile_placeholder)
                        .error(R.drawable.image_profile_placeholder)
                        .centerCrop()
                        .fit()
                        .into(matchUser1);

                Picasso
                        .with(getApplicationContext())
                        .load(matchPhoto)
                        .placeholder(R.drawable.image_profile_placeholder)
                        .error(R.drawable.image_profile_placeholder)
                        .fit()
                        .centerCrop()
                        .into(matchUser2);

                // The match name is substituted into the matchCrushedWith format string.
                matchCrushedWith.setText(getResources().getString(R.string.matchCrushedWith, matchName));

            } else {
                // Reuses the close path, so this case logs the same close event and returns
                // RESULT_CANCELED just as a tap on close would.
                onClickClose();
            }

        }
    }

    @OnClick(R.id.matchClose)
    public void onClickClose() {

        FlurryAgent.logEvent("Match Screen Close");

        final Intent resultIntent = new Intent();

        setResult(Activity.RESULT_CANCELED, resultIntent);

        finish();
    }

    @OnClick(R.id.matchMessage)
    public void onClickMessage() {

        FlurryAgent.logEvent("Match Screen Message");

        final Intent resultIntent = new Intent();

        // The caller reads the chosen match from the "profileId" extra of this result.
        resultIntent.putExtra("profileId", matchProfileId);

        setResult(Activity.RESULT_OK, resultIntent);

        finish();
    }
}
