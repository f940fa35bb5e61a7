/*
 * Fills a Gallery with square thumbnails, one per string in photos, loading each with Picasso into
 * a new or reused ImageView.
 */
package com.cyraro.cyraro.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.util.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryImageAdapter extends BaseAdapter {
	private Context mContext;
	private final List<String> photos;

	public GalleryImageAdapter(Context context, List<String> photos) {
		mContext = context;
		this.photos = photos;
	}

	public int getCount() {
		return photos.size();
	}

	/**
	 * Returns the position itself, not the photo string.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int index, View view, ViewGroup viewGroup) {
		ImageView imageView;
		// A new view gets its square size once; a recycled view keeps the size it already has, and
		// bindView then loads the photo at this index into it.
		if (view == null) {
			imageView = new ImageView(mContext);
			int imageSize = ScreenUtil.convertToPixel(mContext, 120);
			imageView.setLayoutParams(new Gallery.LayoutParams(imageSize, imageSize));
		} else {
			imageView = (ImageView)view;
		}
		bindView(index, imageView);
		return imageView;
	}

	public void bindView(int position, ImageView view) {
		// Images are resized to the same square as the view and center-cropped; the placeholder
		// also shows when loading fails.
		final int imageSize = ScreenUtil.convertToPixel(mContext, 120);
		Picasso.with(mContext.getApplicationContext())
			.load(photos.get(position))
			.placeholder(R.drawable.image_feed_placeholder)
			.error(R.drawable.image_feed_placeholder)
			.resize(imageSize, imageSize)
			.centerCrop()
			.into(view);
	}
}
