/*
 * Contract for wallpaper assistants: configure them with the setters, then call start() to scan
 * and apply packages.
 */
package com.fenrovel.wallpaper.support;

import android.content.Context;

public interface WallpaperAssistant {
	
	void start(final Context context);
	
	void setPaperId(String paperId);
	
	void setPreview(boolean isPreview);
	
	void setAutoSet(boolean autoSet);
	
	void setDownloadPath(String downloadPath);

	void setScanPath2(String scanPath);

}
