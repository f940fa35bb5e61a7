/*
 * Builds each login page from two parallel arrays: the image resource and the text at the same
 * index go into a freshly inflated page view. That view is added to the container and serves as
 * the page's key.
 */
package com.cyraro.cyraro.data.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyraro.cyraro.R;

/**
 * Login screen pages: one image with its text per page.
 */
public class LoginPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final String[] texts;
    private final int[] images;

    public LoginPagerAdapter(Activity activity, String[] texts, int[] images) {
        this.activity = activity;
        this.texts = texts;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The shorter array caps the page count, so instantiateItem never reads past either one;
        // for example, 4 texts and 3 images give 3 pages.
        return Math.min(texts.length, images.length);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.getLayoutInflater().inflate(R.layout.item_view_login_page, container, false);
        ((ImageView) page.findViewById(R.id.loginPageImage)).setImageResource(images[position]);
        ((TextView) page.findViewById(R.id.loginPageText)).setText(texts[position]);
        container.addView(page);
        // The returned view is the key that isViewFromObject matches and destroyItem removes.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
