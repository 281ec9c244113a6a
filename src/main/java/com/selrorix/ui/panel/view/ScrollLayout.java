/*
 * Horizontal pager that places children side by side, each one screen width apart, and scrolls
 * between them. Touch drags scroll the content directly. On release, snapToScreen picks the
 * previous, next or nearest screen and animates there through the Scroller, which computeScroll
 * steps frame by frame. currentScreen is shared by measure, layout and scrolling, and the listener
 * is told each time it changes. resetLayoutFlags must run once the children exist and before the
 * first measure, since it allocates the per-child measured flags.
 */
package com.selrorix.ui.panel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.fenrovel.common.phone.util.TimeUtil;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class ScrollLayout extends ViewGroup {

    private static Logger logger = LoggerFactory.getLogger(ScrollLayout.class);

    private Scroller scroller;
    private VelocityTracker velocityTracker;

    /**
     * One flag per child; a child is measured only while its flag is false, so each is measured
     * once per resetLayoutFlags.
     */
    private boolean[] childMeasured;
    private int currentScreen;
    private int defaultScreen = 0;
    private int touchSlop;

    private float lastTouchX;

    /**
     * 0 means idle and 1 means a horizontal drag or an unfinished fling is under way;
     * onInterceptTouchEvent keys on it.
     */
    private int touchState = 0;

    /**
     * Set by resetLayoutFlags and cleared by the first layout pass that follows.
     */
    private boolean needsLayout = true;

    private ScreenChangeListener screenChangeListener;

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        currentScreen = defaultScreen;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void snapToScreen(int whichScreen) {

        logger.info("snapToScreen mCurScreen:{} whichScreen:{}", currentScreen, whichScreen);

        // The target is clamped to a valid child index, so a fling past either end stays on the
        // first or last screen.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (getScrollX() != (whichScreen * getWidth())) {
            final int delta = whichScreen * getWidth() - getScrollX();
            // Duration equals the distance in milliseconds: from scrollX 900 to screen 2 at width
            // 720, delta is 540, taking 540 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
            currentScreen = whichScreen;
            if (screenChangeListener != null) {
                screenChangeListener.onScreenChanged();
            }
            // The relayout runs onMeasure, which re-aligns the scroll to currentScreen * width.
            requestLayout();
        }
    }

    public void setScreenChangeListener(ScreenChangeListener listener) {
        this.screenChangeListener = listener;
    }

    @Override
    public void computeScroll() {
        // Advances the running animation and schedules another frame until the Scroller reports it
        // has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Call this after changing the children and before measuring, because the flag array is sized
     * to the child count at this moment.
     */
    public final void resetLayoutFlags() {
        childMeasured = new boolean[getChildCount()];
        needsLayout = true;
    }

    /**
     * Jumps without animation to defaultScreen; with no children, the clamp gives min(0, -1) = -1
     * and then max(0, -1) = 0.
     */
    public final void setToScreen() {
        int whichScreen = defaultScreen;
        logger.info("setToScreen whichScreen:{}", whichScreen);

        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        currentScreen = whichScreen;
        if (screenChangeListener != null) {
            screenChangeListener.onScreenChanged();
        }
        scrollTo(whichScreen * getWidth(), 0);
    }

    public final int getCurrentScreen() {
        return currentScreen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        logger.info("onInterceptTouchEvent-slop:" + touchSlop);
        final int action = event.getAction();
        // Once a drag has started, every later move is taken from the children without
        // re-checking.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
            return true;
        }

        final float x = event.getX();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastTouchX = x;
            // A touch that lands during a fling is captured at once, so the user can grab the
            // moving content.
            touchState = scroller.isFinished() ? 0 : 1;
            break;
        case MotionEvent.ACTION_MOVE:
            final int xDiff = (int) Math.abs(lastTouchX - x);
            // Horizontal drift beyond the system touch slop turns a child's tap into a page drag.
            if (xDiff > touchSlop) {
                touchState = 1;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touchState = 0;
            break;
        }

        return touchState != 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        logger.info("onLayout changed:{}:" + changed);
        TimeUtil.markStartTime();
        // Children are laid out side by side at their own screen offsets only on the first pass
        // after resetLayoutFlags or when the bounds change.
        if (needsLayout || changed) {
            needsLayout = false;
            int childCount = getChildCount();
            logger.info("onLayout childCount:{}", childCount);
            // Layout starts one screen before the current one: with currentScreen 2 and width 720,
            // the first child placed goes at x 720.
            int childLeft = Math.max(0, currentScreen - 1) * (r - l);
            for (int i = 0; i < childCount; i++) {
                // Children with an index below currentScreen - 1 are skipped.
                if (i < ( currentScreen - 1) || i > i + 1) {
                    continue;
                }
                final View childView = getChildAt(i);
                if (childView.getVisibility() != View.GONE) {
                    final int childWidth = childView.getMeasuredWidth();
                    childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                    childLeft += childWidth;
                }
            }
        }

        logger.info("onLayout time:{}:" + TimeUtil.elapsedSinceMark());

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        TimeUtil.markStartTime();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Uses the same index filter as onLayout, so skipped children are neither measured nor
            // placed.
            if (i < ( currentScreen - 1) || i > i + 1) {
                continue;
            }
            if (!childMeasured[i]) {
                childMeasured[i] = true;
                final View childView = getChildAt(i);
                childView.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        // Keeps the scroll on currentScreen when the width changes, e.g. after rotation.
        scrollTo(currentScreen * width, 0);
        logger.info("onMeasure time:{}:" + TimeUtil.elapsedSinceMark());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            logger.info("event down!");
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastTouchX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            // A positive delta, when the finger moves left, scrolls the content right by the same
            // number of pixels.
            final int deltaX = (int) (lastTouchX - x);
            lastTouchX = x;
            scrollBy(deltaX, 0);
            break;
        case MotionEvent.ACTION_UP:
            logger.info("event : up");
            final VelocityTracker tracker = velocityTracker;
            // Velocity is in pixels per second; above 600 either way a swipe moves one screen in
            // that direction.
            tracker.computeCurrentVelocity(1000);
            final int velocityX = (int) tracker.getXVelocity();
            logger.info("velocityX:" + velocityX);
            if (velocityX > 600 && currentScreen > 0) {
                logger.info("snap left");
                snapToScreen(currentScreen - 1);
            } else if (velocityX < -600 && currentScreen < getChildCount() - 1) {
                logger.info("snap right");
                snapToScreen(currentScreen + 1);
            } else {
                final int screenWidth = getWidth();
                // Otherwise the screen is rounded to the nearest one: scrollX 1000 at width 720
                // gives (1000 + 360) / 720 = 1.
                snapToScreen((getScrollX() + (screenWidth / 2)) / screenWidth);
            }

            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            touchState = 0;
            break;
        case MotionEvent.ACTION_CANCEL:
            touchState = 0;
            break;
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }
}
