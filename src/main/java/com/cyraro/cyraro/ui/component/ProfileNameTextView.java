/*
 * Displays a name set by setup(). On a tap, it asks the app's active container to replace its
 * fragment with a ProfileFragment built from the stored id and name.
 */
package com.cyraro.cyraro.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.ui.main.profile.ProfileFragment;

/**
 * A user's name that opens the user's profile in the active tab when tapped while enabled.
 */
public class ProfileNameTextView extends TextView {
    private String profileId;
    private String name;

    public ProfileNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until setup() has supplied an id the tap does nothing, and it does nothing while
                // the view is disabled.
                if (isEnabled() && profileId != null) {
                    CMApp.get(getContext().getApplicationContext()).getActiveContainer()
                            .replaceFragment(ProfileFragment.newInstance(profileId, name));
                }
            }
        });
    }

    public void setup(String profileId, String name) {
        this.profileId = profileId;
        this.name = name;
        setText(name);
        setClickable(true);
    }
}
