/*
 * Card view for one Crush. It shows the name, age and crushmeter, loads the first photo through
 * Picasso into a Target after resizing it with a Transformation, and fades the like and pass
 * overlays as the card moves sideways. The child views, the Target and the Transformation are all
 * set up in onFinishInflate, so bindTo and onMove rely on inflation having finished.
 */
package com.cyraro.cyraro.ui.main.crush;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.model.Crush;
import com.cyraro.cyraro.util.ScreenUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

public class CrushItemView extends RelativeLayout {
    private Unbinder unbinder;
    private Crush item;

    /**
     * Picasso holds Targets only weakly, so this field keeps the callbacks alive for as long as
     * the view exists.
     */
    private Target target;
    private Transformation transformation;

    @BindView(R.id.crushProfilePic)
    ImageView crushProfilePic;

    @BindView(R.id.crushProfilePicLoading)
    ImageView crushProfilePicLoading;

    @BindView(R.id.crushNameAge)
    TextView crushNameAge;

    @BindView(R.id.crushChance)
    TextView crushChance;

    @BindView(R.id.crushLikeOverlay)
    TextView crushLikeOverlay;

    @BindView(R.id.crushPassOverlay)
    TextView crushPassOverlay;


    public CrushItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs here because the child views exist only once inflation has finished.
        ButterKnife.bind(this);

        this.target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (crushProfilePic != null) {
                    crushProfilePic.setImageBitmap(bitmap);
                    // On success the loading image is hidden and the photo is shown; on failure
                    // the two swap back.
                    crushProfilePicLoading.setVisibility(GONE);
                    crushProfilePic.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                if (crushProfilePic != null) {
                    crushProfilePic.setVisibility(GONE);
                    crushProfilePicLoading.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        this.transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap src) {
                float targetWidth;
                float targetHeight;

                // View sizes are read when the transform runs, so the result depends on the view's
                // size at load time.
                float desiredWidth = crushProfilePic.getWidth();
                float desiredHeight = crushProfilePic.getHeight();
                float desiredRatio = desiredWidth/desiredHeight;

                float photoWidth = ScreenUtil.convertToPixel(getContext(), src.getWidth());
                float photoHeight = ScreenUtil.convertToPixel(getContext(), src.getHeight());
                float photoRatio = photoWidth / photoHeight;

                // For example, with a 1000x1500 view (ratio 0.667), an 800x600 photo (ratio 1.333)
                // takes the first branch and becomes 1000x750. A 600x900 photo (ratio 0.667,
                // height over width 1.5) takes the tall branch and becomes 1000x1500. With a
                // 1000x800 view (ratio 1.25), a 1000x1100 photo (ratio 0.909, height over width
                // 1.1) takes the last branch and becomes 1000x1100.
                if (photoRatio > desiredRatio) {
                    targetWidth = desiredWidth;
                    targetHeight = desiredWidth * (photoHeight / photoWidth);
                } else if (photoHeight/photoWidth > 1.2){
                    //If Pic is too tall
                    targetHeight = desiredHeight;
                    targetWidth = desiredHeight * (photoWidth / photoHeight);
                } else {
                    targetWidth = desiredWidth;
                    targetHeight = desiredWidth * (photoHeight / photoWidth);
                }

                // Both offsets are zero and the rectangle matches the new bitmap's size, so the
                // scaled photo fills the output from its top-left corner.
                int centerWidth = 0;
                int centerHeight = 0;

                RectF rect = new RectF(centerWidth, centerHeight, centerWidth + targetWidth, centerHeight + targetHeight);
                // The float sizes are truncated to whole pixels here.
                Bitmap output = Bitmap.createBitmap((int)targetWidth, (int)targetHeight, src.getConfig());
                Canvas canvas = new Canvas(output);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                canvas.drawBitmap(src, null, rect, paint);
                // Picasso expects a transformation that returns a new bitmap to recycle the source
                // itself.
                if (src != output) {
                    src.recycle();
                }

                return output;
            }

            @Override
            public String key() {
                return "transformation desiredWidth";
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void bindTo(Crush item) {
        // The comparison is by reference, so a different Crush object is always rebound, while the
        // same object bound again is skipped.
        if (this.item != item) {
            Resources res = getResources();
            crushNameAge.setText(String.format(res.getString(R.string.crush_name_age), item.user.firstName, item.user.age));
            crushChance.setText(String.format(res.getString(R.string.crush_crusmeter), item.crushmeter));

            // Only the first photo is shown; an empty photos list would throw here.
            String url = item.photos.get(0).url;

            Picasso.with(getContext().getApplicationContext())
                    .load(url)
                    .transform(transformation)
                    .into(target);
        }
    }

    /**
     * The sign picks the overlay and the magnitude is doubled for its alpha. For example, 0.25
     * gives 0.5 on the like overlay, -0.3 gives 0.6 on the pass overlay, and zero hides both.
     */
    public void onMove (float xMovement) {

        if(crushLikeOverlay != null && crushPassOverlay != null) {
            if (xMovement > 0) {
                crushLikeOverlay.setAlpha(xMovement * 2);
                crushPassOverlay.setAlpha(0);
            } else {
                crushPassOverlay.setAlpha(-1 * xMovement * 2);
                crushLikeOverlay.setAlpha(0);
            }
        }
    }
}
