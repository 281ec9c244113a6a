/*
 * Routes wallpaper touch events to the current card render engine, with a separate path for vivo
 * devices. handleTouchEvent notifies the wallpaper provider and feeds the gesture detector, which
 * only records whether a scroll happened. It then forwards the event directly or, in vivo mode,
 * hands it to dispatchTouch. There the down is saved, moves are forwarded only once a scroll
 * starts, and a still up on a launcher not known to send taps schedules a synthetic click.
 * onCommand handles the launcher's tap command, sends the click itself and records that launcher,
 * so later ups there skip the synthetic click.
 */
package com.fenrovel.livewallpaper;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenrovel.component.perference.PetSysStatusPreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.util.function.Product;
import com.selrorix.plugin.card.impl.IEngine;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

@SuppressLint("Recycle")
public final class TouchEventHandler implements GestureDetector.OnGestureListener {

	private Logger logger = null;

	/**
	 * The engine whose preview and visible state gate clicks, and to which every command is passed
	 * on.
	 */
	private FenrovelEngine wrapper;
	private GestureDetector gestureDetector;

	private boolean vivoMode = false;
	private boolean moveInProgress = false;
	/**
	 * Reset on each down and set when either onCommand or the delayed runnable delivers a click,
	 * so one touch never yields both.
	 */
	boolean clickHandled = false;
	/**
	 * Reset on each down by handleTouchEvent and set by onScroll, so it tells whether the current
	 * gesture has become a scroll.
	 */
	private boolean scrolled = false;
	Handler handler;
	/**
	 * Kept as a copy made with obtain, so it stays usable after the framework recycles the
	 * original event.
	 */
	private MotionEvent lastDownEvent;
	/**
	 * Holds the last non-null launcher package found; a failed lookup keeps the previous value.
	 */
	private String currentLauncher;

	public TouchEventHandler(FenrovelEngine wrapper) {
		logger = LoggerFactory.getLogger("EventOverHandler");
		this.wrapper = wrapper;
		gestureDetector = new GestureDetector(ProviderRegistry.getContext(),
				this);
		gestureDetector.setIsLongpressEnabled(true);
		handler = new Handler(Looper.getMainLooper());

		if (Product.vivo.isEnable()) {
			vivoMode = true;
		}

	}

