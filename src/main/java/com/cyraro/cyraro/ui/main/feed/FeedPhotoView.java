/*
 * Image view that sends all its touch events through a GestureDetector and reports double taps,
 * confirmed single taps and long presses to one optional DoubleClickListener. Because onTouchEvent
 * returns the detector's result without calling the superclass, the usual View click handling does
 * not run for this view.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyraro.cyraro.util.CMLog;

public class FeedPhotoView extends ImageView {
    GestureDetector gestureDetector;
    private DoubleClickListener clickListener;

    public FeedPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return gestureDetector.onTouchEvent(event);
    }

    /**
     * This overloads View.setOnClickListener rather than replacing it; the listener is only stored
     * for the gesture callbacks below.
     */
    public void setOnClickListener(DoubleClickListener listener) {
        clickListener = listener;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down makes onTouchEvent consume the gesture, so the detector keeps
            // receiving the events that follow; false would drop taps and long presses.
            return true;
        }

        // event when double tap occurs
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();

            if (clickListener != null) {
                clickListener.onDoubleClick();
                CMLog.d("Double Tap", "Tapped at: (" + x + "," + y + ")");
            }

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (clickListener != null) {
                clickListener.onSingleClick();
            }
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (clickListener != null) {
                clickListener.onLongClick();
            }
            super.onLongPress(event);
        }
    }

    /**
     * Each abstract gesture method matches one callback in GestureListener and is called only when
     * a listener has been set.
     */
    public static abstract class DoubleClickListener implements OnClickListener{

        @Override
        public abstract void onClick(View view);

        public abstract void onDoubleClick();
        public abstract void onSingleClick();
        public abstract void onLongClick();
    }
}
