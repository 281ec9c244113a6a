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
	 * The id is only tested for emptiness and never put in the intent; the list screen opens the
	 * same way for every non-empty id.
	 */
	public static void openWallpaperList(Context context, String id) {
        if (!StringUtils.isEmpty(id)) {
        	try{
                final Intent intent = new Intent(
                        "android.intent.action.wrapper");
                intent.addCategory("com.selrorix.intent.category.WRAPPER");
                intent.setPackage(context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("uikey", "WallpaperListFragment");
                IntentHelper.startAppActivityUnchecked(intent);
        	}catch (Exception e) {
    			log.error("",e);
    		}
        }
    }
}
