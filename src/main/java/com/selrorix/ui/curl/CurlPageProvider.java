/*
 * Module provider that owns one curl-page controller and forwards calls from other modules to it.
 * The controller is created and bound in buildFrom, but only when the module is enabled. Later
 * buildFrom calls reattach the same controller. destroyCurl unbinds the controller and clears it
 * on the UI thread, and onStop calls destroyCurl. Nearly every forwarding method does nothing
 * while no controller exists. Wallpaper events travel between processes as sync-module messages:
 * the two send methods emit message strings, and receiveSyncModule matches these strings on the UI
 * thread and calls the controller.
 */
package com.selrorix.ui.curl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.Controller;
import com.fenrovel.component.provider.impl.Holder;

public class CurlPageProvider extends AbstractModuleProvider implements
		com.fenrovel.component.provider.CurlPageProvider {
	private Logger log = LoggerFactory
			.getLogger(CurlPageProvider.class);
	/**
	 * Null until buildFrom runs with the module enabled, and null again once destroyCurl's posted
	 * task has run, so every use checks it first.
	 */
	CurlController curlControl;

	@Override
	public void addListener(Controller controller) {
		if (curlControl != null) {
			curlControl.addListener(controller);
		}

	}

	@Override
	public void onSdcardMount() {
		log.info("onSdcardMount");
		if (curlControl != null) {
			curlControl.onSdcardMount();
		}

	}

	/**
	 * The unbind runs on the UI thread. The null check sits inside the task, so two calls queued
	 * before either runs unbind only once.
	 */
	@Override
	public void destroyCurl() {
		ThreadHelper.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (curlControl != null) {
					curlControl.unbindCurl();
					curlControl = null;
				}
			}
		});
	}

	@Override
	public void pauseCurl() {
		if (curlControl != null) {
			curlControl.onPause();
		}
	}

	@Override
	public void resumeCurl() {
		if (curlControl != null) {
			// Resuming always clears the isolate mode that enterIsolateCurlMode sets, so isolate
			// mode must be entered again after each resume.
			curlControl.setIsolateCurlMode(false);
			curlControl.onResume();
		}

	}

	@Override
	public void sendHasNewWallpaper() {
		// receiveSyncModule matches this message string to call notifyHasNewWallpaper. No process
		// type is given here, unlike the load-finished message.
		this.sendSyncModule(new Intent(),
				IModuleProvider.MODULE_METHOD.sync_process, null,
				"HasNewWallpaper");

	}

	@Override
	public void onCurlStart(boolean isIsolateCurlMode) {
		log.info("[onStart] isIsolateCurlMode:{}", isIsolateCurlMode);
		if (curlControl != null) {
			curlControl.onStart(isIsolateCurlMode);
		}
	}

	@Override
	public void setUiVisibility(int visibility) {
		if (curlControl != null) {
			curlControl.setUiVisibility(visibility);
		}
	}

	@Override
	public void setCurlVisibility(int visibility) {
		if (curlControl != null) {
			curlControl.setCurlViewVisibility(visibility);
		}
	}

	@Override
	public void setCurlEnabled(boolean isEnable) {
		if (curlControl != null) {
			curlControl.setCurlEnabled(isEnable);
		}
	}

	@Override
	public IModuleProvider.MODULE_NAME moduleName() {
		return IModuleProvider.MODULE_NAME.curlpage;
	}

	/**
	 * Returns null when the module is disabled. Only the first call binds a controller to the
	 * given context. Later calls reattach the existing controller and ignore the new context. The
	 * show flag is only logged.
	 */
	@Override
	public View buildFrom(Context context, boolean show) {
		FrameLayout curlView = null;
		if (isEnable()) {
			if (curlControl == null) {
				curlControl = new CurlController();
				curlControl.bindCurl(context);
				log.debug("[buildFrom(.)] [attach : {}]", show);
			} else {
				log.debug("[buildFrom(.)] [curlControl is not null]");
				curlControl.reattach();
			}
			curlView = curlControl.getContainer();
		}
		return curlView;
	}

	@Override
	public View getCurlView() {
		return curlControl != null ? curlControl.getView() : null;
	}

	@Override
	public void setEngineLoader(Holder loader) {
		if (curlControl != null) {
			curlControl.setEngineLoader(loader);
		}
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		ProviderRegistry.getCross().addHandler(new EventActionHandler());
	}

	@Override
	public boolean isCurlMode() {
		// The controller reports curl mode through a static method, but this provider answers
		// false while it holds no controller.
		return curlControl != null ? CurlController.isCurlMode() : false;
	}

	@Override
	public void showCurlPage() {
		log.info("onSdcardRemove");
		if (curlControl != null) {
			curlControl.onSdcardRemove();
		}
	}

	@Override
	public void sendWallpaperLoadFinished() {
		// Targets the lockscreen process. The receiver maps this string to onLoadFinishedNotify.
		this.sendSyncModule(new Intent(),
				IModuleProvider.MODULE_METHOD.sync_process,
				IStatusProvider.PROCESS_TYPE.lockscreen,
				"wallpaperloadfinished");

	}

	@Override
	protected void onStop() {
		// Teardown is only queued on the UI thread, so it may finish after the base stop returns.
		destroyCurl();
		super.onStop();
	}

	/**
	 * The action depends only on the message string; the intent and command are not read. Strings
	 * other than the four matched here are ignored. The controller is checked when the task runs,
	 * because a destroy may have cleared it after this call was posted.
	 */
	@Override
	public void receiveSyncModule(Intent intent, String command, final String message) {
		ThreadHelper.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ("HasNewWallpaper".equals(message)) {
					if (curlControl != null) {
						curlControl.notifyHasNewWallpaper();
					}
				} else if ("show_curlpage".equals(message)) {
					if (curlControl != null) {
						curlControl.setVisible(true);
					}
				} else if ("hide_curlpage".equals(message)) {
					if (curlControl != null) {
						curlControl.setVisible(false);
					}
				} else if ("wallpaperloadfinished".equals(message)) {
					if (curlControl != null) {
						curlControl.onLoadFinishedNotify();
					}
				}
			}
		});

	}

	@Override
	public void returnCurWallpaper() {
		if (curlControl != null) {
			curlControl.returnCurWallpaper();
		}

	}

	@Override
	public void enterIsolateCurlMode() {
		if (curlControl != null) {
			curlControl.setIsolateCurlMode(true);
		}

	}
}
