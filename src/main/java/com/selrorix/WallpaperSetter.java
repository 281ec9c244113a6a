/*
 * Records which wallpaper or lockscreen should come next, then either applies it through the
 * render engine when this app's live wallpaper is already the system one, or tries to make it the
 * system live wallpaper. setWallpaper delegates to setWallpaperOptions, which, like
 * setOnlyWallpaper2, branches on SystemUtils.isCurrentWallpaper; the non-current path goes to
 * setSystemWallpaper. setSystemWallpaper first tries a reflective call on the wallpaper manager
 * service and otherwise falls back to showLiveWallpaperPicker. The picker tries up to three
 * intents in turn and remembers under the "support_change_wallpaper" preference whether the direct
 * change intent worked.
 */
package com.selrorix;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.DataPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ValueSetter;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ContextUtil;
import com.selrorix.plugin.module.tools.SystemUtils;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.wallpaper.support.WallpaperFiles;
import com.selrorix.plugin.module.tools.FenrovelException;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class WallpaperSetter implements ValueSetter{
	static Logger log  = LoggerFactory.getLogger(WallpaperSetter.class);
	/**
	 * Stores the next lockscreen id and registers for a wallpaper update. The lockscreen provider
	 * is applied at once only when none of the three product flags is enabled. The logged update
	 * value is always true.
	 */
	public static void setOnlyLockscreen2(final String lockscreenId){
		log.debug("[setOnlyLockscreen(..)] lockscreenID = {},update = {}",lockscreenId,true);
		ProviderRegistry.getNotification().registerWallpaperUpdate();
		WallpaperSetting.setNextLockscreen(lockscreenId);
		
		if (Product.lenovo.isEnable() == false && Product.huawei.isEnable() == false && Product.mx_lockscreen.isEnable() == false) {
			ProviderRegistry.getLockscreen().setLockscreen(lockscreenId, false);
		}
		
	}
	
	/**
	 * True only when the sdk function flag is on, the lockscreen provider is off and neither of
	 * the two product flags is on; callers then send the user to the home screen before applying.
	 */
	private static boolean needsSystemRefresh() {
		return (Function.sdk.isEnable() && !Product.zte.isEnable()) && !ProviderRegistry.getLockscreen().isEnable() && !Product.ginoee_sdk.isEnable();
	}
	
	/**
	 * No toast at all under the lockscreen-version flag or one product flag; a further product
	 * flag builds the message but skips showing it.
	 */
	private static void showSetSuccessToast() {
		if (!Function.lock_screen_version.isEnable() && !Product.aliyun.isEnable()) {
			Context context = ProviderRegistry.getContext();
			String msg = String.format(context.getString(R.string.set_wallpaper_success));
			if (!Product.gionee.isEnable()) {
				IntentHelper.makeToast(context, msg, 0).show();
			}
		}
	}
	
	@Override
	public final void showLiveWallpaperPicker(){
		log.info("showLiveWallpaperPicker");
		// Activities and toasts are launched from the UI thread, so the whole fallback chain runs
		// there.
		ThreadHelper.getInstance().runOnUiThread(new Runnable() {
			private final int timeout = 5000;

			@Override
            public final void run() {
				boolean ok = false;
				Intent intent = new Intent();

				// Acts as a tri-state: -1 means never tried, 1 means the direct change intent
				// worked before, and 0 means it failed, after which later calls skip straight to
				// the chooser.
				int supportVPaper = DataPreferences.getInstance().getInt("support_change_wallpaper", -1);
				// The direct component-specific change intent is attempted only on API 16 and
				// above.
				if (android.os.Build.VERSION.SDK_INT >= 16 && supportVPaper != 0) {
					try {
						ComponentName comp = new ComponentName(ProviderRegistry.getContext(),
								ProviderRegistry.getWallpaper().getServiceClassName());
						intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
						intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", comp);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						IntentHelper.startAppActivityUnchecked(intent);
						ok = true;
						// Writes 1 only when the stored value differs, avoiding a redundant
						// preference write.
						if (supportVPaper != 1) {
							DataPreferences.getInstance().putInt("support_change_wallpaper", 1);
						}
					} catch (Throwable e) {
						log.error("", e);
						ok = false;
						DataPreferences.getInstance().putInt("support_change_wallpaper", 0);
					}
				} else {
					ok = false;
				}

				// First fallback: an explanatory toast shown for timeout milliseconds, then the
				// generic live wallpaper chooser.
				if (!ok) {
					try {
						ProviderRegistry.getWallpaper().showToast(
								ProviderRegistry.getContext().getString(
										R.string.wallpaper_name), 0, timeout,
								ProviderRegistry.getContext().getString(R.string.toast_text0));
						intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						IntentHelper.startAppActivityUnchecked(intent);
						ok = true;
					} catch (Throwable e) {
						log.error("", e);
						ok = false;
						DataPreferences.getInstance().putInt("support_change_wallpaper", 0);
					}
				}

				// Last resort is the plain set-wallpaper intent; it has no catch, so an exception
				// here leaves the runnable before the tracking event.
				if (!ok) {
					ProviderRegistry.getWallpaper().showToast(
							ProviderRegistry.getContext().getString(
									R.string.wallpaper_name), 0, timeout,
							ProviderRegistry.getContext().getString(R.string.toast_text0));
					intent.setAction(Intent.ACTION_SET_WALLPAPER);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					IntentHelper.startAppActivityUnchecked(intent);
				}
				// Logged once per successful pass, whichever intent was launched.
				UaTracker.log(UaEvent.in_preview, null);
			}
		});
		
		// After 200 ms, and only below API 16, polls up to 20 times at 200 ms intervals, about 4
		// seconds in all, stopping early once the chooser is the top app.
		ThreadHelper.getInstance().postDelayedMain(new Runnable() {
			@Override
            public final void run() {
				int leftCheckTimes = 20;
				if (android.os.Build.VERSION.SDK_INT < 16){
					// Poll until the live wallpaper chooser shows up
					while (leftCheckTimes-- > 0) {
						if (ContextUtil.isTopAppMatchingIntent(ProviderRegistry.getContext(),
									new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"))) {
							log.debug("Live wallpaper chooser is showing now!");
							return;
						}

						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							log.error("", e);
						}
					}
				}
			}
		}, 200);
	}
	/**
	 * Passes setSystem as false, so when this wallpaper is not current setSystemWallpaper skips
	 * the reflective call and opens the picker.
	 */
	@Override
	public final void setWallpaper(String paperId, boolean update) {
		setWallpaperOptions(paperId, update, false);
	}
	
	/**
	 * The wallpaper file and next theme are saved before branching. The preview-flag branch and
	 * the already-current branch do the same thing: go home if needed, toast, and apply with
	 * update passed through.
	 */
	public final void setWallpaperOptions(String paperId, boolean update, boolean setSystem) {
		log.debug("[setWallpaper(..)] [paperid:{}] [update:{}]", paperId, update);
		ProviderRegistry.getContext();
		WallpaperFiles.writeWallpaperFile();
		WallpaperSetting.setNextTheme(paperId);
		ProviderRegistry.getNotification().registerWallpaperUpdate();
		if (Function.jump_wallpaper_preview.isEnable()) {
			if (needsSystemRefresh()) {
				ContextUtil.goToHomeScreen(ProviderRegistry.getContext());
			}
			showSetSuccessToast();
			ProviderRegistry.getRenderEngine().applyWallpaper(paperId, true, update);
		} else if (!SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext())) {
			setSystemWallpaper(paperId, setSystem);
		} else {
			if (needsSystemRefresh()) {
				ContextUtil.goToHomeScreen(ProviderRegistry.getContext());
			}
			showSetSuccessToast();
			ProviderRegistry.getRenderEngine().applyWallpaper(paperId, true, update);
		}
	}
	/**
	 * Unlike setWallpaperOptions it saves the id as next wallpaper, not theme, writes no wallpaper
	 * file, and always applies with the flags false and true.
	 */
	public final void setOnlyWallpaper2(String wallpaperId, boolean setSysWall) {
		log.debug("[setOnlyWallpaper(..)] wallpaperID = {},update = {}"
				,wallpaperId,true);
		ProviderRegistry.getNotification().registerWallpaperUpdate();
		WallpaperSetting.setNextWallpaper(wallpaperId);
		if(SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext())) {
			if (needsSystemRefresh()) {
				ContextUtil.goToHomeScreen(ProviderRegistry.getContext());
			}
			showSetSuccessToast();
			ProviderRegistry.getRenderEngine().applyWallpaper(wallpaperId, false, true);
		} else {
			setSystemWallpaper(wallpaperId, setSysWall);
		}
	}
	/**
	 * Under the lockscreen-version flag only the next theme is saved and no system change or
	 * picker follows. Otherwise the id goes to next wallpaper when lockscreen and wallpaper are
	 * independent, else to next theme.
	 */
	protected void setSystemWallpaper( final String paperId, boolean setSysWall){
		if (Function.lock_screen_version.isEnable()) {
			WallpaperSetting.setNextTheme(paperId);
		} else {
			if (Function.lock_screen_and_wallpaper_independent.isEnable()) {
				WallpaperSetting.setNextWallpaper(paperId);
			} else {
				WallpaperSetting.setNextTheme(paperId);
			}

			if (needsSystemRefresh()) {
				ContextUtil.goToHomeScreen(ProviderRegistry.getContext());
			}
			
			// The service is set directly only when the caller asks for it and this app's
			// wallpaper is not already the system one.
			if (setSysWall && (!SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext()))) {
				try {
					Context context = ProviderRegistry.getContext();
					String serviceClassName = ProviderRegistry.getWallpaper().getServiceClassName();
					Intent intent = new Intent("android.service.wallpaper.WallpaperService");
					intent.setClassName(context.getPackageName(), serviceClassName);
					WallpaperManager manager = WallpaperManager.getInstance(context);
					try {
						// Set the live wallpaper component through the hidden IWallpaperManager service
						Object service = manager.getClass().getMethod("getIWallpaperManager").invoke(manager);
						service.getClass().getMethod("setWallpaperComponent", ComponentName.class)
								.invoke(service, intent.getComponent());
						// A horizontal step of 0.5 tells the launcher to spread the wallpaper
						// across three pages (offsets 0, 0.5 and 1), with no vertical paging.
						manager.setWallpaperOffsetSteps(0.5F, 0.0F);
						return;
					} catch (Exception e) {
						LoggerFactory.getLogger("SystemLevelApiUtil").warn(e);
						throw new FenrovelException(FenrovelException.EXCEPTION_TYPE.error,
								"system_wallpaper_setting_failed");
					}
				} catch (FenrovelException e) {
					log.error("set_system_error");
				}
			}
			// Reached when setSysWall is false, when the wallpaper is already current, or when the
			// reflective call failed.
			showLiveWallpaperPicker();
		}
	};
	
}
