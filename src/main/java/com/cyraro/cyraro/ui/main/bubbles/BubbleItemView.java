/*
 * Shows one profile as a bubble: a photo plus a hidden percentage meter, placed on a ring and
 * moved with animations. It listens on the event bus only while attached to a window, and it
 * reloads its photo when a reveal event carries the very same BubbleItem instance. The photo and
 * meter views are bound in onAttachedToWindow, so bindTo and the meter methods need an attached
 * view. bindTo must also run before displayCrushMeter, which reads the bound item's gender and
 * score.
 */
package com.cyraro.cyraro.ui.main.bubbles;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyraro.cyraro.CMApp;
import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.constant.Gender;
import com.cyraro.cyraro.data.event.BubbleRevealEvent;
import com.cyraro.cyraro.data.viewmodel.BubbleItem;
import com.cyraro.cyraro.util.CMLog;
import com.makeramen.RoundedImageView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class BubbleItemView extends FrameLayout {

    @Inject
    Bus bus;

    @BindView(R.id.bubblePhoto) RoundedImageView bubblePhoto;
    @BindView(R.id.bubbleMeter) TextView bubbleMeter;

    /**
     * Ring the bubble sits on; kept so sendToInitialPosition can return to the same ring.
     */
    private int orbit;
    private Point initialPosition;
    private int width = 0;
    private int height = 0;

    private BubbleItem bubble;

    private Unbinder unbinder;

    /**
     * Injection must run before bus.register so the bus field is set. The view is registered only
     * while it is attached to a window, so a bubble no ring shows any more gets no events.
     */
    public BubbleItemView(Context c, AttributeSet attrs) {
        super(c, attrs);

        CMApp.get(getContext()).inject(this);
    }

    /**
     * Registering on the bus and binding views both happen here, so events and view access start
     * only once the bubble is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        bus.register(this);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before unbinding so no event handler runs against views that were just set
        // to null.
        bus.unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }


    /**
     * Compares by reference, not equals, so only the view holding that exact item reloads its
     * photo.
     */
    @Subscribe
    public void onBubbleRevealed(BubbleRevealEvent event) {
        if (bubble == event.bubbleItem) {
            bindTo(bubble);
        }
    }


    public void bindTo(BubbleItem b) {
        bubble = b;
        // Uses the application context so the image load is not tied to this view's context; the
        // placeholder shows both while loading and when the load fails.
        Picasso.with(getContext().getApplicationContext())
                .load(b.photo)
                .placeholder(R.drawable.image_profile_placeholder)
                .error(R.drawable.image_profile_placeholder)
                .fit()
                .into(bubblePhoto);
    }

    public BubbleItem getBubble() {
        return bubble;
    }

    public void setInitialPosition(Point point, int o) {
        initialPosition = point;
        orbit = o;
        this.sendToPosition(initialPosition, orbit);
    }

    public void sendToPosition(Point point, int o) {
        orbit = o;

        // Takes 400 ms, and the overshoot tension of 1.5 makes the bubble pass the target slightly
        // before it settles; x and y are absolute positions within the parent, and any rotation is
        // reset to 0.
        animate()
                .setDuration(400)
                .setInterpolator(new OvershootInterpolator(1.5f))
                .x(point.x)
                .y(point.y)
                .rotation(0f);

    }

    public void sendToInitialPosition() {
        this.sendToPosition(initialPosition, orbit);

    }

    public void displayCrushMeter() {
        try {
            // MALE gets the blue background; every other value, including null, gets red.
            if (bubble.gender == Gender.MALE) {
                bubbleMeter.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.round_corner_bubble_crushmeter_blue));
            } else {
                bubbleMeter.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.round_corner_bubble_crushmeter_red));
            }
            bubbleMeter.setText(getContext().getResources().getString(R.string.percentageString,bubble.crushScore));
            bubbleMeter.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            CMLog.e("T", "Bubble Selection effect error");
        }
    }

    public void hideCrushMeter() {
        try {
            // GONE takes the meter out of layout, and clearing the text stops an old score from
            // showing if it is made visible without new text.
            bubbleMeter.setVisibility(View.GONE);
            bubbleMeter.setText("");

        } catch (Exception e) {
            CMLog.e("T", "Bubble Selection effect error");
        }
    }

}
