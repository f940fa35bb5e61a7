/*
 * Pages through one crush's photos, one page per entry in crush.photos. instantiateItem inflates a
 * page and makes its image a square as wide as the screen. Picasso loads the photo URL into it and
 * shows the feed placeholder while loading and on error. The page view is added to the container
 * and returned as the page's key, and isViewFromObject and destroyItem rely on that key.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.model.Crush;
import com.cyraro.cyraro.util.ScreenUtil;
import com.squareup.picasso.Picasso;

public class CrushPagerAdapter extends PagerAdapter {

    Context context;
    Crush crush;
    LayoutInflater inflater;

    public CrushPagerAdapter(Context context, Crush crush) {
        this.context = context;
        this.crush = crush;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return crush.photos.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Matches by identity because instantiateItem returns the page view itself as its key.
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Crush.CrushPhoto photo = crush.photos.get(position);

        final int screenWidth = ScreenUtil.getWidth(context);

        View itemView = inflater.inflate(R.layout.item_view_crush_detail_image, container,
                false);

        ImageView picture = (ImageView) itemView.findViewById(R.id.crushPagerItem);
        // Width and height both use the screen width, so a 1080-pixel-wide screen gives a 1080 by
        // 1080 image area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenWidth);
        picture.setLayoutParams(params);


        Picasso.with(context.getApplicationContext()).load(photo.url).placeholder(R.drawable.image_feed_placeholder)
                .error(R.drawable.image_feed_placeholder).fit().centerInside().into(picture);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of item_view_crush_detail_image to be a LinearLayout, or
        // removing a page throws ClassCastException.
        container.removeView((LinearLayout) object);
    }
}
