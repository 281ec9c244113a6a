/*
 * Runnable that drives fling and programmatic scrolls of the list view through a Scroller.
 * startFling and startScroll seed the scroller, set touchMode to 4 and post this. Each run step
 * passes the change in scroller Y to trackMotionScroll and posts itself again until the scroller
 * finishes or trackMotionScroll returns true. endFling then resets state and removes pending
 * callbacks.
 */
package com.selrorix.view.waterfall.lib;

import android.widget.Scroller;

final class FlingRunnable implements Runnable {
	private int lastFlingY;
	final PLA_AbsListView listView;
	private final Scroller scroller;

	FlingRunnable(PLA_AbsListView view) {
		listView = view;
		scroller = new Scroller(view.getContext());
	}

	final void endFling() {
		lastFlingY = 0;
		listView.touchMode = -1;
		listView.reportScrollStateChange(0);
		listView.反馈惯性结束();

		listView.removeCallbacks(this);

		if (listView.positionScroller != null)
			listView.removeCallbacks(listView.positionScroller);
			
		scroller.forceFinished(true);
	}

	final void startFling(int initialVelocity) {
		int velocity = listView.adjustFlingVelocity(initialVelocity);

		int initialY;
		// Negative motion starts at Integer.MAX_VALUE and positive motion at 0, so the scroller Y
		// has the whole range between its bounds of 0 and Integer.MAX_VALUE to move in.
		if (velocity < 0)
			initialY = 2147483647;
		else
			initialY = 0;

		lastFlingY = initialY;
		scroller.fling(0, initialY, 0, velocity, 0, 2147483647, 0, 2147483647);
		listView.touchMode = 4;
		listView.post(this);
	}

	final void startScroll(int distance, int duration) {

		int start;
		if (distance < 0)
			start = Integer.MAX_VALUE;
		else
			start = 0;

		lastFlingY = start;

		scroller.startScroll(0, start, 0, distance, duration);
		listView.touchMode = 4;
		listView.post(this);
	}

	public final void run() {
		switch (listView.touchMode) {
		case 4:
			if ((listView.itemCount == 0) || (listView.getChildCount() == 0)) {
				endFling();
				return;
			}

			Scroller flingScroller = scroller;
			boolean more = flingScroller.computeScrollOffset();
			int currY = flingScroller.getCurrY();
			// Delta is positive when scroller Y falls, e.g. lastFlingY 1000 and currY 940 give 60,
			// and the step is then anchored on the first visible child.
			int delta = lastFlingY - currY;

			// delta clamped to the visible list height
			int clampedDelta;

			if (delta > 0) {
				listView.motionPosition = listView.firstPosition;

				listView.motionViewOriginalTop = listView.getScrollChildTop();
				
				int height = listView.getHeight();

				// One step moves at most the inner height minus one: a height of 800 with 10
				// padding on each side caps delta at 779.
				clampedDelta = Math.min(height - listView.getPaddingBottom()
						- listView.getPaddingTop() - 1, delta);

			} else {
				int lastIndex = listView.getChildCount() - 1;
				listView.motionPosition = (lastIndex + listView.firstPosition);

				listView.motionViewOriginalTop = listView.getScrollChildBottom();

				int height = listView.getHeight();
				clampedDelta = Math.max(-(height - listView.getPaddingBottom()
						- listView.getPaddingTop() - 1), delta);
			}

			boolean atEdge = listView.trackMotionScroll(clampedDelta, clampedDelta);

			if ((more) && (!atEdge)) {
				listView.invalidate();
				lastFlingY = currY;
				listView.post(this);
			} else {
				endFling();
			}
			return;
		case 1:
		case 2:
		case 3:
		}

	}
}
