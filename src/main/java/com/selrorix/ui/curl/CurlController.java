/*
 * Drives a page-curl preview of wallpapers. bindCurl builds a CurlView and a CurlProgressView,
 * registers this controller as the view's page listener and flip callback, and pages a ConfigStore
 * taken from the lockscreen provider as the user curls forward or back. Static state in
 * StoreState, EngineLoadState and CurlArrowState links the curl callbacks and the render-engine
 * notifications: whether the store shows, the engine's load status and the arrow status.
 * Registered Controller listeners are told about refreshes, touch-downs and curl ends. bindCurl
 * must run before methods that use curlView, curlUiManager or wallpaperPager without a null check,
 * and unbindCurl releases them and sets them to null.
 */
package com.selrorix.ui.curl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.PushMessagePreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ConfigStore;
import com.fenrovel.component.provider.impl.ConfigStoreListener;
import com.fenrovel.component.provider.impl.Controller;
import com.fenrovel.component.provider.impl.Holder;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.wallpaper.CurlArrowState;
import app.wallpaper.CurlFlipCallback;
import app.wallpaper.CurlFlipListener;
import app.wallpaper.CurlPageListener;
import app.wallpaper.EngineLoadState;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StoreState;

public class CurlController implements CurlPageListener, CurlFlipCallback {
	CurlView curlView;
	CurlProgressView curlUiManager;
	List<Controller> listeners;
	ConfigStore wallpaperPager;
	Context context;
	private FrameLayout container;
	/**
	 * Set by returnCurWallpaper when it refreshed the UI. onCurlRefresh consumes it, clearing it
	 * and notifying listeners once.
	 */
	private boolean pendingRefresh;
	private Holder engineLoader;
	/**
	 * True from onCurlPrevious until the next onCurlEnd. onCurlNext clears it, and each return
	 * path of onCurlEnd resets it, so it describes only the latest curl.
	 */
	private boolean gotoPrevious;
	Logger logger = LoggerFactory.getLogger(CurlController.class);
	/**
	 * Starts true and is never cleared here, so unbindCurl always tears down; calling it twice
	 * reaches curlUiManager.destroy() on null and throws.
	 */
	private boolean bound = true;
	/**
	 * While true, which holds until setIsolateCurlMode(false), onEngineUpdate returns before
	 * comparing the preview id with the engine's shown paper.
	 */
	private boolean isolateCurlMode = true;
	/**
	 * Set by onCurlNext and onCurlPrevious. onCurlEnd runs checkNewWallpaper and logs
	 * curlpage_loading_finish only when this is set.
	 */
	private boolean flipping;

	/**
	 * enableTouch and disableTouch both route here, forwarding the flag to the render engine.
	 */
	private void setEngineTouchEnabled(boolean paramBoolean) {
		this.logger.debug("[switchEngineTouchEvent()] [enable:{}]", Boolean.valueOf(paramBoolean));
		ProviderRegistry.getRenderEngine().setTouchEnabled(paramBoolean);
		this.logger.debug("[switchEngineTouchEvent()] [setTouchEnabled:{}]", Boolean.valueOf(paramBoolean));
	}

	/**
	 * Restores panel touch and logs a close with ua_action "back" when show_cashslide is on. It
	 * then sets engine status 1 and schedules curlView.runFlipNow on the main thread. Callers set
	 * StoreState showing to false after it returns.
	 */
	private void closeSelrorixStore() {
		this.logger.info("[closeSelrorixStore]");
		ProviderRegistry.getPanel().setTouchable(true);
		if (Function.show_cashslide.isEnable()) {
			UaTracker.log(UaEvent.task_view_close, UaTracker.creatUaMap().append("ua_action", "back"));
		}
		if (Function.show_spotify.isEnable()) {
			ProviderRegistry.getSpotify();
		}
		EngineLoadState.setEngineStatus(1);
		// The delay is 500 ms, raised to 3000 ms when the render engine is already running. In
		// that case a waiting load is also added, which onLoadFinishedNotify later removes.
		int i = 500;
		if (ProviderRegistry.getRenderEngine().isRunning()) {
			EngineLoadState.addWaitingLoad();
			i = 3000;
		}

		ThreadHelper.getInstance().postDelayedMain(new Runnable() {
			@Override
			public final void run() {
				// unbindCurl may null the view before the delay ends, in which case the flip is
				// skipped.
				if (CurlController.this.curlView != null) {
					CurlController.this.curlView.runFlipNow();
				}
			}
		}, i);
	}

