/*
 * Builds GPUImage filters for named photo looks. createFilterForType decodes a color lookup table
 * bitmap from drawable resources for the chosen FilterType and either returns that lookup filter
 * alone or hands it to addOverlay, which groups it with an overlay or soft-light blend of a second
 * bitmap. LOOKUP_ORIGINAL instead yields a plain opacity filter.
 */
package com.cyraro.cyraro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyraro.cyraro.R;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class GPUImageFilters {

	public enum FilterType {
		LOOKUP_ORIGINAL, LOOKUP_BEATIT, LOOKUP_PLUGIN, LOOKUP_BDB,
		LOOKUP_PUPPETS, LOOKUP_GETCHA, LOOKUP_LUCKY, LOOKUP_GIORGIO,
		LOOKUP_COUNTDOWN, LOOKUP_KIWI, LOOKUP_BENIMO
	}

	public static GPUImageFilter createFilterForType(final Context context, FilterType type) {
        // Lookup tables are decoded at their stored pixel size without density scaling, dithered
        // into 16-bit RGB_565; overlay bitmaps in addOverlay use default options instead.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inDither = true;
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        o.inScaled = false;

		GPUImageFilter filter;

		switch (type) {
		// The only case that breaks out to the trailing return; every other case returns directly.
		case LOOKUP_ORIGINAL:
            filter = new GPUImageOpacityFilter();
            break;

		case LOOKUP_BEATIT:
			GPUImageLookupFilter beatitFilter = new GPUImageLookupFilter();
			beatitFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photofilters_lookup_beatit, o));
			// Overlay-blend variant: the overlay bitmap is blended over the lookup result.
			return addOverlay(context, beatitFilter, R.drawable.photofilters_overlay_beatit, true);

		case LOOKUP_PLUGIN:
			GPUImageLookupFilter pluginFilter = new GPUImageLookupFilter();
			pluginFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photofilters_lookup_plugin, o));
			return addOverlay(context, pluginFilter, R.drawable.photofilters_overlay_plugin, true);

		case LOOKUP_BDB:
			GPUImageLookupFilter bdbFilter = new GPUImageLookupFilter();
			bdbFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photofilters_lookup_bdb, o));
			return addOverlay(context, bdbFilter, R.drawable.photofilters_overlay_bdb, true);

		case LOOKUP_PUPPETS:
			GPUImageLookupFilter puppetsFilter = new GPUImageLookupFilter();
			puppetsFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photofilters_lookup_puppets, o));
			// Puppets, kiwi and benimo use the lookup table alone with no blend layer.
			return puppetsFilter;

		case LOOKUP_GETCHA:
			GPUImageLookupFilter getchaFilter = new GPUImageLookupFilter();
			getchaFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photofilters_lookup_getcha, o));
			return addOverlay(context, getchaFilter, R.drawable.photofilters_overlay_getcha, true);

		case LOOKUP_LUCKY:
			GPUImageLookupFilter luckyFilter = new GPUImageLookupFilter();
			luckyFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photofilters_lookup_lucky, o));
			return addOverlay(context, luckyFilter, R.drawable.photofilters_overlay_lucky, true);

		case LOOKUP_GIORGIO:
			GPUImageLookupFilter giorgioFilter = new GPUImageLookupFilter();
			giorgioFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photofilters_lookup_giorgio, o));
			return addOverlay(context, giorgioFilter, R.drawable.photofilters_overlay_giorgia, true);

		case LOOKUP_COUNTDOWN:
			GPUImageLookupFilter countdown = new GPUImageLookupFilter();
			countdown.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photofilters_lookup_countdown, o));
			// Passing false selects a soft-light blend instead of overlay blend for this look.
			return addOverlay(context, countdown, R.drawable.photofilters_softlight_countdown, false);

		case LOOKUP_KIWI:
			GPUImageLookupFilter kiwi = new GPUImageLookupFilter();
			kiwi.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photofilters_lookup_kiwi, o));
			return kiwi;

		case LOOKUP_BENIMO:
			GPUImageLookupFilter benimo = new GPUImageLookupFilter();
			benimo.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photofilters_lookup_benimo, o));
			return benimo;

		// Every enum constant has a case, so this throws only if new constants are added without a
		// case; a null type throws NullPointerException at the switch instead.
		default:
			throw new IllegalStateException("No filter of that type!");
		}
		
		return filter;
	}

    /**
     * Returns a group that runs filter first and then the blend, or null if anything inside
     * throws, so callers of createFilterForType may receive null for overlay-based looks.
     */
    private static GPUImageFilter addOverlay(final Context context, final GPUImageFilter filter, final int overlay, final boolean overlayBlend){
        try{
            GPUImageTwoInputFilter newblend;

            if (overlayBlend) {
                newblend = new GPUImageOverlayBlendFilter();
            } else {
                newblend = new GPUImageSoftLightBlendFilter();
            }

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), overlay);
            newblend.setBitmap(bitmap);

            // List order sets the pass order: the blend takes the first filter's output as its
            // first input and the overlay bitmap as its second.
            List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
            filters.add(filter);
            filters.add(newblend);

            return new GPUImageFilterGroup(filters);

        }catch(Exception e){
            // The error is only printed; control falls through to return null rather than
            // rethrowing.
            e.printStackTrace();
        }
		
		return null;
    }

}
