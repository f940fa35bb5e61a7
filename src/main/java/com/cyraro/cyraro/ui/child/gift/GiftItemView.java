/*
 * Shows one gift as an image that Picasso loads from the gift's image URL, with its price as text.
 * The child views are found once inflation finishes, so bindTo works only after that.
 */
package com.cyraro.cyraro.ui.child.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.model.Gift;
import com.squareup.picasso.Picasso;

/**
 * One gift in the gift grid: its image and its price.
 */
public class GiftItemView extends LinearLayout {

    @BindView(R.id.giftImage)
    ImageView giftImage;
    @BindView(R.id.giftName)
    TextView giftPrice;

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children exist; binding any earlier would find no views.
        ButterKnife.bind(this);
    }

    public void bindTo(Gift gift) {
        Picasso.with(getContext()).load(gift.image).into(giftImage);
        giftPrice.setText(String.valueOf(gift.price));
    }
}
