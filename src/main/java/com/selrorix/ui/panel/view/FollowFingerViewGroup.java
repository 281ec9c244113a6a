package com.selrorix.ui.panel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenrovel.component.provider.impl.BitmapProvider;
import com.selrorix.R;

/**
 * The pull-up control panel. Closed, only its handle (the child with id handle, at the top) shows
 * at the bottom of the screen; the panel follows a finger dragging the handle and opens or closes
 * when let go. The state listener hears onHide when it opens (the lock screen is covered) and
 * onShow when it closes again.
 */
public class FollowFingerViewGroup extends FrameLayout {
    private static final long ANIMATION_TIME = 250L;
    private final int touchSlop;
    private PanelStateListener stateListener;
    private OnClickListener handleClickListener;
    private PageChangeListener backgroundListener;
    private BitmapProvider backgroundProvider;
    private boolean canOpen = true;
    private boolean openRequested;
    private boolean opened;
    private boolean touching;
    private boolean dragging;
    private float downY;
    private float downTranslation;
    private ValueAnimator animator;

    public FollowFingerViewGroup(Context context) {
        this(context, null);
    }

    public FollowFingerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setStateListener(PanelStateListener listener) {
        stateListener = listener;
    }

    public void setHandleClickListener(OnClickListener listener) {
        handleClickListener = listener;
    }

    /**
     * Hears the colour laid behind the panel: black getting darker as it opens, 0 when closed.
     */
    public void setBackgroundListener(PageChangeListener listener) {
        backgroundListener = listener;
    }

    public void setBackgroundProvider(BitmapProvider provider) {
        backgroundProvider = provider;
    }

    public void recycleBackground() {
        setBackgroundDrawable(null);
    }

    public void setCanOpen(boolean open) {
        canOpen = open;
        if (!open && openRequested) {
            close();
        }
    }

    public boolean isOpenRequested() {
        return openRequested;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isTouching() {
        return touching;
    }

    /**
     * The handle shows the normal image, or the one telling of news.
     */
    public void updateHandleImage(boolean normal) {
        View handle = findViewById(R.id.handle);
        if (handle instanceof ImageView) {
            ((ImageView) handle).setImageResource(normal ? R.drawable.icon_handle_img_close : R.drawable.icon_handle_img_open);
        }
    }

    /**
     * Lifts the closed panel a little and lays it back, once; false when the panel is open or held.
     */
    public boolean showHint() {
        if (openRequested || touching || !canOpen) {
            return false;
        }
        animateTo(getClosedTranslation() - getHandleHeight(), ANIMATION_TIME, new Runnable() {
            @Override
            public void run() {
                if (!openRequested && !touching) {
                    moveTo(false);
                }
            }
        });
        return true;
    }

    public void hideHint() {
        if (!openRequested && !touching) {
            cancelAnimation();
            setPanelTranslation(getClosedTranslation());
        }
    }

    /**
     * The first-use animation: the panel comes up far enough to show its content and goes back.
     */
    public void requestStartAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!openRequested && !touching) {
                    animateTo(getClosedTranslation() / 2, ANIMATION_TIME * 2, new Runnable() {
                        @Override
                        public void run() {
                            if (!touching) {
                                moveTo(openRequested);
                            }
                        }
                    });
                }
            }
        });
    }

    public void close() {
        moveTo(false);
    }

    private int getHandleHeight() {
        View handle = findViewById(R.id.handle);
        return handle != null && handle.getHeight() > 0 ? handle.getHeight() : getHeight() / 10;
    }

    private float getClosedTranslation() {
        return Math.max(getHeight() - getHandleHeight(), 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!openRequested) {
            setPanelTranslation(getClosedTranslation());
        }
    }

    private void setPanelTranslation(float translation) {
        setTranslationY(translation);
        if (backgroundListener != null) {
            float closed = getClosedTranslation();
            float fraction = closed > 0 ? 1f - translation / closed : 0f;
            backgroundListener.onPageChanged(fraction <= 0f ? 0 : Color.argb((int) (160 * fraction), 0, 0, 0));
        }
    }

    private void moveTo(final boolean open) {
        openRequested = open;
        if (open && backgroundProvider != null) {
            Bitmap background = backgroundProvider.getBitmap();
            if (background != null) {
                setBackgroundDrawable(new BitmapDrawable(getResources(), background));
            }
        }
        animateTo(open ? 0f : getClosedTranslation(), ANIMATION_TIME, new Runnable() {
            @Override
            public void run() {
                boolean wasOpened = opened;
                opened = open;
                if (stateListener != null && wasOpened != open) {
                    if (open) {
                        stateListener.onHide();
                    } else {
                        stateListener.onShow();
                    }
                }
            }
        });
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void animateTo(float target, long duration, final Runnable endAction) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(getTranslationY(), target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPanelTranslation((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                endAction.run();
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Closed, only the handle at the top takes a touch; open, a drag anywhere moves it.
            if (!opened && event.getY() > getHandleHeight()) {
                return false;
            }
            startTouch(event);
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && touching
                && Math.abs(event.getRawY() - downY) > touchSlop) {
            return true;
        }
        // A gesture a child took to its end: the finger is off the panel.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return false;
    }

    private void startTouch(MotionEvent event) {
        touching = true;
        dragging = false;
        downY = event.getRawY();
        downTranslation = getTranslationY();
        cancelAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (!opened && event.getY() > getHandleHeight()) {
                return false;
            }
            startTouch(event);
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!touching) {
                return false;
            }
            float dy = event.getRawY() - downY;
            if (!dragging && Math.abs(dy) > touchSlop) {
                dragging = true;
            }
            if (dragging && (canOpen || opened)) {
                setPanelTranslation(Math.min(Math.max(downTranslation + dy, 0f), getClosedTranslation()));
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!touching) {
                return false;
            }
            touching = false;
            if (dragging) {
                moveTo(canOpen && getTranslationY() < getClosedTranslation() / 2);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (opened) {
                    if (handleClickListener != null) {
                        handleClickListener.onClick(this);
                    }
                } else if (canOpen) {
                    moveTo(true);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
