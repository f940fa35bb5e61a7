/*
 * Drives quick-return bars from a ListView's scroll callbacks. onScroll measures how far the
 * content moved since the last call, using the first visible child, and shifts the header and
 * footer by that many pixels, clamped between 0 and their full translations. onScrollStateChanged,
 * once the list is idle, can snap half-shown bars to the nearer end and then calls
 * onScrollFinished(). The QuickReturnType decides which of the two bars move.
 */
package com.cyraro.cyraro.ui.component.quickreturn.library.listeners;

import android.view.View;
import android.widget.AbsListView;

import com.cyraro.cyraro.ui.component.quickreturn.library.enums.QuickReturnType;

/**
 * Slides a header up (towards headerTranslation, negative) and a footer down (towards
 * footerTranslation, positive) while the list scrolls down, and back while it scrolls up.
 */
public class QuickReturnListViewOnScrollListener implements AbsListView.OnScrollListener {
    private final QuickReturnType quickReturnType;
    private final View header;
    private final int headerTranslation;
    private final View footer;
    private final int footerTranslation;
    private boolean canSlideInIdleScrollState = false;
    /**
     * Stays -1 until the first measured scroll, so that call only records the position and moves
     * nothing.
     */
    private int prevFirst = -1;
    private int prevTop;
    private int prevHeight;

    /** The last visible list position. */
    public int lastPosition;
    /** 1 while scrolling down, -1 while scrolling up. */
    protected int scrollDirection = 1;

    public QuickReturnListViewOnScrollListener(QuickReturnType quickReturnType, View header, int headerTranslation,
                                               View footer, int footerTranslation) {
        this.quickReturnType = quickReturnType;
        this.header = header;
        this.headerTranslation = headerTranslation;
        this.footer = footer;
        this.footerTranslation = footerTranslation;
    }

    public void setCanSlideInIdleScrollState(boolean canSlideInIdleScrollState) {
        this.canSlideInIdleScrollState = canSlideInIdleScrollState;
    }

    /** Called when a scroll comes to rest. */
    public void onScrollFinished() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) return;
        if (canSlideInIdleScrollState) {
            if (hasHeader()) settle(header, headerTranslation);
            if (hasFooter()) settle(footer, footerTranslation);
        }
        onScrollFinished();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first item 3 with 5 items visible gives 7.
        lastPosition = firstVisibleItem + visibleItemCount - 1;
        View first = view.getChildAt(0);
        if (first == null) return;
        int top = first.getTop();
        int diff = 0;
        if (prevFirst >= 0) {
            // With the same first item, the distance is the change of its top. With a new item
            // below, the old first item's bottom (prevTop + prevHeight) is compared with the new
            // top. With a new item above, the new item's bottom is compared with the old top. A
            // positive value means the content moved up.
            if (firstVisibleItem == prevFirst) diff = prevTop - top;
            else if (firstVisibleItem > prevFirst) diff = prevTop + prevHeight - top;
            else diff = prevTop - top - first.getHeight();
        }
        prevFirst = firstVisibleItem;
        prevTop = top;
        prevHeight = first.getHeight();
        if (diff == 0) return;

        scrollDirection = diff > 0 ? 1 : -1;
        if (hasHeader())
            header.setTranslationY(Math.max(headerTranslation, Math.min(0, header.getTranslationY() - diff)));
        if (hasFooter())
            footer.setTranslationY(Math.min(footerTranslation, Math.max(0, footer.getTranslationY() + diff)));
    }

    private boolean hasHeader() {
        return header != null && quickReturnType != QuickReturnType.FOOTER;
    }

    private boolean hasFooter() {
        return footer != null && quickReturnType != QuickReturnType.HEADER;
    }

    /** A half-slid view finishes sliding to whichever end is nearer. */
    private void settle(View view, int translation) {
        float y = view.getTranslationY();
        // With translation -100, a header at -30 is less than half out (30 < 50) and slides back
        // to 0; at -60 it slides to -100.
        if (y != 0 && y != translation)
            view.animate().translationY(Math.abs(y) < Math.abs(translation) / 2f ? 0 : translation);
    }
}
