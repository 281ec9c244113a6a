/*
 * Splash view that shows a cached promoter image, as an animated GifView or a decoded bitmap, with
 * an optional countdown label, and removes itself when the count runs out. Callers pass a promoter
 * to loaded(), which validates it and builds the child views. onAttachedToWindow then validates
 * again, gives the GIF its file path, shows the starting count and starts a chain of one-second
 * Handler callbacks. Each tick calls onCountdown, and after the last one onFinish frees the image
 * and detaches the view. onError, getErrorView, onCountdown and onFinish are public hooks with
 * minimal default behaviour.
 */
package com.taobao.newxp.view.welcome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.munion.base.AppUtils;
import com.taobao.newxp.common.AlimmContext;
import com.taobao.newxp.common.ExchangeConstants;
import com.taobao.newxp.common.Log;
import com.taobao.newxp.view.common.gif.GifView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class WelcomeView extends RelativeLayout {
	UMWelcomePromoter promoter;
	Context context;
	private static final String logTag = WelcomeView.class.getCanonicalName();

	/**
	 * Display width over originalWidth as a truncated whole percentage; for example, a display of
	 * 720 and an original of 480 give 150.
	 */
	private int computeScalePercent(int originalWidth) {
		WindowManager wm = (WindowManager) context.getSystemService("window");
		int width = wm.getDefaultDisplay().getWidth();
		double percent = new Double(width) / new Double(originalWidth);
		int percentScale = Double.valueOf(percent * 100).intValue();
		return percentScale;
	}

	/**
	 * Only the empty view is built here; its image path is set in onAttachedToWindow.
	 */
	private View createGifView() {
		GifView impressionView = new GifView(context);
		RelativeLayout.LayoutParams glpg = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		impressionView.setLayoutParams(glpg);
		impressionView.setScaleType(ImageView.ScaleType.FIT_XY);

		return impressionView;
	}

	/**
	 * impressionView is replaced by loaded() and set to null by clearImpression().
	 */
	View countdownView, impressionView;
	private Bitmap impressionBitmap;

	public void onError(String string) {
	}

	/**
	 * Each run fires one second later, lowers the count by one and schedules the next run.
	 * Example: count 3 shows 3 on attach, then 2, 1 and 0 after one, two and three seconds, and
	 * calls onFinish after four.
	 */
	final void scheduleCountdown(final Handler handler,
			final int count) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int location = count -1 ;
				if (location >= 0) {
					onCountdown(location, impressionView, countdownView);
					scheduleCountdown(handler, location);
				} else {
					onFinish(WelcomeView.this);// 结束
				}
			}
		}, 1000);
	}

	/**
	 * Valid only when promoter is non-null, inside its time window, and its cached impression file
	 * exists on disk.
	 */
	private boolean isPromoterValid(UMWelcomePromoter promoter) {
		boolean ret = true;
		// 先验证基本数据
		if (promoter == null || !promoter.isTimeOnShow()) {
			ret = false;
			Log.debug(logTag,"WelcomeView failure, the promoter failure.");
		} else {
			File img = promoter.getImpressionFile(context);
			if (img == null || !img.exists()) {
				ret = false;
				Log.debug(logTag,"WelcomeView failure, the impressionFile failure.[" + (img==null?"null":img.getAbsolutePath())+"]");
			}
		}
		return ret;
	}
	
	/**
	 * Each step checks its own state first, so this can run with nothing loaded or run twice.
	 */
	private void clearImpression(){
		// 清理资源
		removeAllViews();
		if (impressionView instanceof GifView) {
			GifView gifView = (GifView) impressionView;
			gifView.destroy();
		}
		if (impressionBitmap != null)
			impressionBitmap.recycle();
		impressionBitmap = null;
		impressionView = null;
	}

	public WelcomeView(Context context) {
		super(context);
		this.context = context;
	}

	public WelcomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public WelcomeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	/**
	 * White 24sp label pinned top-right, with a 4dp top margin and an 8dp right margin;
	 * onCountdown sets its text.
	 */
	public View getCountdownView() {
		TextView countdownView2 = new TextView(context);
		countdownView2.setTextColor(Color.WHITE);
		countdownView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		AppUtils utils = AlimmContext.getAliContext().getAppUtils();
		layoutParams.setMargins(0, (int)utils.dpToPx(4), (int)utils.dpToPx(8), 0);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		countdownView2.setLayoutParams(layoutParams);
		return countdownView2;
	}

	/***
	 * 获取错误展示view
	 */
	public View getErrorView() {
		// With null, loaded() adds no child at all when the image cannot be read.
		return null;
	}

	public View getImageImpression() {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams fll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		view.setLayoutParams(fll);
		// Reads the whole cached file into memory, then decodes it; any exception returns null so
		// that loaded() falls back to getErrorView.
		try {
			InputStream is = new FileInputStream(promoter.getImpressionFile(context));
			ByteArrayOutputStream out = new ByteArrayOutputStream();  
			byte[] buf = new byte[2048];  
			int n = -1;  
	        while((n=is.read(buf))!=-1){  
	            out.write(buf,0,n);  
	        }  
	        buf = out.toByteArray();  
	        is.close();
	        out.close();
			// Kept in a field so that clearImpression can recycle it.
			impressionBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
			view.setImageBitmap(impressionBitmap);
		} catch (Exception e) {
			android.util.Log.e(ExchangeConstants.LOG_TAG, "can`t read file from cache.", e);
			view = null;
		}
		return view;
	}

	/**
	 * Returns false only when validation fails; for a valid promoter it returns true even when the
	 * image could not be read.
	 */
	public boolean loaded(UMWelcomePromoter promoter) {
		boolean ret = false;
		if (!isPromoterValid(promoter)) {
			ret = false;
		} else {
			// Clearing before the promoter is replaced frees the previous bitmap or GIF when a
			// view is loaded again.
			clearImpression();

			this.promoter = promoter;
			// A .gif gets a GifView except on the model compared below, which gets a static bitmap
			// decode of the same file.
			String model = android.os.Build.MODEL;
			// 图片初始化，按类型分开处理
			if (this.promoter.img.endsWith(".gif")&& !"MI-ONE Plus".equals(model)) {
				impressionView = createGifView();
				Log.debug(logTag,"getGifImpression");
			} else {
				Log.debug(logTag,"getImageImpression");
				impressionView = getImageImpression();
			}

			// 图片获取失败，显示服务异常状态
			if (impressionView == null) {
				ret = true;
				impressionView = getErrorView();
				if (impressionView != null) {
					addView(impressionView);
				}
			} else {
				ret = true;
				// The label is added only when this global flag is on, and after the image so that
				// it draws on top.
				if(ExchangeConstants.WELCOME_COUNTDOWN){
					countdownView = getCountdownView();
					addView(impressionView);
					if (countdownView != null) {
						addView(countdownView);
					}
				}else{
					addView(impressionView);
				}
			}
		}

		return ret;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.debug(logTag,"onAttachedToWindow");
		// 先验证基本数据
		if (!isPromoterValid(promoter)) {
			onError("the promoter is failure.");
		} else {
			File img = promoter.getImpressionFile(context);
			// 设置图片详细问题
			if (this.impressionView instanceof GifView) {
				GifView gifView = (GifView) this.impressionView;
				gifView.setGifImage(img.getAbsolutePath());
				gifView.setLoopAnimation();
			}
			
			//获取倒数数值，动态修改ui
			int count = promoter.countdown;
			// The starting count shows at once; the scheduled ticks show each lower value.
			onCountdown(count,impressionView, countdownView);
			
			// 启动计时器
			Handler handler = new Handler();
			scheduleCountdown(handler, count);

		}
	}
	/***
	 * 处理闪屏倒数。
	 */
	public void onCountdown(int countdown, View impressionView, View countdownView) {
		// 设置倒计时文字
		Log.debug(logTag,"onCountdown ["+countdown +"]");
		// Only a TextView label gets text, and a negative count shows as 0.
		if (countdownView instanceof TextView) {
			TextView countdownText = (TextView) countdownView;
			countdownText.setText(""+(countdown<0?0:countdown));
		}
	}

	/**
	 * 处理闪屏结束逻辑，默认去掉闪屏。
	 * 
	 * @param welcomeView
	 */
	public void onFinish(final WelcomeView welcomeView) {
		Log.debug(logTag,"onFinish");
		// 释放内存
		clearImpression();
		// 移除view
		if (getParent() != null) {
			// The only call in this class passes this, so the parent found here is this view's own
			// parent.
			ViewGroup parent = (ViewGroup) welcomeView.getParent();
			parent.removeView(this);
		}
	}
	
	
}
