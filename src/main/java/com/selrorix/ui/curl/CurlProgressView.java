/*
 * Builds the curl page's overlay from an inflated layout: a progress bar, a container for the like
 * button and a number counter. It also serves the previous, current and next wallpaper ids from
 * the lockscreen config store as a page source. The show and hide methods only post message codes
 * to a handler on the main looper, so callers on any thread get their UI changes on the UI thread.
 * updateNum shows the position counter and schedules a timeout task 4 seconds later; destroy
 * cancels that task. updateLikeVisibility and saveLike share the likeSaved flag, so the current
 * preview is marked hidden at most once each time the button is shown.
 */
package com.selrorix.ui.curl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import app.wallpaper.CurlState;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.CurlPageSource;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ConfigStore;
import com.fenrovel.ui.progress.EngineProgressBar;
import com.selrorix.R;
import com.selrorix.ui.classifyprogress.NumView;
import com.selrorix.ui.classifyprogress.SurfaceViewContainer;
import com.selrorix.ui.curl.update.DownloadInfo;

public class CurlProgressView implements CurlPageSource {
	Logger logger = LoggerFactory.getLogger(CurlProgressView.class);
	private RelativeLayout rootLayout;
	EngineProgressBar progressBar;
	SurfaceViewContainer likeView;
	NumView numView;
	DownloadInfo downloadInfo;
	ConfigStore wallpaperInfo;
	CurlReadyCheck callback;
	/**
	 * Read when the fade ends: if true, the counter and the progress bar become GONE instead of
	 * staying in place transparent.
	 */
	boolean hidden = false;
	private boolean likeSaved = false;
	/**
	 * Bound to the main looper, so the messages from the show and hide methods are handled on the
	 * UI thread whatever thread sends them.
	 */
	Handler handler = new CurlMessageHandler(this, Looper.getMainLooper());
	/**
	 * Posted 4000 ms after each updateNum. destroy removes every pending post of it.
	 */
	Runnable updateInfoRunnable = new CurlTimeoutRunnable(this);

	boolean visible = false;

