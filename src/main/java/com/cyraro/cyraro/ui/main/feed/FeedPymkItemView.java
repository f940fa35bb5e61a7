/*
 * Feed item that shows a row of suggested profiles: bindTo clears the holder layout and inflates
 * one FeedPymkItemChildView per PymkItem, binding each before adding it. Calling bindTo again
 * replaces the earlier children instead of adding to them, and an empty list leaves the holder
 * empty.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.viewmodel.PymkItem;

import java.util.List;

public class FeedPymkItemView extends LinearLayout {

    @BindView(R.id.feedPYMK)
    LinearLayout pymkHolder;

    /**
     * Created once in the constructor from the view's context and reused for every child.
     */
    LayoutInflater inflater;

    private Unbinder unbinder;

    public FeedPymkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void bindTo(List<PymkItem> pymkList) {
        // removeAllViewsInLayout drops the old children without requesting a layout pass; the
        // addView calls that follow do request one.
        pymkHolder.removeAllViewsInLayout();
        for (PymkItem pymkItem : pymkList) {
           // Inflating with the holder as parent but attachToRoot false gives the child
           // LinearLayout params without attaching it, so it is bound before being added. The cast
           // requires the child layout's root to be a FeedPymkItemChildView.
           final FeedPymkItemChildView pymkChild = (FeedPymkItemChildView) inflater.inflate(R.layout.item_view_feed_pymk_child, pymkHolder, false);
            pymkChild.bindTo(pymkItem);
            pymkHolder.addView(pymkChild);
        }
    }

}
