/*
 * Row view for one suggested profile: after inflation it binds its child views, and bindTo fills
 * the name, network title, rounded photo and follow button from a PymkItem. bindTo relies on
 * onFinishInflate having run first, because the bound fields are null until then.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.viewmodel.PymkItem;
import com.cyraro.cyraro.ui.component.FollowButton;
import com.cyraro.cyraro.ui.component.ProfileNameTextView;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

public class FeedPymkItemChildView extends LinearLayout {

    @BindView(R.id.pymkChildProfileName)
    ProfileNameTextView profileName;

    @BindView(R.id.pymkChildNetworkName)
    TextView profileNetwork;

    @BindView(R.id.pymkChildPhoto)
    RoundedImageView photo;

    @BindView(R.id.feedItemPYMKFollowButton)
    FollowButton followButton;

    private Unbinder unbinder;

    public FeedPymkItemChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the annotated fields from this view's children; a missing id or wrong view type
        // throws here.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }


    public void bindTo(PymkItem pymk) {
        profileName.setup(pymk.profileId, pymk.name);
        profileNetwork.setText(pymk.networkTitle);
        // Picasso is given the application context. The placeholder also serves as the error
        // image, so a failed or empty photo looks the same as one still loading, and fit scales
        // the image to the photo view's measured size.
        Picasso.with(getContext().getApplicationContext()).load(pymk.profilePhoto)
                .placeholder(R.drawable.image_profile_placeholder)
                .error(R.drawable.image_profile_placeholder)
                .fit()
                .into(photo);
        followButton.setup(pymk.profileId, pymk.name, pymk.followStatus, pymk);
    }

}
