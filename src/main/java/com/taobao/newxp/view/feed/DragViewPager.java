/*
 * Resolves touch conflicts between this pager and its parent. While a finger moves, it sums the
 * absolute X and Y travel since ACTION_DOWN. Once either sum passes the system touch slop, the
 * pager keeps the gesture only when horizontal travel dominates. Any scrollTo call is ignored
 * until setScrollAble(true) is called.
 */
package com.taobao.newxp.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 控制滑动冲突问题
 */

public class DragViewPager extends ItemClickViewPager{

	private float lastTouchY;
	private float lastTouchX;
	private float totalDeltaY;
	private float totalDeltaX;

	/**
	 * Placeholder only; both constructors replace it with the device's scaled touch slop.
	 */
	private int touchSlop = 10; 
	private boolean isDragging = false;
	private boolean scrollEnabled;

	public DragViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
	}

	public DragViewPager(Context context) {
		super(context);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
	}

	//事件分发
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch(event.getAction() & MotionEvent.ACTION_MASK){

		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();//记录手指按下时候的Y
			lastTouchX = event.getX();//记录手指按下时候的X
			totalDeltaY = 0;
			totalDeltaX = 0;
			isDragging = false;//初始化拖动标识符
			return super.dispatchTouchEvent(event);

		case MotionEvent.ACTION_MOVE:
			isDragging = false;
			float moveY = event.getY();//记录滑动过程中的Y
			float moveX = event.getX();//记录滑动过程中的X
			// Absolute deltas are summed on each move event, so back-and-forth motion keeps adding
			// up; e.g. moving right 6px then left 6px gives totalDeltaX 12, not 0.
			totalDeltaY += Math.abs(lastTouchY - moveY);//滑动的时候Y的改变量
			totalDeltaX += Math.abs(lastTouchX - moveX);//滑动的时候X的改变量
			lastTouchY = moveY;
			lastTouchX = moveX;

			/*
			 * 根据情况，将事件交给父容器处理，或者自己处理
			 * 
			 */
			//根据Y，X的偏移量大小来确定用户行为，并告诉父控件是否拦截本次触摸事件
			if(totalDeltaX>touchSlop&&totalDeltaX>totalDeltaY){
				isDragging = true;//如果X的改变量足够大，则拖动，表示左右滑动，此时拦截父控件事件
			}else{
				isDragging = false;//否则不拖动，表示上下滑动，此时不拦截父控件事件
			}

			// Example with slop 8: totals X=12, Y=4 block the parent (horizontal swipe); X=4, Y=12
			// let the parent intercept; X=3, Y=2 still block it, so small jitters never hand the
			// gesture away.
			if(totalDeltaY>touchSlop || totalDeltaX>touchSlop){
				//超过阈值后，按是否左右拖动决定是否禁止父控件拦截
				requestDisallowInterceptTouchEvent(isDragging);
			}else{
				//向viewpager传递消息，使viewpager获得触摸事件的处理权限。  
				requestDisallowInterceptTouchEvent(true);
			}
			return super.dispatchTouchEvent(event);

		// The running totals are cleared here and on ACTION_DOWN.
		case MotionEvent.ACTION_UP:
			//初始化相关的改变量
			lastTouchY = 0;
			lastTouchX = 0;
			totalDeltaY = 0;
			totalDeltaX = 0;
			isDragging = false;//初始化拖动标识符
			return super.dispatchTouchEvent(event);

		}

		return super.dispatchTouchEvent(event);
	}

	@Override
	public void scrollTo(int x, int y) {
		// scrollEnabled starts false, so every scrollTo call does nothing until
		// setScrollAble(true).
		if(scrollEnabled){
			super.scrollTo(x, y);
		}
	}

	/*
	 * 设置是否可滚动
	 */
	public void setScrollAble(boolean scrollAble){
		this.scrollEnabled=scrollAble;
	}
}
