// Stand-in for the missing part of the ad SDK: a view of pages, one shown at a time. The stand-in
// switches pages without a scroll animation.
package com.taobao.newxp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeView extends FrameLayout {

	public interface OnPageChangedListener {
		void onPageChanged(int oldPage, int newPage);
	}

	private int currentPage;
	private View pageControl;
	private OnPageChangedListener pageChangedListener;

	public SwipeView(Context context) {
		super(context);
	}

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		showPage(currentPage);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Shows the page and reports the change; a page out of range is ignored.
	 */
	public void smoothScrollToPage(int page) {
		if (page < 0 || page >= getChildCount() || page == currentPage) {
			return;
		}
		int oldPage = currentPage;
		currentPage = page;
		showPage(page);
		if (pageChangedListener != null) {
			pageChangedListener.onPageChanged(oldPage, page);
		}
	}

	private void showPage(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
		}
	}

	public View getPageControl() {
		return pageControl;
	}

	public void setPageControl(View pageControl) {
		this.pageControl = pageControl;
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		this.pageChangedListener = listener;
	}
}
