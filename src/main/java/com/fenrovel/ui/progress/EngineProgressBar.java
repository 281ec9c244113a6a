/*
 * Draws a thin bar along the bottom of a transparent SurfaceView placed on top, and animates the
 * bar's right edge across the width over time. startProgress resets the state and calls
 * updateProgress, which works out the edge from elapsed time; drawProgress then locks the bar's
 * strip and runs draw. draw paints the strip and posts a 5 ms callback that calls updateProgress
 * again, forming a loop that runs until finished is set. speedUp and slowDown restart the
 * interpolation from the current edge with a shorter duration, while the surface callbacks supply
 * the geometry and gate drawing.
 */
package com.fenrovel.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fenrovel.common.phone.util.ThreadHelper;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class EngineProgressBar extends SurfaceView implements SurfaceHolder.Callback {
	private int viewWidth;
	private int viewHeight;
	private int startProgress;
	private int progress;
	private int barHeight;
	private int barWidth;
	private int topOffset;
	private int leftOffset;
	private Paint progressPaint;
	private Paint backgroundPaint;
	private Rect progressRect;
	private Rect backgroundRect;
	private long startTime;
	// duration of the progress animation, in milliseconds
	private int duration = 5000;
	private int visibility = View.GONE;
	private Logger logger = LoggerFactory.getLogger(EngineProgressBar.class);
	/**
	 * While this is true the draw loop stops rescheduling updates, and its next callback hides the
	 * view; startProgress clears it.
	 */
	boolean finished = true;
	private Paint clearPaint;
	private SurfaceHolder holder;
	private boolean surfaceReady;


	public EngineProgressBar(Context context) {
		super(context);
		initView();
	}

	public EngineProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EngineProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setZOrderOnTop(true);
		holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.addCallback(this);
		progressPaint =new Paint();
		progressPaint.setAntiAlias(true);
		backgroundPaint =new Paint();
		backgroundPaint.setAntiAlias(true);
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/**
	 * Linear interpolation from startProgress to the right edge. With leftOffset 0, barWidth 1000,
	 * startProgress 0 and duration 5000, 2500 ms elapsed gives 0.5 and progress 500. After speedUp
	 * at 500 with duration 200, 100 ms gives 500*0.5+500 = 750. Once the edge is reached the value
	 * is clamped and the run is marked finished.
	 */
	final void updateProgress() {
		Double durationPercent = (double) (System.currentTimeMillis() - startTime) / (duration);
		progress = (int) ((leftOffset + barWidth - startProgress) * durationPercent) + startProgress;
		if (progress >= leftOffset + barWidth) {
			progress = leftOffset + barWidth;
			finished = true;
		}
		drawProgress();
	}

	private synchronized void drawProgress() {
		logger.info("requestDrawProgress backgroundRect:{} w:{} h:{}", backgroundRect, getWidth(), getHeight());
		// Nothing is drawn before surfaceCreated or after surfaceDestroyed. Only the bar's strip
		// is locked as the dirty area.
		if (surfaceReady) {
			if (clearPaint != null) {
				Canvas canvas = holder.lockCanvas(backgroundRect);
				this.draw(canvas);
				holder.unlockCanvasAndPost(canvas);
				logger.info("requestDrawProgress end");
			}
		}

	}

	public final void speedUp() {
		// Only acts on a shown bar that is still running. It restarts the interpolation from the
		// current edge so the bar does not jump back, and lets it reach the end in 200 ms.
		if ((this.visibility != View.GONE) && (!finished)) {
			startProgress = progress;
			startTime = System.currentTimeMillis();
			duration = 200;
		}
	}

	public final void setProgressColor(int color, int height) {
		barHeight = height;
		progressPaint.setColor(color);
		backgroundPaint.setColor(Color.TRANSPARENT);
	}
	public final void slowDown() {
		if ((this.visibility != View.GONE) && (!finished)) {
			startProgress = progress;
			startTime = System.currentTimeMillis();
			duration = 500;
		}
	}

	public final void finishProgress() {
		setVisibility(View.VISIBLE);
		finished =true;
		// Jumps straight to the full width and draws once; the callback posted by that draw sees
		// finished and hides the view.
		progress = (leftOffset + barWidth);
		drawProgress();
	}

	public final void startProgress() {
		setVisibility(View.VISIBLE);
		finished =false;
		startProgress = leftOffset;
		duration = 5000;
		progress = 0;
		startTime = System.currentTimeMillis();
		updateProgress();
	}

	@Override
	public void draw(Canvas canvas) {
		logger.info("draw");
		super.draw(canvas);

		if (canvas != null) {
			// The transparent surface keeps earlier frames, so the canvas is cleared with CLEAR
			// mode before the strip is painted again.
			canvas.drawPaint(clearPaint);
			if ((visibility == View.VISIBLE) && (backgroundRect != null)) {
				canvas.drawRect(backgroundRect, backgroundPaint);
				logger.info("leftOffset:{} topOffset:{} progress:{} progressbarHeight:{}",leftOffset, topOffset, progress,barHeight );
				progressRect.set(leftOffset, topOffset, progress, topOffset + barHeight);
				canvas.drawRect(progressRect, progressPaint);

				// This is the animation loop: each frame schedules the next update about 5 ms
				// later on the main thread. Once finished is set, the callback ends the loop by
				// setting the view to GONE, which also resets progress.
				ThreadHelper.getInstance().postDelayedMain(new Runnable() {
					@Override
					public final void run() {
						if (!finished) {
							updateProgress();
						} else {
							EngineProgressBar.this.setVisibility(View.GONE);
						}
					}
				}, 5);
			}
		}
	}


	 @Override
	public void setVisibility(int visibility) {
		this.visibility = visibility;
		if (this.visibility == View.GONE) {
			progress = 0;
			finished = true;
			this.finished =true;
		}
		super.setVisibility(visibility);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		logger.info("width:{} height:{}", width, height);
		logger.info("[initSize] widthSize:{} heightSize:{} width:{} height:{}",width,height,viewWidth, viewHeight);
		if (this.viewWidth != width || this.viewHeight != height) {
			this.viewWidth = width;
			this.viewHeight = height;
			// Places the bar on the bottom edge: a height of 100 with barHeight 4 gives topOffset
			// 96 and a full-width strip from y 96 to 100. barHeight must come from
			// setProgressColor before this runs, since the geometry is recomputed only when the
			// size changes.
			this.topOffset = (viewHeight - this.barHeight);
			this.leftOffset = 0;
			this.barWidth = viewWidth;
			progressRect = new Rect(leftOffset, topOffset, leftOffset + barWidth, topOffset + barHeight);
			backgroundRect = new Rect(leftOffset, topOffset, leftOffset + viewWidth, topOffset + barHeight);
		}

	}



	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		logger.info("surfaceCreated");
		surfaceReady = true;
	}



	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		logger.info("surfaceDestroyed");
		surfaceReady = false;
	}

}
