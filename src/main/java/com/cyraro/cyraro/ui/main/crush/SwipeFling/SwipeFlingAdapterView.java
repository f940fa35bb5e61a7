/*
 * Shows up to three adapter items as stacked cards and lets the user drag the top one off the
 * stack. Data changes and size changes only mark the stack dirty and request a layout. onLayout
 * then rebuilds every card from the adapter, but it skips the rebuild while the top card is being
 * dragged or animated, and settle or removed ask for the deferred layout later. Only the top card
 * gets a FlingCardListener. The view and that inner listener share topCardListener and dataDirty,
 * and the animating flag plus an identity check allow one exit at a time.
 */
package com.cyraro.cyraro.ui.main.crush.SwipeFling;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.cyraro.cyraro.ui.main.crush.CrushItemView;

/**
 * A stack of adapter cards with item 0 on top. The top card follows the finger and leaves past a
 * quarter of the width. The fling listener's exit callback decides first: true lets the card fly
 * out and then removeFirstObjectInAdapter is called, false puts it back. Taps report item 0.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * Only the first three items get views; later items wait until earlier ones are removed.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * After each rebuild, a count of six or less reports onAdapterAboutToEmpty; for example a
     * count of 6 reports and 7 does not, and an empty adapter reports 0.
     */
    private static final int MIN_ADAPTER_STACK = 6;
    /**
     * Degrees of tilt when the card is dragged a full view width; a half-width drag gives 7.5.
     */
    private static final float MAX_ROTATION = 15f;

    /**
     * The two exit callbacks return whether the card may leave; removeFirstObjectInAdapter follows
     * only an accepted exit.
     */
    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        boolean onLeftCardExit(Object dataObject);

        boolean onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    public interface OnTopViewSetListener {
        void onTopViewSet();
    }

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener onItemClickListener;
    private OnTopViewSetListener onTopViewSetListener;
    private FlingCardListener topCardListener;
    /**
     * Set by data changes and by removals, and cleared only when onLayout really rebuilds, so a
     * change made during a drag is kept until the card is at rest.
     */
    private boolean dataDirty;

    /**
     * Both events just mark the stack dirty; the rebuild itself happens in the next layout pass.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onInvalidated() {
            dataChanged();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnTopViewSetListener(OnTopViewSetListener onTopViewSetListener) {
        this.onTopViewSetListener = onTopViewSetListener;
    }

    /** Null while no card is shown or while the top card is leaving. */
    public FlingCardListener getTopCardListener() {
        return topCardListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering stops the previous adapter's changes from rebuilding this stack.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(dataSetObserver);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(dataSetObserver);
        dataChanged();
    }

    @Override
    public View getSelectedView() {
        return topCardListener != null ? topCardListener.card : null;
    }

    @Override
    public void setSelection(int position) {
        // Cards always follow adapter order with item 0 on top, so no other position can be
        // selected.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Keeps the cards' layout margins.
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * Several changes in a row cause only one rebuild, because each one just sets the flag and
     * requests layout.
     */
    private void dataChanged() {
        dataDirty = true;
        requestLayout();
    }

    /** Rebuilds the stack after a data or size change, but never under a moving card. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // changed is true when this view's bounds moved or resized; the stack is rebuilt then
        // because addCard measures cards against the current size.
        if (adapter == null || !(dataDirty || changed)) return;
        // Returning here leaves dataDirty set, and the end action of settle requests the layout
        // again; after an exit, removed clears topCardListener, so the rebuild goes ahead.
        if (topCardListener != null && topCardListener.isBusy()) return;
        dataDirty = false;
        // All old cards are dropped and new views are asked from the adapter with no view to
        // reuse.
        removeAllViewsInLayout();
        topCardListener = null;
        int count = adapter.getCount();
        // Each card is inserted at child index 0, so for a count of 5 the order ends up item 2,
        // item 1, item 0, and item 0 is the last child and is drawn on top.
        for (int position = 0; position < Math.min(count, MAX_VISIBLE); position++) addCard(position);
        if (count > 0) {
            View card = getChildAt(getChildCount() - 1);
            topCardListener = new FlingCardListener(card, adapter.getItem(0));
            card.setOnTouchListener(topCardListener);
            // Called after the listener is attached, so a listener calling getTopCardListener here
            // gets the new one.
            if (onTopViewSetListener != null) onTopViewSetListener.onTopViewSet();
        }
        if (flingListener != null && count <= MIN_ADAPTER_STACK) flingListener.onAdapterAboutToEmpty(count);
    }

    /** Adds the card under the ones already added, centred within its margins. */
    private void addCard(int position) {
        View child = adapter.getView(position, null, this);
        LayoutParams params = child.getLayoutParams();
        FrameLayout.LayoutParams lp = params instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) params
                : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Index 0 puts the new card behind those already added; the true flag avoids requesting
        // another layout while this one is running.
        addViewInLayout(child, 0, lp, true);
        // Space left after padding and margins; it can be negative on a tiny view, and measureSpec
        // clamps it to zero.
        int width = getWidth() - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin;
        int height = getHeight() - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin;
        child.measure(measureSpec(width, lp.width), measureSpec(height, lp.height));
        // Centres the card in its space, for example an available width of 300 with a measured
        // width of 200 gives a 50 px offset.
        int childLeft = getPaddingLeft() + lp.leftMargin + (width - child.getMeasuredWidth()) / 2;
        int childTop = getPaddingTop() + lp.topMargin + (height - child.getMeasuredHeight()) / 2;
        child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
    }

    /**
     * A fixed size wins exactly (wanted 120 gives EXACTLY 120 whatever is available), MATCH_PARENT
     * fills the available space exactly, and WRAP_CONTENT may use at most that space.
     */
    private static int measureSpec(int available, int wanted) {
        if (wanted >= 0) return MeasureSpec.makeMeasureSpec(wanted, MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(Math.max(available, 0),
                wanted == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    /**
     * Drags and flings the top card. select* fly the card out as a swipe would, send* remove it at
     * once (used while the screen is hidden); both ask the exit callback first.
     */
    public class FlingCardListener implements OnTouchListener {
        private final View card;
        private final Object dataObject;
        /**
         * A release that moved less than this in both directions counts as a tap.
         */
        private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        private float downX;
        private float downY;
        private boolean dragging;
        /**
         * True while a fly-out or settle animation runs; it blocks new touches and exits, and
         * makes isBusy defer rebuilds.
         */
        private boolean animating;

        FlingCardListener(View card, Object dataObject) {
            this.card = card;
            this.dataObject = dataObject;
        }

        boolean isBusy() {
            return dragging || animating;
        }

        public void selectRight() {
            exit(true, true);
        }

        public void selectLeft() {
            exit(false, true);
        }

        public void sendRight() {
            exit(true, false);
        }

        public void sendLeft() {
            exit(false, false);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false ignores the whole gesture while the card is still animating.
                    if (animating) return false;
                    // Raw screen coordinates are used so the card's own translation does not feed
                    // back into the measured distance.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = true;
                    // Stops parents from taking over the gesture once the card is held.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    move(event.getRawX() - downX, event.getRawY() - downY);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // A cancel never counts as a tap; a tap puts the card back in place and
                    // reports item 0 with its data.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        move(0, 0);
                        if (onItemClickListener != null) onItemClickListener.onItemClicked(0, dataObject);
                    } else if (dx > getWidth() / 4f) {
                        exit(true, true);
                    } else if (dx < -getWidth() / 4f) {
                        exit(false, true);
                    } else {
                        settle();
                    }
                    return true;
                default:
                    return false;
            }
        }

        private void move(float dx, float dy) {
            card.setTranslationX(dx);
            card.setTranslationY(dy);
            card.setRotation(MAX_ROTATION * dx / getWidth());
            // Passes the drag as a fraction of the width, for example -0.25 for a quarter-width
            // drag to the left.
            onMove(dx / getWidth());
        }

        /** Only a crush card follows the movement; other cards ignore it. */
        private void onMove(float xMovement) {
            if (card instanceof CrushItemView) ((CrushItemView) card).onMove(xMovement);
        }

        private void exit(boolean right, boolean animate) {
            // Ignores a listener left over from an earlier rebuild and any call during an
            // animation, so one card cannot exit twice.
            if (animating || topCardListener != this) return;
            // The callback is asked before the card moves, so a refusal only animates it back.
            boolean accepted = right ? flingListener.onRightCardExit(dataObject) : flingListener.onLeftCardExit(dataObject);
            if (!accepted) {
                settle();
                return;
            }
            // The send path removes the card at once without any animation.
            if (!animate) {
                removed();
                return;
            }
            animating = true;
            // The crush card is told it has moved half a width, its full reaction, as it starts to
            // fly off.
            onMove(right ? 0.5f : -0.5f);
            // Moving 1.5 widths takes the card fully off the view during the 300 ms animation.
            card.animate()
                    .translationX((right ? 1.5f : -1.5f) * getWidth())
                    .rotation(right ? MAX_ROTATION : -MAX_ROTATION)
                    .setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // animating is cleared before removed so the new layout is not blocked
                            // by isBusy.
                            animating = false;
                            removed();
                        }
                    });
        }

        private void removed() {
            topCardListener = null;
            // Marking dirty here forces the rebuild even if removing the item does not notify the
            // adapter's observers.
            dataDirty = true;
            flingListener.removeFirstObjectInAdapter();
            requestLayout();
        }

        /**
         * Returns the card to rest; if data changed during the drag, the end action requests the
         * rebuild that onLayout put off.
         */
        private void settle() {
            animating = true;
            onMove(0);
            card.animate().translationX(0).translationY(0).rotation(0).setDuration(200)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            animating = false;
                            if (dataDirty) requestLayout();
                        }
                    });
        }
    }
}
