package com.cyraro.cyraro.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view open when it is hidden and shut when it is shown, by moving its bottom margin
 * between minus its height and 0. The view's layout params need a fixed height and margins.
 */
public class ExpandAnimation extends Animation {
    private final View view;
    private final ViewGroup.MarginLayoutParams params;
    private final int marginStart, marginEnd;
    private final boolean expanding;

    public ExpandAnimation(View view, int duration) {
        setDuration(duration);
        this.view = view;
        params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // A view that is not laid out measures 0, so a hidden view needs a fixed height here.
        int height = params.height > 0 ? params.height : view.getHeight();
        expanding = view.getVisibility() != View.VISIBLE;
        marginStart = expanding ? -height : 0;
        marginEnd = expanding ? 0 : -height;
        // The start margin is set before the view becomes visible, so it never shows fully open
        // for a frame.
        params.bottomMargin = marginStart;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        params.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
        // Only closing hides the view at the end. Opening leaves it visible with margin 0.
        if (interpolatedTime >= 1.0f && !expanding) {
            view.setVisibility(View.GONE);
        }
        // A margin change takes effect only after a layout pass.
        view.requestLayout();
    }
}