	/**
	 * Read directly from StoreState, so curl mode is true exactly while the store is showing.
	 */
	public static boolean isCurlMode() {
		return StoreState.isShowing();
	}

	/**
	 * Recomputes the arrow status from the pager's neighbour previews and decides whether the curl
	 * view should flip on its own. It does nothing until a pager is bound.
	 */
	final void checkNewWallpaper() {
		if (this.wallpaperPager != null) {
			this.logger.info("[checkNew] NextWallpaperId:{} PrevWallpaperId:{}", this.wallpaperPager.getNextPreviewId(), this.wallpaperPager.getPrePreviewId());
			// Next and previous both null give status 3, only previous gives 2, only next gives 1,
			// and both give 0.
			if (this.wallpaperPager.getNextPreviewId() == null) {
				if (this.wallpaperPager.getPrePreviewId() == null) {
					CurlArrowState.setArrowStatus(3);
				} else {
					CurlArrowState.setArrowStatus(2);
				}
			} else {
				if (this.wallpaperPager.getPrePreviewId() == null) {
					CurlArrowState.setArrowStatus(1);
				} else {
					CurlArrowState.setArrowStatus(0);
				}
			}

			// Example: three recommended wallpapers and an unmarked current preview skip this
			// block, so a flip is posted and curlpage_push_new is logged with the next id.
			if ((this.wallpaperPager.getRecommendedCount() <= 1) || (this.wallpaperPager.isCurPreviewMarked())) {
				// With a single recommendation or a marked preview, a flip is posted only when
				// there is no next preview, show_cashslide is on and the preferences report
				// something new. Every other case cancels a pending flip.
				if ((this.wallpaperPager.getNextPreviewId() != null) || (!Function.show_cashslide.isEnable()) || (!PushMessagePreferences.getInstance().isCashslideHasNew())) {
					this.curlView.cancelPendingFlip();
					return;
				}
				this.curlView.postStartFlip();
				return;
			}

			this.curlView.postStartFlip();

			IUaMap map = UaTracker.creatUaMap().append("id", this.wallpaperPager.getNextPreviewId());
			UaTracker.log(UaEvent.curlpage_push_new, map);
		}
	}

	/**
	 * Returns the progress view's root layout, so it needs a bound curlUiManager.
	 */
	public final View getView() {
		return this.curlUiManager.getRootLayout();
	}

	public final void setCurlViewVisibility(int visibility) {
		if (this.curlView != null)
			this.curlView.setVisibility(visibility);
	}

