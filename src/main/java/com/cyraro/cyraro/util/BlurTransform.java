package com.cyraro.cyraro.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs the image with two passes of a box blur.
 */
public class BlurTransform implements Transformation {
    /**
     * Neighbours taken on each side. A pixel in the middle averages 17 pixels, one in a corner row
     * edge averages 9.
     */
    private static final int RADIUS = 8;

    public BlurTransform(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Two box passes give a smoother blur than one, close to a triangle filter.
        for (int pass = 0; pass < 2; pass++) {
            // The row pass reads pixels into temp, and the column pass writes back into pixels.
            // After each round the result is in pixels.
            boxBlur(pixels, temp, w, h, 1, w);   // rows
            boxBlur(temp, pixels, h, w, w, 1);   // columns
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return result;
    }

    // Averages each pixel with RADIUS neighbours on either side along lines of length len;
    // step moves along a line, lineStep from one line to the next.
    private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
                // n counts only pixels inside the line, so edges average fewer samples instead of
                // darkening.
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public String key() {
        // Picasso caches by this key, so it must change whenever RADIUS changes.
        return "blur" + RADIUS;
    }
}
