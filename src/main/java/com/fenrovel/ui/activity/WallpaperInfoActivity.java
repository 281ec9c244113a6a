/*
 * Hands off to another screen and always finishes itself. With an installed theme package it
 * starts that package's launch intent, disables its own component and shows a guide toast.
 * Otherwise it opens this app's own handler for the homepage action. A missing theme package, or
 * any exception, only logs before finishing.
 */
package com.fenrovel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.R;
import com.fenrovel.component.provider.ProviderRegistry;

public class WallpaperInfoActivity extends SelrorixRootActivity {
    private Logger logger = LoggerFactory.getLogger(WallpaperInfoActivity.class);

    @SuppressLint("ShowToast")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        	String themePackage = ProviderRegistry.getStatus().getThemePackage();
        	// With no theme package configured nothing is started, but the finally block still
        	// finishes the activity.
        	if(themePackage == null) {
        		logger.warn("theme pkg is null");
        		return;
        	}
        	// info stays null when the theme package is not installed, which selects the homepage
        	// branch below.
        	PackageInfo info = null;
            try {
                info = getPackageManager().getPackageInfo(themePackage, 0);
            } catch (PackageManager.NameNotFoundException e) {
            	logger.debug("no theme center");
            }
            if(info != null) {
            	logger.debug("goto theme center");
            	Intent intent = getPackageManager().getLaunchIntentForPackage(themePackage);
            	startActivity(intent);
            	// Disables this activity's component without killing the app, so it cannot be
            	// launched again until something re-enables it.
            	getPackageManager().setComponentEnabledSetting(getComponentName(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            	Toast.makeText(this, R.string.theme_to_active_guide, 6000).show();
            } else {
            	logger.debug("goto lockscreen");
                final Intent intent = new Intent();
                intent.setAction("com.selrorix.intent.action.OPEN_HOMEPAGE");
                // setPackage keeps the homepage action from resolving to another app's activity.
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
        } catch (Exception e) {
        	logger.warn(e);
        } finally {
        	finish();
        }
    }
}
