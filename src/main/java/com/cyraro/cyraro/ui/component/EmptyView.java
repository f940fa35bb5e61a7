/*
 * A layout whose inner content block can be shown or hidden and whose message text can be changed.
 * The child views are looked up in onFinishInflate, so show, hide and setText work only after
 * inflation. show and hide change only the content block, not this view itself.
 */
package com.cyraro.cyraro.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyraro.cyraro.R;

public class EmptyView extends RelativeLayout {

    private View emptyViewContent;
    private TextView emptyViewText;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        emptyViewContent = findViewById(R.id.emptyViewContent);
        emptyViewText = (TextView)findViewById(R.id.emptyViewText);
        super.onFinishInflate();
    }

    public void show(){
        emptyViewContent.setVisibility(VISIBLE);
    }

    public void hide(){
        emptyViewContent.setVisibility(GONE);
    }

    public void setText(String text) {
        emptyViewText.setText(text);
    }
}
