/*
 * Shows one row of up to three profile photos, each cell a third of the screen wide. The list
 * owner calls bindTo with a PhotoItem, the ProfileFragment and the row position. Clicks and long
 * clicks on a cell are turned into a flat photo index (row times three plus column) and forwarded
 * to that fragment.
 */
package com.cyraro.cyraro.ui.main.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.viewmodel.PhotoItem;
import com.cyraro.cyraro.util.ScreenUtil;
import com.squareup.picasso.Picasso;

public class PhotoItemView extends LinearLayout {

    @BindView(R.id.photoView1) ImageView photo1;
    @BindView(R.id.photoView2) ImageView photo2;
    @BindView(R.id.photoView3) ImageView photo3;

    private Unbinder unbinder;
    /**
     * Row index in the list; it is multiplied by 3 to turn a cell's tag into a flat photo index.
     */
    int position;
    /**
     * Receiver of the click callbacks, set by bindTo, which must run before any click reaches the
     * handlers below.
     */
    ProfileFragment bindableList;

    public PhotoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // The tag holds the column index of each photo within the row
        photo1.setTag(0);
        photo2.setTag(1);
        photo3.setTag(2);

        // Three square cells per row, each narrowed by one pixel for spacing
        int size = ScreenUtil.getWidth(getContext()) / 3;
        // Example: a 1080-pixel-wide screen gives size 360, and if converting 1 returns 3, each
        // cell is 357 wide and 360 tall. Integer division drops any remainder, so 1081 also gives
        // 360.
        int newSize = size - ScreenUtil.convertToPixel(getContext(),1);

        photo1.setLayoutParams(new LayoutParams(newSize, size));
        photo2.setLayoutParams(new LayoutParams(newSize, size));
        photo3.setLayoutParams(new LayoutParams(newSize, size));
    }

    /**
     * Unbinds only when an Unbinder is stored; otherwise detaching changes nothing here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Replaces the callback target and position on every call, so a recycled row reports the
     * indices of its new data. Each slot loads through Picasso with the application context, shows
     * the placeholder both while loading and on error, and uses fit and centerCrop to fill the
     * cell.
     */
    public void bindTo(PhotoItem item, ProfileFragment bindableList, int position){

        this.bindableList = bindableList;
        this.position = position;

        if (item.photo1 != null){
            Picasso.with(getContext().getApplicationContext())
                    .load(item.photo1.photoUrl)
                    .placeholder(R.drawable.image_feed_placeholder)
                    .error(R.drawable.image_feed_placeholder)
                    .fit()
                    .centerCrop()
                    .into(photo1);
            photo1.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the empty cell's width, so a short last row stays
            // aligned with the columns above it.
            photo1.setVisibility(View.INVISIBLE);
        }

        if (item.photo2 != null){
            Picasso.with(getContext().getApplicationContext())
                    .load(item.photo2.photoUrl)
                    .placeholder(R.drawable.image_feed_placeholder)
                    .error(R.drawable.image_feed_placeholder)
                    .fit()
                    .centerCrop()
                    .into(photo2);
            photo2.setVisibility(View.VISIBLE);
        }else{
            photo2.setVisibility(View.INVISIBLE);
        }

        if (item.photo3 != null){
            Picasso.with(getContext().getApplicationContext())
                    .load(item.photo3.photoUrl)
                    .placeholder(R.drawable.image_feed_placeholder)
                    .error(R.drawable.image_feed_placeholder)
                    .fit()
                    .centerCrop()
                    .into(photo3);
            photo3.setVisibility(View.VISIBLE);
        }else{
            photo3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Example: the third cell (tag 2) of row 4 gives 2 + 4 * 3 = 14, the fifteenth photo counting
     * from zero.
     */
    @OnClick({R.id.photoView1, R.id.photoView2, R.id.photoView3})
    void onClickPhoto(ImageView v){
        bindableList.onPhotoClick(((int)v.getTag()) + position * 3);
    }

    /**
     * Returns the fragment's answer, so Android knows whether the long press was consumed.
     */
    @OnLongClick({R.id.photoView1, R.id.photoView2, R.id.photoView3})
    boolean onLongClick(ImageView v){
        return bindableList.onPhotoLongClick(((int)v.getTag()) + position * 3);
    }

}
