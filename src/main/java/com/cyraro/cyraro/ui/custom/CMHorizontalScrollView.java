/*
 * HorizontalScrollView that stops a tagged ancestor from taking the touch stream while this view
 * drags, and releases it when the gesture ends. Both touch callbacks get the ancestor from
 * getViewPager, which walks up from this view and caches the first view whose tag equals the
 * Integer 999. On ACTION_MOVE they call requestDisallowInterceptTouchEvent(true) on it, on
 * ACTION_UP or ACTION_CANCEL they pass false, and then they defer to the normal scroll handling.
 */
package com.cyraro.cyraro.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.cyraro.cyraro.util.CMLog;

/**
 * This workarounds the lib not letting you scroll and swipe at the same time.
 */
public class CMHorizontalScrollView extends HorizontalScrollView {

    public CMHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CMLog.t("Pymk HorizontalScrollView");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ViewParent parent = getViewPager();
        if (parent != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewParent parent = getViewPager();
        if (parent != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Cached lookup result. It stays null while no tagged ancestor is found, so the search repeats
     * on each event.
     */
    ViewParent parent;

    private ViewParent getViewPager() {
        if (parent == null)
            parent = findParentRecursively(this, 999);
        return parent;
    }

    private ViewParent findParentRecursively(View currentView, Object key) {
        ViewParent result;
        // The search starts with this view itself. Integer equals matches only an Integer tag, so
        // a String tag "999" is not found.
        if (key.equals(currentView.getTag())) {
            CMLog.t("ViewPager Found");
            result = (ViewParent) currentView;
        } else {
            ViewParent parent = currentView.getParent();
            if (parent != null && parent instanceof View) {
                View parentView = (View) parent;
                result = findParentRecursively(parentView, key);
            } else {
                result = null;
            }
        }
        return result;
    }
}