	private void dispatchTouch(MotionEvent event, IEngine engine) {
		boolean containsLauncher = true; // 判断当前手机所使用的桌面是不是存在于合法的 列表中
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			// 用户 再手指按下之前 Click 事件是属于异常行为
			clickHandled = false;
			// A new down ends any earlier move, so the next move must be recognized as a scroll
			// again.
			moveInProgress = false;

			lastDownEvent = MotionEvent.obtain(event);

			break;
		case MotionEvent.ACTION_MOVE:
			if (moveInProgress) {
				if (engine != null) {
					engine.onTouch(null, event);
				}
			} else {
				MotionEvent triggeredEvent = lastDownEvent;

				// 最近的一次down事件有触发了move事件，判断当前是否滑动了壁纸
				if (scrolled) {
					logger.debug("onTouchEventImpl-beginMove");
					// On the first move of a scroll the saved down is replayed before the move, so
					// the engine sees a complete gesture; later moves go straight through.
					moveInProgress = true;

					if (engine != null) {
						MotionEvent actionDown = getTriggeredEvent(event);
						engine.onTouch(null, actionDown);
						engine.onTouch(null, event);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// notify three more times, 80ms apart
			handler.postDelayed(new Runnable() {
				// The runnable reposts itself, so notifications fire about 80, 160 and 240 ms
				// after the up; the run at 320 ms finds remaining at 0 and stops.
				private int remaining = 3;

				@Override
				public final void run() {

					if (remaining-- > 0) {
						ProviderRegistry.getWallpaper().getProvider()
								.notifyTouch();
						handler.postDelayed(this, 80L);
					}
				}
			}, 80L);

			// An up that ends a move is forwarded as is; a still up is treated as a possible
			// click.
			if (moveInProgress) {
				if (engine != null) {
					engine.onTouch(null, event);
				}
			} else {

				String currentlauncherName = ContextUtil
						.getForegroundLauncherPackage(ProviderRegistry.getContext());

				if (currentlauncherName != null) {
					currentLauncher = currentlauncherName;

					logger.debug("getCurrentLauncher-" + currentLauncher);
				} else {
					logger.warn("getCurrentLauncher-null");
				}

				// 当获取的桌面名称为空
				if (currentLauncher == null) {
					// With no launcher known, containsLauncher stays true, so no synthetic click
					// is posted.
					logger.error("isLauncherLegal(" + "mCurrentLauncherName=null"
							+ ")");
				} else if ("com.bbk.launcher2".equals(currentLauncher)) {
					// 本身Vivo就是兼容的，默认可以开启的
					containsLauncher = true;
				} else {
					// 当前的桌面名称不是空的，那么这个名称 是不是已经存起来，确认过它是合法的
					String[] clickEnabledLaunchers = PetSysStatusPreference
							.getInstance().getLegalLaunchers();

					// Starts false, so a null or empty stored list gives the delayed click to
					// every launcher other than the vivo one.
					containsLauncher = false;

					if (clickEnabledLaunchers != null) {
						for (String str : clickEnabledLaunchers) {
							if (currentLauncher.equals(str)) {
								containsLauncher = true;
								break;
							}
						}

						logger.debug("isLauncherLegal-{}-{}", currentLauncher,
								containsLauncher);
					}

				}

				// For a launcher not known to send tap commands, a click is built after 150 ms
				// unless onCommand has already set clickHandled.
				if (!containsLauncher) {
					logger.debug("is a click of touch event,post click after 150ms");

					handler.postDelayed(new Runnable() {
						@Override
						public final void run() {
							if (!clickHandled) {
								logger.debug("touch click event not handled.send click event");
								clickHandled = true;
								// This visibility check sleeps up to 20 ms on the main looper
								// thread.
								if (isWallpaperVisible()) {

									if (engine != null) {
										MotionEvent actionDown = getTriggeredEvent(event);
										engine.onTouch(null, actionDown);
										// Uses a copy of the same event as the up, so the down and up
										// share coordinates and time.
										MotionEvent actionUp = MotionEvent.obtain(actionDown);
										actionUp.setAction(MotionEvent.ACTION_UP);
										engine.onTouch(null, actionUp);
									}

								}
							}
						}
					}, 150L);
				}

			}

			break;
		default:
			break;
		}

	}

	/**
	 * Returns the saved down itself, not a copy, when there is one; otherwise it builds a down
	 * from the given event's coordinates and time.
	 */
	final MotionEvent getTriggeredEvent(MotionEvent event) {
		MotionEvent actionDown;
		if (lastDownEvent != null) {
			actionDown = lastDownEvent;
		} else {
			logger.debug("getTriggeredEvent mTriggeredEvent == null");
			actionDown = MotionEvent.obtain(event);
			actionDown.setAction(MotionEvent.ACTION_DOWN);
		}
		return actionDown;
	}

	/**
	 * Only in vivo mode, and only for the tap command outside a move, it sends a down and an up at
	 * (x, y) with the current uptime and marks the click handled. Every command is then passed to
	 * the wrapper's dispatchCommand, and that Bundle is returned.
	 */
	public final Bundle onCommand(String action, int x, int y, int arg3,
			Bundle extras, boolean arg6) {

		if (vivoMode) {
			logger.debug("onCommandImpl-" + action);
			if (action.equals("android.wallpaper.tap") && !moveInProgress) {
				try {
					if (isWallpaperVisible()) {
						logger.debug("onCommandImpl2-" + action);
						// Set before the engine calls, so the pending 150 ms runnable sees it and
						// sends no second click.
						clickHandled = true;
						IEngine engine = ProviderRegistry.getRenderEngine()
								.getCurrentEngine();
						if (engine != null) {

							engine.onTouch(
									null,
									MotionEvent.obtain(SystemClock
											.uptimeMillis(), SystemClock
											.uptimeMillis(),
											MotionEvent.ACTION_DOWN, x, y, 0));

							engine.onTouch(
									null,
									MotionEvent.obtain(SystemClock
											.uptimeMillis(), SystemClock
											.uptimeMillis(),
											MotionEvent.ACTION_UP, x, y, 0));
						}


						if (currentLauncher == null) {
							logger.warn("addLegalLauncher(" + "mCurrentLauncherName == null" + ")");
						} else {
							logger.debug("legal launcher:" + currentLauncher);
							// One device model and launcher pair named here is never recorded as
							// legal.
							if ("ZTE U930".equals(Build.MODEL.trim())
									&& "com.android.launcher"
											.equals(currentLauncher)) {
								logger.debug("ZTE U930's default launcher is illegal!");
							} else {
								// Once recorded, still ups on this launcher skip the delayed
								// synthetic click, since it delivered a tap command.
								PetSysStatusPreference.getInstance()
										.addLegalLauncher(currentLauncher);
							}
						}

					}
				} catch (Exception e) {
					logger.warn(e);
				}
			}
		}
		return wrapper.dispatchCommand(action, x, y, arg3, extras, arg6);
	}

	@Override
	public final boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent arg0, MotionEvent arg1,
			float arg2, float arg3) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent arg0) {

	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float arg2,
			float arg3) {

		// Any scroll the detector recognizes marks the current gesture, which dispatchTouch reads
		// on the next move.
		scrolled = true;

		return true;
	}

	@Override
	public final void onShowPress(MotionEvent arg0) {

	}

	@Override
	public final boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@SuppressLint("Recycle")
	public final void handleTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Reset before the gesture detector sees the down, so a scroll flag never carries over
			// from the previous gesture.
			this.scrolled = false;
			logger.debug("onTouchEvent set " + this.scrolled);
		}

		try {

			// The provider is notified for every event, before any forwarding.
			ProviderRegistry.getWallpaper().getProvider().notifyTouch();

			gestureDetector.onTouchEvent(event);

			IEngine engine = ProviderRegistry.getRenderEngine().getCurrentEngine();

			if (engine != null) {

				if (vivoMode) {
					dispatchTouch(event, engine);
				} else {
					engine.onTouch(null, event);
				}
			}
		} catch (NullPointerException e) {
			logger.warn(e);
		}
	}

	/**
	 * Samples visibility twice and sleeps 10 ms after each visible sample. One sample where the
	 * wrapper is neither previewing nor visible makes the result false; for example, visible then
	 * hidden sleeps 10 ms and returns false. With no wrapper it returns true.
	 */
	final boolean isWallpaperVisible() {

		boolean result = true;

		if (wrapper != null) {
			for (int i = 0; i < 2; i++) {
				if (wrapper.isPreview() || wrapper.isVisible()) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						logger.warn(e);
					}
				} else {
					result = false;

				}
			}

			logger.debug("delayJudgeIsWallpaperVisible-" + result);

			return result;
		}

		return result;
	}

}