	/**
	 * Each call replaces listeners with an empty list, so Controllers added earlier are dropped.
	 * The progress view becomes the curl view's page source, and checkNewWallpaper runs last so
	 * the arrows and auto-flip match the freshly bound pager.
	 */
	public final void bindCurl(Context paramContext) {
		this.logger.info("bindCurl");
		this.context = paramContext;
		this.listeners = new ArrayList();
		this.curlView = new CurlView(paramContext);

		this.curlView.setPageListener(this);

		this.curlView.setFlipCallback(this);
		this.curlView.onRendererReset();
		// 0 is a fully transparent ARGB colour.
		this.curlView.setBackgroundColor(0);
		this.curlView.setFlipListener(new CurlFlipListener() {
			@Override
			public final boolean isFlipLocked() {
				// Flips are locked only while the store shows and show_cashslide is off.
				return !Function.show_cashslide.isEnable() && StoreState.isShowing();
			}

			@Override
			public final void onFlip() {
				// When Product.spotify is off and the store shows, the store is prepared to close
				// and returnCurWallpaper runs 500 ms later on the main thread.
				ProviderRegistry.getLockscreen().onCurlFlip();
				if (!Product.spotify.isEnable()) {
					if (StoreState.isShowing()) {
						StoreState.prepareClose();
						ThreadHelper.getInstance().postDelayedMain(new Runnable() {
							@Override
							public final void run()
							{
								CurlController.this.returnCurWallpaper();
							}
						}
						, 500);
					}
				}
			}
		});
		// The engine load state becomes active only when the engine is not running and the store
		// is not showing; onResume applies the same rule. onEngineStart and onEngineReady do
		// nothing unless it is active.
		if ((!ProviderRegistry.getRenderEngine().isRunning()) && (!StoreState.isShowing())) {
			EngineLoadState.setActive(true);
		}

		this.wallpaperPager = ProviderRegistry.getLockscreen().getConfigStore();

		// Installs an empty listener, replacing any previous one; unbindCurl sets it to null.
		this.wallpaperPager.setListener(new ConfigStoreListener() {
		});
		this.curlUiManager = new CurlProgressView(paramContext);

		this.curlUiManager.setLikeClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View paramAnonymousView) {
				// Applies the preview being shown. The lockscreen records a like, and the preview
				// id becomes both the next theme and the pager's current wallpaper id.
				// curlpage_set_lockscreen is logged, and the UI and every listener are refreshed.
				// The lockscreen module is switched on if it was off, and the notification
				// provider registers for wallpaper updates.
				CurlController.this.logger.info("[setLike]");

				ProviderRegistry.getLockscreen().setLike();
				WallpaperSetting.setNextTheme(CurlController.this.wallpaperPager.getCurPreviewId());
			
				CurlController.this.wallpaperPager.setCurWallpaperId(CurlController.this.wallpaperPager.getCurPreviewId());
				IUaMap localIUaMap = UaTracker.creatUaMap().append("id", CurlController.this.wallpaperPager.getCurPreviewId());
				UaTracker.log(UaEvent.curlpage_set_lockscreen, localIUaMap);
				CurlController.this.curlUiManager.saveLike();
				CurlController.this.refreshUi();
				if (CurlController.this.listeners != null)
					for (Controller localCurlController : CurlController.this.listeners)
						localCurlController.onRefresh();
				if (!ProviderRegistry.getLockscreen().isEnable()) {
					ProviderRegistry.getLockscreen().refreshModuleStatus(true);
				}
				ProviderRegistry.getNotification().registerWallpaperUpdate();
			}
		});

		this.curlUiManager.setCallback(new CurlReadyCheck() {
			@Override
			public final boolean isReady() {
				// The progress view counts as ready only while the store is showing.
				return StoreState.isShowing();
			}
		});
		this.container = new FrameLayout(paramContext);
		// The container holds only curlView; callers reach the progress view's root through
		// getView.
		this.container.addView(this.curlView);

		// 8 is View.GONE, so the download info is hidden and takes no layout space.
		this.curlUiManager.getDownloadInfo().setVisibility(8);
		this.curlView.setPageSource(this.curlUiManager);

		checkNewWallpaper();
	}

	public final void addListener(Controller paramController) {
		// Adds made before bindCurl are silently dropped. Duplicates are kept, so a Controller
		// added twice is notified twice.
		if (this.listeners != null)
			this.listeners.add(paramController);
	}

	public final void setEngineLoader(Holder paramHolder) {
		this.engineLoader = paramHolder;
	}

	public final void setIsolateCurlMode(boolean paramBoolean) {
		this.isolateCurlMode = paramBoolean;
	}

	/**
	 * The page listener and flip callback are set to null before the view is released, and the
	 * pager listener is cleared. Then view, pager, UI manager, container and context are nulled.
	 * Null-checked methods turn into no-ops afterwards, while setVisible, setCurlEnabled,
	 * returnCurWallpaper and onCurlEnd need a new bindCurl.
	 */
	public final void unbindCurl() {
		this.logger.info("unbind curl");
		if (this.bound) {
			if (this.curlView != null) {
				this.curlView.setPageListener(null);
				this.curlView.setFlipCallback(null);
				this.curlView.release();
			}
			if (this.wallpaperPager != null) {
				this.wallpaperPager.setListener(null);
			}

			this.wallpaperPager = null;
			this.curlView = null;
			this.curlUiManager.destroy();
			this.curlUiManager = null;
			if (this.container != null) {
				this.container.removeAllViews();
			}
			this.container = null;
			if (this.listeners != null) {
				this.listeners.clear();
			}
			this.context = null;
		}
	}

	public final void setUiVisibility(int visibility) {
		if (this.curlUiManager != null) {
			this.curlUiManager.setVisibility(visibility);
		}
	}

	public final void setCurlEnabled(boolean enabled) {
		// Enabling only changes touchability. Disabling while the pager has
		// preview-current-wallpaper enabled cancels any delayed flip, and also returns to the
		// current wallpaper if the engine is running.
		this.curlView.setTouchable(enabled);
		if ((!enabled) && (this.wallpaperPager.isPreviewCurWallpaperEnabled())) {
			this.curlView.cancelDelayedFlip();
			if (ProviderRegistry.getRenderEngine().isRunning())
				returnCurWallpaper();
		}
	}

	public final FrameLayout getContainer() {
		return this.container;
	}

	/**
	 * Takes the bound container out of its old parent so a new lock screen view can add it.
	 */
	public final void reattach() {
		if ((this.container != null) && (this.container.getParent() instanceof ViewGroup)) {
			((ViewGroup) this.container.getParent()).removeView(this.container);
		}
	}

	public final void onStart(boolean isIsolateCurlMode) {
		// The argument is only logged; the isolateCurlMode field changes only through
		// setIsolateCurlMode.
		this.logger.info("[onStart] isIsolateCurlMode:{} curlUiManager is null:{}", isIsolateCurlMode, this.curlUiManager == null);
		// Leaves the store if it shows and resets the engine load state to active with status 0.
		// It then re-evaluates the arrows and auto-flip, redraws the curl and shows the loading
		// UI. All of this is skipped while no view is bound.
		if (this.curlView != null) {
			if (StoreState.isShowing()) {
				closeSelrorixStore();
				StoreState.setShowing(false);
			}
			EngineLoadState.setActive(true);
			EngineLoadState.setEngineStatus(0);
			checkNewWallpaper();
			this.curlView.refreshCurlView();
			if (this.curlUiManager != null)
				this.curlUiManager.showLoading();
		}
	}

	public final void notifyHasNewWallpaper() {
		this.logger.info("notifyHasNewWallpaper");
		// The immediate flip happens only when Product.spotify is on. It is posted to the UI
		// thread independently of the recommended-wallpaper preference checked below.
		if (Product.spotify.isEnable()) {
			ThreadHelper.getInstance().runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					if (CurlController.this.curlView != null)
						CurlController.this.curlView.postStartFlip();
				}
			});
		}

		// Pager, UI and view are refreshed on the UI thread. Nothing is done there once the
		// pager is gone.
		if (PushMessagePreferences.getInstance().isWallpaperRecommendedEnabled())
			ThreadHelper.getInstance().runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					if (CurlController.this.wallpaperPager == null)
						return;
					CurlController.this.wallpaperPager.updateWallpaperList2(null, true);
					if (CurlController.this.curlUiManager != null)
						CurlController.this.curlUiManager.updateNum();
					CurlController.this.checkNewWallpaper();
					if (CurlController.this.curlView != null)
						CurlController.this.curlView.refreshCurlView();
				}
			});
	}

	public final void setVisible(boolean paramBoolean) {
		// 0 is View.VISIBLE and 8 is View.GONE; the progress view's root follows the same flag.
		if (paramBoolean)
			this.curlView.setVisibility(0);
		else {
			this.curlView.setVisibility(8);
		}
		if (this.curlUiManager != null)
			this.curlUiManager.setRootVisible(paramBoolean);
	}

	public final void redrawCurl() {
		if (this.curlView != null)
			this.curlView.setRendererReady();
	}

	/**
	 * Closes the store if it shows. When preview-current-wallpaper is disabled, the pager syncs
	 * its setting and the flip runs at once, with a delayed flip cancelled only when the engine is
	 * idle. Otherwise only engine status 0 is set. Either of the first two cases refreshes the UI
	 * and sets pendingRefresh. Example: store hidden and preview enabled means status 0 only, with
	 * no refresh.
	 */
	public final void returnCurWallpaper() {
		this.logger.info("[returnCurWallpaper] CurWallpaperID:{}", this.wallpaperPager.getCurWallpaperId());

		boolean refesh = false;
		if (StoreState.isShowing()) {
			closeSelrorixStore();
			StoreState.setShowing(false);
			refesh = true;
		}

		if (!this.wallpaperPager.isPreviewCurWallpaperEnabled()) {
			this.logger.info("[returnCurWallpaper] is preview mode");
			if (!ProviderRegistry.getRenderEngine().isRunning()) {
				this.curlView.cancelDelayedFlip();
			}
			this.wallpaperPager.syncWallpaperSetting();
			this.curlView.runFlipNow();
			refesh = true;
		} else {
			EngineLoadState.setEngineStatus(0);
		}
		if (refesh) {
			refreshUi();
			this.pendingRefresh = true;
		}
	}

	public final void onPause() {
		this.logger.info("[onPause]");
		if (this.curlView != null)
			this.curlView.onPause();
		// The load status is reset even when no view is bound.
		EngineLoadState.setLoadStatus(0);
	}

	public final void onResume() {
		this.logger.info("onResume");
		if (this.curlView != null) {
			if ((!ProviderRegistry.getRenderEngine().isRunning()) &&
					(!StoreState.isShowing())) {
				EngineLoadState.setActive(true);
			}

			this.curlView.onResume();
			if (this.curlUiManager != null)
				this.curlUiManager.showProgress();
		}
	}

	/**
	 * Needs both view and UI manager. checkNewWallpaper runs before the redraw so the redraw sees
	 * the updated arrow status.
	 */
	final void refreshUi() {
		this.logger.info("refreshUi");
		if ((this.curlView == null) || (this.curlUiManager == null))
			return;
		checkNewWallpaper();

		this.curlView.refreshCurlView();
		this.curlUiManager.hideProgress();
	}

	@Override
	public final void onCurlRefresh() {
		if (this.pendingRefresh) {
			this.pendingRefresh = false;
			if (this.listeners != null) {
				for (Controller localCurlController : this.listeners) {
					localCurlController.onRefresh();
				}
			}
		}
	}

	@Override
	public final void onCurlNext() {
		this.gotoPrevious = false;
		this.flipping = true;
		EngineLoadState.setEngineStatus(2);
		if (this.wallpaperPager != null) {
			if (this.wallpaperPager.getNextPreviewId() == null) {
				this.logger.info("goto store");
				if (Function.show_cashslide.isEnable()) {
					IUaMap localIUaMap = UaTracker.creatUaMap();
					if (PushMessagePreferences.getInstance().isCashslideHasNew())
						UaTracker.log(UaEvent.task_view_open_new, localIUaMap);
					else {
						UaTracker.log(UaEvent.task_view_open, localIUaMap);
					}
				}
				ProviderRegistry.getPanel().setTouchable(false);
				if (Product.spotify.isEnable()) {
					ProviderRegistry.getSpotify();
				}
			} else {
				// The pager advances, the new current preview is marked read,
				// curlpage_push_new_curl is logged if the preview is not marked, and the flip
				// count is recorded.
				this.wallpaperPager.nextPage();
				this.wallpaperPager.markCurPreviewReaded();

				this.logger.debug("CurlControl gotoNext curPreviewId={}, nextWallpaperId={}", this.wallpaperPager.getCurPreviewId(), this.wallpaperPager.getNextPreviewId());

				if (!this.wallpaperPager.isCurPreviewMarked()) {
					IUaMap localIUaMap = UaTracker.creatUaMap().append("id", this.wallpaperPager.getCurPreviewId());
					UaTracker.log(UaEvent.curlpage_push_new_curl, localIUaMap);
				}
				this.logger.debug("========= gotoNext  m_cur_index {}", this.wallpaperPager.getCurPreviewId());

				ProviderRegistry.getUser().recordFlipTimes();
			}
		}
	}

	@Override
	public final void onCurlPrevious() {
		// While the store shows, curling back closes it: a close with ua_action "left" is logged
		// and panel touch is restored, while the pager stays put. Otherwise the pager steps back,
		// marks the preview read and records the flip.
		this.gotoPrevious = true;
		this.flipping = true;
		EngineLoadState.setEngineStatus(2);
		if (StoreState.isShowing()) {
			if (Function.show_cashslide.isEnable()) {
				UaTracker.log(UaEvent.task_view_close, UaTracker.creatUaMap().append("ua_action", "left"));
			}
			ProviderRegistry.getPanel().setTouchable(true);
		} else {
			this.wallpaperPager.prePage();
			this.logger.debug("========= gotoPre m_cur_id {}", this.wallpaperPager.getCurPreviewId());
			this.wallpaperPager.markCurPreviewReaded();

			ProviderRegistry.getUser().recordFlipTimes();
		}
	}

	@Override
	public final void onCurlEnd() {
		// After a back curl, the views for any enabled show flags are hidden on the UI thread. The
		// rest of the method picks one of three outcomes: non-touchable view, end arrow while the
		// store shows, or an ordinary end of flip.
		logger.info("[curlEnd] Touchable:{}", this.curlView.isTouchable());

		if ((Function.show_cashslide.isEnable()) || (Function.show_spotify.isEnable())) {
			if (gotoPrevious) {

				logger.info("hideCashSlide");

				if (Function.show_cashslide.isEnable()) {
					ThreadHelper.getInstance().runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							ProviderRegistry.getCashSlide().hideView();
						}

					});
				}

				if (Function.show_spotify.isEnable()) {
					ThreadHelper.getInstance().runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							logger.info("hide show_spotify");
							ProviderRegistry.getSpotify();
						}
					});
				}
			}
		}
		// When the view is not touchable, any delayed flip is cancelled, the pager syncs, progress
		// is hidden, listeners get onRefresh, both flags reset, and the curl-end notification is
		// skipped.
		if (!this.curlView.isTouchable()) {
			this.curlView.cancelDelayedFlip();
			this.wallpaperPager.syncWallpaperSetting();
			this.curlUiManager.hideProgress();
			if (this.listeners != null) {
				for (Controller localCurlController : this.listeners) {
					localCurlController.onRefresh();
				}
			}
			this.gotoPrevious = false;
			this.flipping = false;
			return;
		}

		// At the end arrow with the store showing, the view for each enabled show flag is shown on
		// the UI thread and the method returns. It skips the flipping check and the listeners'
		// onCurlEnd.
		if (CurlArrowState.isOnEnd()) {
			if (StoreState.isShowing()) {
				if ((Function.show_cashslide.isEnable()) && (!ProviderRegistry.getCashSlide().isVisible())) {
					// Captured only for the log line.
					final boolean isGoto = gotoPrevious;
					logger.info("show cashslide isGoto:{}", isGoto);
					ThreadHelper.getInstance().runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							ProviderRegistry.getContext();
							ProviderRegistry.getCashSlide().showView();
							// Any exception from setTransparent is ignored, so the view shown
							// above stays shown and the runnable completes.
							try {
								curlView.setTransparent();
							} catch (Exception e) {
							}
						}
					});
				}

				if (Function.show_spotify.isEnable()) {
					ThreadHelper.getInstance().runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							logger.info("show spotify");
							ProviderRegistry.getSpotify();
						}
					});
				}

				this.gotoPrevious = false;
				return;
			}
			// At the end arrow without the store, a flip is posted only when show_spotify is on,
			// and the ordinary end-of-flip handling below still runs.
			if (Function.show_spotify.isEnable())
				this.curlView.postStartFlip();
		}

		this.gotoPrevious = false;
		if (this.curlUiManager != null) {
			this.curlUiManager.hideProgress();
		}

		// Only a curl that turned a page re-checks the arrows and logs loading finished for the
		// new current preview.
		if (this.flipping) {
			checkNewWallpaper();
			IUaMap localIUaMap = UaTracker.creatUaMap().append("id", this.wallpaperPager.getCurPreviewId());
			UaTracker.log(UaEvent.curlpage_loading_finish, localIUaMap);
		}
		if (this.listeners != null) {
			for (Controller localCurlController : this.listeners) {
				// Each listener learns whether the engine load state is still active.
				localCurlController.onCurlEnd(EngineLoadState.isActive());
			}
		}
		this.flipping = false;
	}

	@Override
	public final void onTouchDown() {
		// Shows the wallpaper info and forwards the touch to each listener. The nested loops drain
		// the iterator once and then return.
		this.logger.info("onTouchDown isOnEnd:{}", Boolean.valueOf(CurlArrowState.isOnEnd()));
		if (this.curlUiManager != null) {
			this.curlUiManager.showWallpaperInfo();
		}
		if (this.listeners != null) {
			Iterator localIterator = this.listeners.iterator();
			while (true) {
				while (localIterator.hasNext()) {
					Controller localCurlController = (Controller)localIterator.next();
					localCurlController.onTouchDown();
				}
				return;
			}
		}
	}

	@Override
	public final void onEngineUpdate() {
		// Skipped without a view, while the store shows, or in isolate mode. If the engine already
		// shows the current preview id, loading is complete. A null or differing id instead adds a
		// waiting load with status 1 and shows download done. The engine loader is asked for its
		// default preview only when a UI manager exists.
		this.logger.info("[updateEngine()] ProviderFactory.getRenderEngine().getCurrentShownPaperId():{}", ProviderRegistry.getRenderEngine().getCurrentShownPaperId());

		if ((this.curlView == null) || (StoreState.isShowing()) || (this.isolateCurlMode)) {
			return;
		}

		this.logger.info("[updateEngine()]");

		if ((this.wallpaperPager.getCurPreviewId() != null) && (this.wallpaperPager.getCurPreviewId().equals(ProviderRegistry.getRenderEngine().getCurrentShownPaperId()))) {
			EngineLoadState.setEngineStatus(0);
			if (this.curlUiManager != null)
				this.curlUiManager.hideWallpaperInfo();
			if (this.curlView != null)
				this.curlView.onAlphaReady();
		} else {
			EngineLoadState.addWaitingLoad();
			EngineLoadState.setEngineStatus(1);
			if (this.curlUiManager != null) {
				this.curlUiManager.showDownloadDone();
				if (this.engineLoader != null)
					this.engineLoader.onPreviewDefault();
			}
		}
	}

	@Override
	public final void enableTouch() {
		setEngineTouchEnabled(true);
	}

	@Override
	public final void disableTouch() {
		setEngineTouchEnabled(false);
	}

	@Override
	public final void onEngineUpdateNotify() {
		// Ignored unless a load is waiting. Load status 1 is set before onLoadFinishedNotify
		// checks isLoadFinished.
		if (!EngineLoadState.isWaitingLoad())
			return;
		this.logger.info("[notInfromEngineUpdate()] waitingLoadEngineCount:{}", EngineLoadState.getWaitingLoadEngineCount());
		EngineLoadState.setLoadStatus(1);
		onLoadFinishedNotify();
	}

	public final void onLoadFinishedNotify() {
		// Works only with a bound pager. When the load is finished it completes the same way as
		// onEngineUpdate's matching branch and passes the current preview id to the notification
		// provider. Each call removes one waiting load, pairing with the adds in
		// closeSelrorixStore and onEngineUpdate.
		this.logger.info("[onLoadFinishedNotify()] waitingLoadEngineCount :{}", EngineLoadState.getWaitingLoadEngineCount());
		if (this.wallpaperPager != null) {
			if (EngineLoadState.isLoadFinished()) {
				EngineLoadState.setEngineStatus(0);
				if (this.curlUiManager != null)
					this.curlUiManager.hideWallpaperInfo();
				if (this.curlView != null)
					this.curlView.onAlphaReady();
				ProviderRegistry.getNotification().wallpaperUpdate(this.wallpaperPager.getCurPreviewId());
			}
			EngineLoadState.removeWaitingLoad();
		}
	}

	public final void onSdcardRemove() {
		this.logger.info("onSdcardRemove");
		// Acts only when the status provider is ready. The pager's list is reset and the UI
		// refreshed. A message built from the bound context's resources is then shown on the UI
		// thread.
		if (ProviderRegistry.getStatus().isReady()) {

			if (this.wallpaperPager != null) {
				this.wallpaperPager.resetWallpaperList();
			}
			// The engine loader is told only when wallpaperPager exists. When an engine
			// loader exists, refreshUi can run twice.
			String str = this.wallpaperPager != null ? this.wallpaperPager.getCurWallpaperId() : null;
			this.logger.info("loadEngine");
			if ((this.engineLoader != null) && (this.wallpaperPager != null)) {
				this.engineLoader.onPreviewChanged(str);
				refreshUi();
			}

			if (this.curlView != null) {
				refreshUi();
			}
			ThreadHelper.getInstance().runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					IntentHelper.makeToast(CurlController.this.context, context.getResources().getString(R.string.curl_sdcar_mount), 0).show();
				}
			});
		}
	}

	public final void onSdcardMount() {
		this.logger.info("onSdcardMount");
		// Acts only when ready. The list is reloaded with the same arguments notifyHasNewWallpaper
		// uses, and refreshUi returns early while nothing is bound.
		if (ProviderRegistry.getStatus().isReady()) {
			if (this.wallpaperPager != null) {
				this.wallpaperPager.updateWallpaperList2(null, true);
			}
			refreshUi();
		}
	}

	@Override
	public final void onEngineStart() {
		// Does nothing unless the load state is active. It clears that flag on the UI thread, so
		// later onEngineStart and onEngineReady calls are ignored until bindCurl, onStart or
		// onResume sets it again.
		if (!EngineLoadState.isActive())
			return;
		ThreadHelper.getInstance().runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				EngineLoadState.setActive(false);
				if (CurlController.this.listeners != null) {
					for (Controller localCurlController : CurlController.this.listeners) {
					}
					return;
				}
			}
		});
	}

	@Override
	public final void onEngineReady()
	{
		// The loading UI is shown only while the engine load state is active.
		if (!EngineLoadState.isActive()) {
			return;
		}

		if (this.curlUiManager != null)
			this.curlUiManager.showLoading();
	}
}
