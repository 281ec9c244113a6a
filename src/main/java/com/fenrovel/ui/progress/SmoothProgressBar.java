/*
 * A ProgressBar whose setProgress does not jump. Each setProgress queues message 102 with the
 * target; the handler then steps toward it by about a tenth of the gap, reposting message 101 to
 * itself. Each step notifies the listener and rebuilds a present/total text in K. The Handler is
 * created without a looper argument, so it binds to the looper of the thread that builds the view.
 */
package com.fenrovel.ui.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

@SuppressLint("HandlerLeak")
public class SmoothProgressBar extends ProgressBar {
	private Handler handler;
	private int remaining;
	private String text;
	private Paint paint;
	private int step = 1;
	private boolean textShown = false;
	private SmoothProgressListener listener;
	private long total;

	public SmoothProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void computeStep() {
		// About a tenth of the gap per tick, and at least 1: remaining 45 gives step 4, and
		// remaining 7 gives step 1.
		step = (remaining / 10);
		if (step == 0)
			step = 1;
	}

	/**
	 * Message 102 sets a new target; message 101 advances one step and reposts itself until
	 * remaining is used up or 100 is reached.
	 */
	final void doHandleMessageMain(Message msg) {
		switch (msg.what) {
		case 102:
			handleProgressChange(msg.arg1);
			break;
		case 101:
			int progress = getProgress() + step;
			if (progress > 100) {
				progress = 100;
			}
			super.setProgress(progress);
			if (listener != null) {
				listener.onProgressChanged(progress);
			}
			setText(progress);
			if (progress == 100) {
				return;
			}
			remaining = remaining - step;
			if (remaining <= 0)
				return;
			handler.sendEmptyMessage(101);
		}
	}

	/**
	 * A target of 0 resets at once. A target at or below the current value is set directly,
	 * without animation. A target above max has the gap capped at max minus current.
	 */
	private void handleProgressChange(int progress) {
		setText(progress);
		if (progress == 0) {
			super.setProgress(0);
			remaining = 0;
		} else {
			remaining = progress - getProgress();
			if (remaining > 0) {
				if (progress > getMax()) {
					remaining = getMax() - getProgress();
				}
				computeStep();
				handler.sendEmptyMessage(101);
			} else {
				remaining = 0;
				super.setProgress(progress);
			}
		}
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(18.0F);
		paint.setShadowLayer(5.0F, 0.0F, 0.0F, Color.BLACK);

		handler = new Handler() {
			@Override
			public final void handleMessage(Message msg) {
				doHandleMessageMain(msg);
			}
		};
	}

	private void setText(int progress) {
		// With total 204800 and progress 50 of max 100, present is 102400 and the text reads
		// 100K/200K.
		int p = progress * 100 / getMax();
		long present = total * p / 100;
		if (present > total) {
			present = total;
		}
		text = new StringBuilder().append(present / 1024).append("K").append("/")
				.append(total / 1024).append("K").toString();
	}

	public String getText() {
		return text;
	}

	Paint getmPaint() {
		return paint;
	}

	boolean isTextShow() {
		return textShown;
	}


	@Override
	public synchronized void setProgress(int progress) {
		// ProgressBar's own constructor calls setProgress before init creates the handler, so that
		// early call is ignored.
		if (handler != null) {
			Message msg = new Message();
			msg.what = 102;
			msg.arg1 = progress;
			handler.sendMessage(msg);
		}
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setSmoothProgressListener(SmoothProgressListener listener) {
		this.listener = listener;
	}

}
