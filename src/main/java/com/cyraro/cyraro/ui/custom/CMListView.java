/*
 * ListView that can add one load-more footer and show or hide its inner content. It logs an
 * IllegalStateException thrown during child layout instead of letting it propagate.
 */
package com.cyraro.cyraro.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.util.CMLog;

public class CMListView extends ListView {
    public CMListView(Context context) {
        super(context);
    }

    public CMListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one used for XML inflation, turns footer dividers off.
        setFooterDividersEnabled(false);
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            CMLog.e("T", "This is not really dangerous problem");
        }
    }

    public void addShowMoreFooter() {
        if (footer == null) {
            // The footer field keeps the inner content view, not the added container, so
            // showFooter(false) collapses the content while the footer row stays in the list.
            // Later calls add nothing.
            View container = LayoutInflater.from(getContext()).inflate(R.layout.footer_load_more, this, false);
            footer = container.findViewById(R.id.showMoreFooterContent);
            super.addFooterView(container);
        }
    }

    public void showFooter(boolean show) {
        if (footer != null) {
            if (show)
                footer.setVisibility(View.VISIBLE);
            else
                footer.setVisibility(View.GONE);
        }
    }

    private View footer;
}
