/*
 * Opens this app's wrapper screen on the preview fragment for one wallpaper id. It first asks the
 * server requester to update that wallpaper's local data. The screen opens only if the item store
 * then holds the id. Empty ids and any thrown error open nothing, and errors are only logged.
 */
package com.fenrovel.component.jumper;

import android.content.Context;
import android.content.Intent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;

public class PreviewJumper {
    private static Logger log = LoggerFactory.getLogger(PreviewJumper.class);
    
    public static void openPreview(Context context, String id) {
        if (!StringUtils.isEmpty(id)) {
        	try{
        		// The refresh runs before the store lookup, so the lookup sees whatever the update
        		// left in the store.
        		ProviderRegistry.getUI().getServerRequester().updateWallpaperLocalData(id);
                if (ProviderRegistry.getDatabase().getItemStore().findById(id) != null) {
                    // The action, the WRAPPER category and setPackage together limit resolution to
                    // this app's own wrapper activity. uikey picks the fragment it shows, and
                    // paper_id picks the wallpaper.
                    final Intent intent = new Intent(
                            "android.intent.action.wrapper");
                    intent.addCategory("com.selrorix.intent.category.WRAPPER");
                    intent.putExtra("paper_id", id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("uikey", "PreviewFragment");
                    IntentHelper.startAppActivityUnchecked(intent);
                }
        	}catch (Exception e) {
    			log.error("",e);
    		}
        }
    }
}
