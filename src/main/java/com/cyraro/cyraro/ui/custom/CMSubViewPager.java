/*
 * ViewPager that stops a tagged ancestor from intercepting touches while a move passes through it,
 * and lets the ancestor intercept again once the gesture ends with ACTION_UP or ACTION_CANCEL. The
 * ancestor is found by walking up from this pager itself to the first view whose tag equals the
 * Integer 999, and it is cached after the first hit. When none exists, each callback does nothing
 * extra and the search runs again on the next event.
 */
package com.cyraro.cyraro.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.cyraro.cyraro.util.CMLog;

public class CMSubViewPager extends ViewPager {

    public CMSubViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        CMLog.t("Leaderbard SubViewPager");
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

    ViewParent parent;

    private ViewParent getViewPager() {
        if(parent==null)
            parent = findParentRecursively(this, 999);
        return parent;
    }

    private ViewParent findParentRecursively(View currentView, Object key) {
        ViewParent result;
        if(key.equals(currentView.getTag())) {
            CMLog.t("ViewPager Found");
            // The cast requires the matched view to be a ViewParent, such as a ViewGroup.
            result = (ViewParent)currentView;
        }
        else {
            ViewParent parent = currentView.getParent();
            if(parent != null && parent instanceof View) {
                View parentView = (View)parent;
                result = findParentRecursively(parentView, key);
            }
            else {
                result = null;
            }
        }
        return result;
    }
}
