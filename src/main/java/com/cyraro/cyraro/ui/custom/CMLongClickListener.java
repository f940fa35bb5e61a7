package com.cyraro.cyraro.ui.custom;

import android.view.View;
import android.widget.AdapterView;

/**
 * Generic OnLongClickListener that is natural termination of OnItemLongClickListener
 */
public interface CMLongClickListener<T> extends AdapterView.OnItemLongClickListener{
    /**
     * Typed callback for the item at the long-pressed position.
     */
    public void onLongClick(T object);

    @Override
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
