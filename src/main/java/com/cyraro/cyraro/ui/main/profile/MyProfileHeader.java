/*
 * Renders the signed-in user's header from a Profile plus the crushpoint count held by
 * CrushpointsManager, and routes taps. Photo and edit open ProfileEditActivity with the bound
 * profile, crushpoints opens CrushpointActivity, and more and the tabs go through profileFragment.
 * bindTo must run before the photo or edit taps so the profile is set. profileFragment, a public
 * field, must be assigned before the more or tab taps. The header keeps its own tab highlight in
 * step with the fragment.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.manager.CrushpointsManager;
import com.cyraro.cyraro.data.model.Profile;
import com.cyraro.cyraro.ui.child.crushpoints.CrushpointActivity;
import com.cyraro.cyraro.ui.child.profileMore.ProfileMoreFragment;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Header of the user's own profile: photo, stats, crushpoints, edit and more buttons, and the tab
 * buttons. Tab buttons 1, 2, 4 and 5 select ProfileFragment tabs 0, 1, 3 and 4; tab 3 opens bubbles.
 */
public class MyProfileHeader extends FrameLayout {

    @BindView(R.id.ownProfilePic) RoundedImageView ownProfilePic;
    @BindView(R.id.ownProfileDescription) TextView ownProfileDescription;
    @BindView(R.id.crushStat) TextView crushStat;
    @BindView(R.id.followStat) TextView followStat;
    @BindView(R.id.visitStat) TextView visitStat;
    @BindView(R.id.crushpointsButton) Button crushpointsButton;
    @BindView(R.id.moreButton) Button moreButton;
    @BindView(R.id.ownProfileTab1) Button ownProfileTab1;
    @BindView(R.id.ownProfileTab2) Button ownProfileTab2;
    @BindView(R.id.ownProfileTab4) Button ownProfileTab4;
    @BindView(R.id.ownProfileTab5) Button ownProfileTab5;
    @Inject CrushpointsManager crushpointsManager;

    public ProfileFragment profileFragment;
    private Profile profile;

    public MyProfileHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection and binding both happen here, before any bindTo call reads crushpointsManager
        // or the bound views.
        CMApp.get(getContext()).inject(this);
        ButterKnife.bind(this);
    }

    /**
     * tab is ProfileFragment's zero-based tab index (0, 1, 3 or 4).
     */
    public void bindTo(Profile profile, int tab) {
        this.profile = profile;
        Picasso.with(getContext().getApplicationContext())
            .load(profile.photo)
            .placeholder(R.drawable.image_profile_placeholder)
            .error(R.drawable.image_profile_placeholder)
            .fit()
            .centerCrop()
            .into(ownProfilePic);

        crushStat.setText(profile.crusherCount);
        followStat.setText(profile.followerCount);
        visitStat.setText(profile.visitorCount);
        // The count is read from the manager at bind time, so it only changes on screen when
        // bindTo runs again.
        crushpointsButton.setText(String.valueOf(crushpointsManager.getCrushpoints()));

        // An empty or null description hides the view. A later bind with text shows it again, so a
        // rebound header never keeps old text.
        if (TextUtils.isEmpty(profile.profileDescription)) {
            ownProfileDescription.setVisibility(View.GONE);
        } else {
            ownProfileDescription.setVisibility(View.VISIBLE);
            ownProfileDescription.setText(profile.profileDescription);
        }
        selectTab(tab);
    }

    /**
     * Highlights the one button whose tab index matches. Index 2 has no button here, so
     * selectTab(2) would clear all four.
     */
    private void selectTab(int tab) {
        ownProfileTab1.setSelected(tab == 0);
        ownProfileTab2.setSelected(tab == 1);
        ownProfileTab4.setSelected(tab == 3);
        ownProfileTab5.setSelected(tab == 4);
    }

    /** Tapping your own photo changes it. */
    @OnClick(R.id.ownProfilePic) public void onPhotoClick() {
        Intent intent = new Intent(getContext(), ProfileEditActivity.class);
        // changePhoto makes the edit screen open the image picker right away. The plain edit
        // button below omits it.
        intent.putExtra("profile", profile);
        intent.putExtra("changePhoto", true);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.ownProfileEditButton) public void onClickEditProfile() {
        Intent intent = new Intent(getContext(), ProfileEditActivity.class);
        intent.putExtra("profile", profile);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.crushpointsButton) public void onClickCrushpoint() {
        getContext().startActivity(new Intent(getContext(), CrushpointActivity.class));
    }

    @OnClick(R.id.moreButton) public void onClickMore() {
        // Opens the "more" screen by swapping fragments through the profile fragment's container.
        profileFragment.containerFragment.replaceFragment(ProfileMoreFragment.newInstance());
    }

    @OnClick(R.id.ownProfileTab1) public void onClickTab1() {
        selectTab(0);
        profileFragment.switchToTab(0);
    }

    @OnClick(R.id.ownProfileTab2) public void onClickTab2() {
        selectTab(1);
        profileFragment.switchToTab(1);
    }

    @OnClick(R.id.ownProfileTab3) public void onClickTab3() {
        // selectTab is not called, so whichever button was highlighted stays highlighted.
        profileFragment.switchToTab(2);
    }

    @OnClick(R.id.ownProfileTab4) public void onClickTab4() {
        selectTab(3);
        profileFragment.switchToTab(3);
    }

    @OnClick(R.id.ownProfileTab5) public void onClickTab5() {
        selectTab(4);
        profileFragment.switchToTab(4);
    }
}
