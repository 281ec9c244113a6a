/*
 * Draws a row of page-indicator dots, one per count, with the dot at selectedIndex filled white
 * and the rest in the resource colour. The view measures itself to fit exactly that row.
 */
package com.selrorix.ui.panel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selrorix.R;

public class AppListWaypoint extends View {
	private int count;
	private int selectedIndex;
	private int radius;
	private Paint normalPaint;
	private Paint selectedPaint;
	private int interval;

	public AppListWaypoint(Context context) {
		super(context);
		initPaints();
	}

	public AppListWaypoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public AppListWaypoint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		normalPaint = new Paint();
		normalPaint.setAntiAlias(true);
		normalPaint.setColor(getResources().getColor(R.color.app_list_circle));

		selectedPaint = new Paint();
		selectedPaint.setAntiAlias(true);
		selectedPaint.setColor(0xFFFFFFFF);
		radius = getResources().getDimensionPixelSize(
				R.dimen.app_list_radius);
		interval = getResources().getDimensionPixelSize(
				R.dimen.app_list_interval);

		// Shows one dot until setCount is called.
		count = 1;
		selectedIndex = 0;
	}
	
	public final void setCount(int count){
		this.count = count;
		// The dot count changes the measured width, so a new layout pass is needed, not just a
		// redraw.
		requestLayout();
	}
	
	public final void setSelectedIndex(int index){
		this.selectedIndex = index;
		// Only the colours change, not the size, so a redraw is enough.
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < count; i ++) {
			// Dot centres are spaced by one diameter plus the gap; with radius 4 and interval 6
			// they fall at x = 4, 18 and 32.
			canvas.drawCircle(radius * 2 * i + interval * i + radius, radius, radius, i == selectedIndex ? selectedPaint : normalPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is count diameters plus the gaps between them, e.g. 3 dots give 24 + 12 = 36;
		// height is one diameter.
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(radius * 2 * count + interval * (count - 1), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(radius * 2, MeasureSpec.AT_MOST)
				);
	}

}
