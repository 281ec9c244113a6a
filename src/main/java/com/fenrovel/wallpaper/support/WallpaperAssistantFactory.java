/*
 * Creates a new InvisibleWallpaperAssistant per call, with its scan path already set.
 */
package com.fenrovel.wallpaper.support;

public final class WallpaperAssistantFactory {
	
	public static WallpaperAssistant createAssistant(){
		return new InvisibleWallpaperAssistant();
	}

}
