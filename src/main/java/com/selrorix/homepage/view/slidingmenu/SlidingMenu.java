package com.selrorix.homepage.view.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * A menu that lies behind an activity's content: the content slides aside to uncover it, by a
 * drag or by showMenu, and slides back by a drag, a tap on the content or showContent.
 */
public class SlidingMenu extends ViewGroup {
    /** Modes: the side the menu is uncovered on. */
    private static final int MODE_LEFT = 0;
    /** Touch modes of the content: drag from anywhere, or no drag at all. */
    private static final int TOUCHMODE_FULLSCREEN = 1;
    private static final int TOUCHMODE_NONE = 2;
    /** attachToActivity styles: take the whole window, or only the content below the title. */
    private static final int SLIDING_WINDOW = 0;
    private static final int DURATION = 250;

    private View menuView;
    private View contentView;
    private int mode = MODE_LEFT;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;
    private int behindWidth;
    private float behindScrollScale;
    /** How far the content is moved aside, 0 (closed) to behindWidth (open). */
    private int offset;
    private boolean opening;
    private boolean settling;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumVelocity;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setBehindWidthRes(int dimenId) {
        behindWidth = getResources().getDimensionPixelSize(dimenId);
        requestLayout();
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
        requestLayout();
    }

    /**
     * Moves the activity's content (or its whole window) into this view and puts this view in its
     * place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        View content = parent.getChildAt(0);
        parent.removeView(content);
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setContent(content);
    }

    private void setContent(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        if (menuView != null) {
            removeView(menuView);
        }
        menuView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // The menu lies under the content, so it is the first child.
        addView(menuView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuView.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return opening ? true : offset > 0 && !settling;
    }

    public void showMenu() {
        settleTo(true);
    }

    public void showContent() {
        settleTo(false);
    }

    private int getBehindWidth() {
        return Math.min(behindWidth, getWidth());
    }

    private void settleTo(boolean open) {
        opening = open;
        int target = open ? getBehindWidth() : 0;
        if (getWidth() == 0) {
            // Not laid out yet: the menu takes its state at the first layout.
            settling = true;
            return;
        }
        scroller.forceFinished(true);
        if (target == offset) {
            settling = false;
            notifySettled();
            return;
        }
        settling = true;
        menuView.setVisibility(View.VISIBLE);
        scroller.startScroll(offset, 0, target - offset, 0, DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (settling && !scroller.isFinished() && scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            if (scroller.isFinished()) {
                settling = false;
                notifySettled();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void notifySettled() {
        if (opening) {
            if (openedListener != null) {
                openedListener.onOpened();
            }
        } else {
            if (menuView != null) {
                menuView.setVisibility(View.INVISIBLE);
            }
            if (closedListener != null) {
                closedListener.onClosed();
            }
        }
    }

    private void setOffset(int newOffset) {
        offset = Math.max(0, Math.min(getBehindWidth(), newOffset));
        layoutChildren();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (contentView != null) {
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
        if (menuView != null) {
            menuView.measure(MeasureSpec.makeMeasureSpec(Math.min(behindWidth, width), MeasureSpec.EXACTLY),
                    heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (settling && scroller.isFinished()) {
            // A showMenu or showContent made before the first layout takes effect now.
            settling = false;
            offset = opening ? getBehindWidth() : 0;
            if (menuView != null) {
                menuView.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
            }
            layoutChildren();
            notifySettled();
            return;
        }
        offset = Math.min(offset, getBehindWidth());
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getWidth();
        int height = getHeight();
        int menuWidth = getBehindWidth();
        // The menu moves by its scroll scale of the distance the content has still to go.
        int menuShift = (int) ((menuWidth - offset) * behindScrollScale);
        if (menuView != null) {
            if (mode == MODE_LEFT) {
                menuView.layout(-menuShift, 0, menuWidth - menuShift, height);
            } else {
                menuView.layout(width - menuWidth + menuShift, 0, width + menuShift, height);
            }
        }
        if (contentView != null) {
            int left = mode == MODE_LEFT ? offset : -offset;
            contentView.layout(left, 0, left + width, height);
        }
    }

    /**
     * True when the point lies on the part of the content that the open menu leaves shown.
     */
    private boolean isOnContent(float x) {
        return contentView != null && x >= contentView.getLeft() && x < contentView.getRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                // While the menu is open, a touch on the content belongs to the menu's closing.
                return offset > 0 && isOnContent(downX);
            case MotionEvent.ACTION_MOVE:
                if (touchModeAbove == TOUCHMODE_NONE && offset == 0) {
                    return false;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    boolean towardsMenu = mode == MODE_LEFT ? dx > 0 : dx < 0;
                    if (offset > 0 || towardsMenu) {
                        dragging = true;
                        lastX = ev.getX();
                        trackVelocity(ev);
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                return offset > 0 || touchModeAbove != TOUCHMODE_NONE;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                if (!dragging && Math.abs(x - downX) > touchSlop
                        && (offset > 0 || touchModeAbove != TOUCHMODE_NONE)) {
                    dragging = true;
                    lastX = x;
                }
                if (dragging) {
                    scroller.forceFinished(true);
                    settling = false;
                    if (menuView != null) {
                        menuView.setVisibility(View.VISIBLE);
                    }
                    int delta = (int) (x - lastX);
                    setOffset(offset + (mode == MODE_LEFT ? delta : -delta));
                    lastX = x;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    if (mode != MODE_LEFT) {
                        velocity = -velocity;
                    }
                    boolean open;
                    if (Math.abs(velocity) > minimumVelocity) {
                        open = velocity > 0;
                    } else {
                        open = offset > getBehindWidth() / 2;
                    }
                    settleTo(open);
                } else if (offset > 0 && isOnContent(ev.getX())) {
                    showContent();
                }
                dragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
            }
            default:
                return true;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }
}
