/*
 * Shows six hashtag topics in a LinearLayout inflated from XML. When inflation finishes,
 * ButterKnife binds the six TextViews by id through the generated TopicsItemView_ViewBinding, so
 * bindTo can only run after that; before it the fields are null. bindTo then writes each topic
 * with a leading # and attaches a hashtag link to it.
 */
package com.cyraro.cyraro.ui.main.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.response.TopicsResponse;
import com.cyraro.cyraro.util.Linkify;

public class TopicsItemView extends LinearLayout {


    @BindView(R.id.topic1)
    TextView topic1;

    @BindView(R.id.topic2)
    TextView topic2;

    @BindView(R.id.topic3)
    TextView topic3;

    @BindView(R.id.topic4)
    TextView topic4;

    @BindView(R.id.topic5)
    TextView topic5;

    @BindView(R.id.topic6)
    TextView topic6;

    private Unbinder unbinder;

    public TopicsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    /**
     * Requires topicsResponse.topics to hold at least six entries, since index 5 is read. A
     * shorter list throws IndexOutOfBoundsException after the earlier views are already filled,
     * and entries past the sixth are ignored.
     */
    public void bindTo(TopicsResponse topicsResponse) {

            topic1.setText("#" + topicsResponse.topics.get(0));
            topic2.setText("#" + topicsResponse.topics.get(1));
            topic3.setText("#" + topicsResponse.topics.get(2));
            topic4.setText("#" + topicsResponse.topics.get(3));
            topic5.setText("#" + topicsResponse.topics.get(4));
            topic6.setText("#" + topicsResponse.topics.get(5));

            Linkify.linkify(topic1, "#"+topicsResponse.topics.get(0), "cyraro://hashtag?text=" + topicsResponse.topics.get(0));
            Linkify.linkify(topic2, "#"+topicsResponse.topics.get(1), "cyraro://hashtag?text=" +topicsResponse.topics.get(1));
            Linkify.linkify(topic3, "#"+topicsResponse.topics.get(2), "cyraro://hashtag?text=" +topicsResponse.topics.get(2));
            Linkify.linkify(topic4, "#"+topicsResponse.topics.get(3), "cyraro://hashtag?text=" +topicsResponse.topics.get(3));
            Linkify.linkify(topic5, "#"+topicsResponse.topics.get(4), "cyraro://hashtag?text=" +topicsResponse.topics.get(4));
            Linkify.linkify(topic6, "#"+topicsResponse.topics.get(5), "cyraro://hashtag?text=" +topicsResponse.topics.get(5));

    }

}
