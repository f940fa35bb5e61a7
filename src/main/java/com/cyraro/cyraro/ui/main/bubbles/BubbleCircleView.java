/*
 * A RelativeLayout that draws one dashed ring and lays its bubble child views out on that ring at
 * random angles. Call init first, because it sets the orbit and the paint that onMeasure and
 * onDraw read. Bubbles arrive through initBubbles, either pull method, or addBubble when another
 * ring's sendChildrenToCircle hands them over. Every bubble's touches go to onTouch, which drags
 * it by its layout margins, reports moves, and on release sends it back to its slot and reports a
 * selection. The same touches also feed a GestureDetector that reports double taps.
 */
package com.cyraro.cyraro.ui.main.bubbles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.data.viewmodel.BubbleItem;
import com.cyraro.cyraro.util.CMLog;
import com.cyraro.cyraro.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BubbleCircleView extends RelativeLayout implements View.OnTouchListener {

    int circleX = 0;
    int circleY = 0;
    float radius = 0;
    Paint paint;
    BubbleActionListener bubbleActionListener;

    /**
     * Ring index used in the radius formula; 0 gives just the base radius.
     */
    private int orbit = 0;
    /**
     * Number of equal angle slots the ring is split into; it must be set before any positions are
     * computed.
     */
    int bubbleCount = 6;
    private List<BubbleItemView> bubbleItemViews = new ArrayList<>();


    /**
     * These static sizes are rewritten by every constructor, so all instances share the last
     * loaded values.
     */
    static float BASE_CIRCLE_RADIUS;
    static int OUTER_CIRCLE_OVERFLOW;
    static float BUBBLE_WIDTH;

    public BubbleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetector(context, new GestureListener());

        BASE_CIRCLE_RADIUS = context.getResources().getDimensionPixelSize(R.dimen.bubble_base_circle_radius);
        OUTER_CIRCLE_OVERFLOW = context.getResources().getDimensionPixelSize(R.dimen.outer_circle_overflow);
        BUBBLE_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.bubble_width);
    }

    public void init(int orbit, BubbleActionListener bubbleActionListener) {
        this.bubbleActionListener = bubbleActionListener;
        this.orbit = orbit;

        // Dashed stroke: 5 px drawn, then 5 px skipped.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(getResources().getColor(R.color.crushGray));
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Subtracting 56 dp before halving puts the ring centre 28 dp above the view's vertical
        // middle.
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec) - ScreenUtil.convertToPixel(getContext(), 56);

        this.circleX = width / 2;
        this.circleY = height / 2;

        height += OUTER_CIRCLE_OVERFLOW;
        // Each orbit step adds a quarter of the height left after the base circle. With a height
        // of 1000 after the overflow and a base of 100: orbit 1 gives 800/4+100 = 300, and orbit 2
        // gives 500.
        radius = orbit * (height - 2 * BASE_CIRCLE_RADIUS) / 4 + BASE_CIRCLE_RADIUS;

        // A ViewGroup skips onDraw by default, so without this the ring would never be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0)
            canvas.drawCircle(circleX, circleY, radius, paint);
    }

    //Bubbles are placed in the center
    public void initBubbles(List<BubbleItem> bubbleItems) {
        // Replaces all current bubbles and stacks each new one on the ring centre. No target slot
        // is given, so nothing animates outward.
        this.bubbleCount = bubbleItems.size();
        // Removes the old children without asking for a new layout pass.
        removeAllViewsInLayout();
        bubbleItemViews = new ArrayList<>();
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        //Add bubbles
        for (final BubbleItem bubbleItem : bubbleItems) {
            final BubbleItemView bubbleItemView = (BubbleItemView) inflater.inflate(R.layout.item_view_bubble, this, false);
            bubbleItemView.setOnTouchListener(this);
            addView(bubbleItemView);

            bubbleItemView.bindTo(bubbleItem);


            // Half the bubble width is subtracted so the bubble's centre, not its top-left corner,
            // sits on the ring centre.
            bubbleItemView.setX(circleX - BUBBLE_WIDTH / 2);
            bubbleItemView.setY(circleY - BUBBLE_WIDTH / 2);
            bubbleItemViews.add(bubbleItemView);
        }

    }

    //Bubbles start outside the circle
    public void pullChildrenFromOutside(List<BubbleItem> bubbleItems) {
        // Adds bubbles to any already present. Each starts at twice the radius, and its target is
        // a point on the ring in the same slot.
        this.bubbleCount = bubbleItems.size();

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        //Add bubbles
        int i = 0;
        for (final BubbleItem bubbleItem : bubbleItems) {
            //new view for bubble
            final BubbleItemView bubbleItemView = (BubbleItemView) inflater.inflate(R.layout.item_view_bubble, this, false);
            bubbleItemView.setOnTouchListener(this);
            addView(bubbleItemView);
            bubbleItemView.bindTo(bubbleItem);

            // The random angle is drawn again for the target below, so the start and end angles
            // can differ within the slot.
            Point position = getBubblePosition(i, 2);
            bubbleItemView.setX(position.x);
            bubbleItemView.setY(position.y);
            bubbleItemViews.add(bubbleItemView);

            bubbleItemView.setInitialPosition(getBubblePosition(i), orbit);
            i++;
        }

    }

    //Bubbles start in the center
    public void pullChildrenFromCenter(List<BubbleItem> bubbleItems) {
        // Adds bubbles to any already present. Each starts at the centre and gets a target in its
        // own slot on the ring.
        this.bubbleCount = bubbleItems.size();

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        //Add bubbles
        int i = 0;
        for (final BubbleItem bubbleItem : bubbleItems) {
            //new view for bubble
            final BubbleItemView bubbleItemView = (BubbleItemView) inflater.inflate(R.layout.item_view_bubble, this, false);
            bubbleItemView.setOnTouchListener(this);
            addView(bubbleItemView);
            bubbleItemView.bindTo(bubbleItem);

            bubbleItemView.setX(circleX - BUBBLE_WIDTH / 2);
            bubbleItemView.setY(circleY - BUBBLE_WIDTH / 2);
            bubbleItemViews.add(bubbleItemView);

            bubbleItemView.setInitialPosition(getBubblePosition(i), orbit);
            i++;
        }

    }

    /**
     * Moves every current bubble back to the centre and gives it a fresh random target on the
     * ring, which replays the outward entry.
     */
    public void onAppear() {
        int i = 0;
        final int size = bubbleItemViews.size();
        while (i < size) {
            final BubbleItemView child = bubbleItemViews.get(i);

            child.setX(circleX - BUBBLE_WIDTH / 2);
            child.setY(circleY - BUBBLE_WIDTH / 2);
            child.setInitialPosition(getBubblePosition(i), orbit);

            i++;
        }
    }


    private Point getBubblePosition(int position) {
        return getBubblePosition(position, 1);
    }

    private Point getBubblePosition(int position, int radiusRatio) {
        Point randomPoint;
        Random myRandom = new Random();
        // With 6 bubbles the slot is 60 degrees. The cast binds before the division, so
        // nextInt(20) gives 0..19; after subtracting 10, slot 2 lands between 110 and 129 degrees.
        float intervalsAngle = 360f / bubbleCount;
        int x, y;
        float randomDegree;

        // Random angle within a third of the interval around this bubble's slot
        randomDegree = myRandom.nextInt((int) intervalsAngle / 3) - intervalsAngle / 6 + (position * intervalsAngle);
        // Slot 0 can give angles down to -10, which are mapped into 0..360 here.
        double radians = Math.toRadians(normalizeDegree(randomDegree));
        // Screen y grows downward, so rising angles move clockwise. The half-width offset turns
        // the centre point into a top-left corner.
        x = (int) (Math.cos(radians) * radius * radiusRatio + circleX - BUBBLE_WIDTH / 2);
        y = (int) (Math.sin(radians) * radius * radiusRatio + circleY - BUBBLE_WIDTH / 2);

        randomPoint = new Point(x, y);
        return randomPoint;
    }

    /**
     * The count is copied first, so addBubble on the outer ring spreads the bubbles over the final
     * total. With a null target the bubbles are only removed.
     */
    public void sendChildrenToCircle(BubbleCircleView outerCircle) {
        if (outerCircle != null)
            outerCircle.setBubbleCount(bubbleCount);
        for (BubbleItemView bubbleItemView : bubbleItemViews) {
            removeView(bubbleItemView);
            if (outerCircle != null)
                outerCircle.addBubble(bubbleItemView);
        }
        bubbleItemViews = new ArrayList<>();
    }

    public void addBubble(BubbleItemView pendingBubble) {

        // The bubble's touches now go to this ring, so dragging it raises this ring.
        pendingBubble.setOnTouchListener(this);
        addView(pendingBubble);
        pendingBubble.invalidate();
        // The new bubble takes the next free slot index, so slots fill in the order bubbles
        // arrive.
        int pos = bubbleItemViews.size();
        bubbleItemViews.add(pos, pendingBubble);
        pendingBubble.setInitialPosition(getBubblePosition(pos), orbit);
        pendingBubble.sendToInitialPosition();
    }

    private float normalizeDegree(float degree) {
        // For example, -10 becomes 350 and 370 becomes 10.
        if (degree < 0) degree = 360 + degree;
        return degree % 360;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Keeps parent containers from taking over the gesture while a bubble is dragged.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        view.bringToFront();
        // Raising both the bubble and this ring draws the dragged bubble above sibling rings.
        this.bringToFront();

        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                // Stores the finger's offset from the margins, so a later move shifts the bubble
                // by the finger's travel instead of jumping it to the finger.
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                // On release, parents may intercept again and the bubble snaps back to its slot
                // before selection is reported.
                view.getParent().requestDisallowInterceptTouchEvent(false);
                if (view instanceof BubbleItemView) {
                    ((BubbleItemView) view).sendToInitialPosition();
                    if (bubbleActionListener != null)
                        bubbleActionListener.onBubbleSelected((BubbleItemView) view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                layoutParams.leftMargin = X - _xDelta;
                layoutParams.topMargin = Y - _yDelta;
                // Large negative right and bottom margins let the child keep its size when it is
                // dragged toward the right or bottom edge.
                layoutParams.rightMargin = -250;
                layoutParams.bottomMargin = -250;
                view.setLayoutParams(layoutParams);
                if (view instanceof BubbleItemView && bubbleActionListener != null) {
                    bubbleActionListener.onBubbleMoved((BubbleItemView) view);
                }
                break;
        }


        // Every event is passed on for double-tap detection. Returning true consumes the whole
        // touch stream, so the bubble's own click handling never sees it.
        gestureDetector.onTouchEvent(event);

        invalidate();

        return true;
    }

    private int _xDelta;
    private int _yDelta;

    //region Gesture stuff

    GestureDetector gestureDetector;

    /**
     * Double taps on any bubble of this ring call the listener; the coordinates are only logged.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            if (bubbleActionListener != null)
                bubbleActionListener.onBubbleDoubleTapped();

            CMLog.d("Double Tap", "Tapped at: (" + x + "," + y + ")");
            return true;
        }
    }
    //endregion

    public void hideAllCrushmeters() {
        // Hides the meter on every bubble this ring holds.
        for (BubbleItemView bubbleItemView : bubbleItemViews) {
            bubbleItemView.hideCrushMeter();
        }
    }



    /**
     * Lets another ring set the slot count before bubbles are added one at a time.
     */
    public void setBubbleCount(int bubbleCount) {
        this.bubbleCount = bubbleCount;
    }



    /**
     * Callbacks for a drag step, a release, and a double tap.
     */
    public interface BubbleActionListener {
        void onBubbleMoved(BubbleItemView bubbleItemView);
        void onBubbleSelected(BubbleItemView bubbleItemView);
        void onBubbleDoubleTapped();
    }
}