	/**
	 * Fades from fully opaque to transparent; the constructor sets it to 500 ms and attaches the
	 * end listener.
	 */
	private Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);

	public CurlProgressView(Context context) {
		fadeAnimation.setDuration(500);
		fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (hidden) {
					numView.setVisibility(View.GONE);
					CurlProgressView.this.progressBar
							.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		LayoutInflater inflater = LayoutInflater.from(context);
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.inc_progressbar, null);
		progressBar = (EngineProgressBar) rootLayout
				.findViewById(R.id.engine_progressbar);
		progressBar.setProgressColor(
				context.getResources().getColor(R.color.curl_progressbar_color),
				context.getResources().getDimensionPixelSize(R.dimen.curl_progress_height));
		likeView = (SurfaceViewContainer) rootLayout
				.findViewById(R.id.like_view);
		// The lock-button layout is inflated apart from the overlay, and likeView.bindViews then
		// hosts it.
		RelativeLayout like = (RelativeLayout)  LayoutInflater.from(context).inflate(R.layout.inc_set_lock, null);
		likeView.bindViews(like);
		
		numView = (NumView) rootLayout.findViewById(R.id.wallpaper_classify_progressbar);
		numView.setVisibility(View.GONE);
		downloadInfo = new DownloadInfo(context);
		wallpaperInfo = ProviderRegistry.getLockscreen().getConfigStore();
		// The static field points at the most recently constructed view, and destroy sets it back
		// to null.
		instance = this;
	}

	private static CurlProgressView instance;

	/**
	 * The button is hidden while the current wallpaper is being previewed, while the state is
	 * restricted or while the panel is open. Otherwise it is shown and enabled, and likeSaved is
	 * reset so the next saveLike sends a mark again.
	 */
	void updateLikeVisibility() {
		if (wallpaperInfo.isPreviewCurWallpaperEnabled() || CurlState.isRestricted()
				|| ProviderRegistry.getPanel().isPanelShowing()) {
			likeView.setContentVisible(false);
		} else {
			likeView.setContentVisible(true);
			likeView.setEnabled(true);
			likeSaved = false;
		}
	}

	/**
	 * The button is hidden even when nothing is saved. A like is sent only when likeSaved is false
	 * and an id exists; the flag then blocks repeats until the button is shown again.
	 */
	public void saveLike() {
		logger.info("[setLike]");
		likeView.setContentVisible(false);
		String currId = wallpaperInfo.getCurPreviewId();
		if (!likeSaved && currId != null) {
			ProviderRegistry.getUI().getSettingsStore().markHidden(currId);
			likeSaved = true;
		}
	}

	/**
	 * VISIBLE only recomputes the like button; it does not show the counter or the progress bar
	 * again. Any other value hides the like content and applies that value to the counter and the
	 * bar.
	 */
	public void setVisibility(int visibility) {
		if (null == rootLayout) {
			return;
		}
		if (visibility == View.VISIBLE) {
			updateLikeVisibility();
		} else {
			numView.setVisibility(visibility);
			likeView.setContentVisible(false);
			progressBar.setVisibility(visibility);
		}
	}

	public void setLikeClickListener(View.OnClickListener listener) {
		if (likeView != null) {
			likeView.setOnClickListener(listener);
		}
	}

	public void setCallback(CurlReadyCheck callback) {
		this.callback = callback;
	}

	public void setRootVisible(boolean isVisable) {
		if (isVisable) {
			rootLayout.setVisibility(View.VISIBLE);
		} else {
			rootLayout.setVisibility(View.GONE);
		}
	}

	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public RelativeLayout getRootLayout() {
		return rootLayout;
	}

	public void updateNum() {
		logger.info("updateNum");
		ThreadHelper.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				logger.info("updateWallpaperInfoLayout");
				int num = wallpaperInfo.getCurIndex();
				int total = wallpaperInfo.getWallpaperCount();
				// A current index of 0 is shown as 1, so the counter never displays 0.
				if (num == 0) {
					num = 1;
				}
				// setValue is called only when the value changes, which leaves an unchanged
				// counter alone.
				if (CurlProgressView.this.numView.getValue() != num) {
					CurlProgressView.this.numView.setValue(num);
				}
				// While the panel is open the counter stays hidden, but startCount still runs with
				// the total.
				if (!ProviderRegistry.getPanel()
						.isPanelShowing()) {
					CurlProgressView.this.numView.setVisibility(View.VISIBLE);
				}
				numView.startCount(total);

				// Every call schedules the timeout runnable again, so calls made within 4 seconds
				// each add one more delayed post.
				handler.postDelayed(updateInfoRunnable, 4000L);
			}
		});
	}

	public void destroy() {
		instance = null;
		handler.removeCallbacks(updateInfoRunnable);
	}

	@Override
	public String getNextWallpaperId() {
		logger.info("go to nextBitmap");
		return wallpaperInfo.getNextPreviewId();
	}

	@Override
	public String getPreWallpaperId() {
		logger.info("go to prevBitmap");
		return wallpaperInfo.getPrePreviewId();
	}

	@Override
	public String getCurrWallpaperId() {
		logger.info("go to currBitmap");
		return wallpaperInfo.getCurPreviewId();
	}

	/**
	 * The show and hide methods only enqueue message codes (100, 105, 106, 101, 102, 103); what
	 * each code does is decided by CurlMessageHandler.
	 */
	public void showProgress() {
		handler.sendEmptyMessage(100);
	}

	public void showLoading() {
		handler.sendEmptyMessage(105);
	}

	public void hideProgress() {
		handler.sendEmptyMessage(106);
	}

	public void showDownloadDone() {
		// The only message with a payload: a Boolean true carried as the message object.
		Message.obtain(handler, 101,
				Boolean.valueOf(true)).sendToTarget();
	}

	public void hideWallpaperInfo() {
		handler.sendEmptyMessage(102);
	}

	public void showWallpaperInfo() {
		handler.sendEmptyMessage(103);
	}
}
