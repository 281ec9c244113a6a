/*
 * Concrete assistant returned by WallpaperAssistantFactory; its constructor sets the scan path,
 * and applyWallpaper either records a preview id or fully sets the wallpaper.
 */
package com.fenrovel.wallpaper.support;

import com.fenrovel.component.perference.ModulePreference;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.util.function.WallpaperSetting;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

class InvisibleWallpaperAssistant extends AbstractWallpaperAssistant {
	
	InvisibleWallpaperAssistant(){
		// scanFiles() reads scanPath, so it must be set here before start() can find anything.
		initScanPath();
	}
	
	/**
	 * A null id does nothing. With preview, only the preview id is stored; otherwise the render
	 * engine applies the id, it becomes the current id, feedback is shown, the lockscreen module
	 * is refreshed if the preference marks it present, a usage event is logged, and the id is
	 * stored as the next theme.
	 */
	@Override
	protected final void applyWallpaper(final String paperId, final boolean preview) {
		if (paperId != null) {
			Logger log = LoggerFactory.getLogger(InvisibleWallpaperAssistant.class);
			log.info("[setWallpaper(..)] [paperid:{}] [preview:{}]", paperId, preview);
			
			String currentId = WallpaperSetting.getWallpaper();
			log.debug("currentId = {}", currentId);
			if (currentId != null && currentId.equals(paperId)) {
				log.info("[setWallpaper(..)] [currentPaperId:{}] [targetId:{}] [current paper is already shown,no need to set again!]", currentId, paperId);
			}
			log.info("InvisibleWallpaperAssistant,setCurrentPreviewId:"+paperId);
			if (preview) {
				ProviderRegistry.getWallpaper().setPreviewId(paperId);
			}else {				
				ProviderRegistry.getRenderEngine().applyWallpaper(paperId,true,false);
				
				ProviderRegistry.getWallpaper().setCurrentPaperId(paperId);
				
				showSetResult();				
				
				if(ModulePreference.getInstance()
						.getModuleExists(IModuleProvider.MODULE_NAME.lockscreen,false)){
					log.debug("server has sent lockscreen on, so we set lockscreen on");
					ProviderRegistry.getLockscreen().refreshModuleStatus(true);
				}
				
				IUaMap map = UaTracker.creatUaMap().append("id", paperId);
				UaTracker.log(UaEvent.simple_wallpaper_set,map);
			}
			if(!preview){
				WallpaperSetting.setNextTheme(paperId);
			}
			
		}
	}

	@Override
	public String toString() {
		return "InvisibleWallpaperAssistant";
	}

}
