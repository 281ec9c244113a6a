package com.selrorix.ui.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose items are removed by swiping them sideways: a horizontal swipe of more than a third
 * of the width hands the item view and its position to the remove listener.
 */
public class SlideListView extends ListView {
    private final int touchSlop;
    private ItemClickListener removeListener;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private View downView;
    private boolean sliding;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRemoveListener(ItemClickListener listener) {
        removeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            sliding = false;
            downPosition = pointToPosition((int) downX, (int) downY);
            downView = downPosition == INVALID_POSITION ? null : getChildAt(downPosition - getFirstVisiblePosition());
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = event.getX() - downX;
            if (!sliding && downView != null && Math.abs(dx) > touchSlop
                    && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                sliding = true;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            if (sliding) {
                downView.setTranslationX(dx);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (sliding) {
                sliding = false;
                View view = downView;
                view.setTranslationX(0);
                if (event.getAction() == MotionEvent.ACTION_UP && removeListener != null
                        && Math.abs(event.getX() - downX) > getWidth() / 3) {
                    removeListener.onItemClick(view, downPosition);
                }
                return true;
            }
            break;
        }
        return super.onTouchEvent(event);
    }
}
