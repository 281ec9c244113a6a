/*
 * Opens this app's wrapper screen on the wallpaper list fragment for one classify tag id. It
 * targets that screen with the same action, category and package as the preview jumper, and any
 * error is logged.
 */
package com.fenrovel.component.jumper;

import android.content.Context;
import android.content.Intent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import com.fenrovel.planting.utils.IntentHelper;

public class WallpaperListJumper {
    private static Logger log = LoggerFactory.getLogger(WallpaperListJumper.class);
    
	/**
	 * Opens the category of the given tag id; an empty id opens nothing.
	 */
	public static void openWallpaperList(Context context, String id) {
        if (!StringUtils.isEmpty(id)) {
        	try{
                final Intent intent = new Intent(
                        "android.intent.action.wrapper");
                intent.addCategory("com.selrorix.intent.category.WRAPPER");
                intent.setPackage(context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // uikey selects the fragment, and show_classify_tag_id carries the tag it filters
                // by.
                intent.putExtra("uikey", "WallpaperListFragment");
                intent.putExtra("show_classify_tag_id", id);
                IntentHelper.startAppActivityUnchecked(intent);
        	}catch (Exception e) {
    			log.error("",e);
    		}
        }
    }
}
