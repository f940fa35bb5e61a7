/*
 * A list row that shows a profile's name, its network title when there is one, and its photo
 * loaded by Picasso. Views are bound in onFinishInflate and released in onDetachedFromWindow, so
 * bindTo works only between those two calls.
 */
package com.cyraro.cyraro.ui.child.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.model.Profile;
import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

public class SearchItemVIew extends LinearLayout {
    private Unbinder unbinder;

    @BindView(R.id.searchResultName)
    TextView searchResultName;

    @BindView(R.id.searchResultPhoto)
    RoundedImageView searchResultPhoto;

    @BindView(R.id.searchResultNetwork)
    TextView searchResultNetwork;


    public SearchItemVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDetachedFromWindow();
    }

    public void bindTo(Profile item) {
        searchResultName.setText(item.name);
        // networkTitle must not be null, since equals is called on it; an empty title hides the
        // network line, and VISIBLE is set in the other branch so a row hidden by an earlier
        // bindTo shows again.
        if (item.networkTitle.equals("")) {
            searchResultNetwork.setVisibility(View.GONE);
        } else {
            searchResultNetwork.setVisibility(View.VISIBLE);
            searchResultNetwork.setText(item.networkTitle);
        }

        // The placeholder is shown both while loading and on error, and fit with centerCrop scales
        // the photo to fill the view's measured size.
        Picasso.with(getContext().getApplicationContext()).load(item.photo)
                .placeholder(R.drawable.image_profile_placeholder)
                .error(R.drawable.image_profile_placeholder)
                .fit()
                .centerCrop()
                .into(searchResultPhoto);
    }
}
