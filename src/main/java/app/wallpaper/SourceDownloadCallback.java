/*
 * Outcome of a SourceDownloader run: failure with its task exception, or data ready.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.tools.TaskException;

public interface SourceDownloadCallback {
	
	void onError(WallpaperLocalData sourceData,TaskException e);

	void onDataReady(WallpaperLocalData sourceData);
}
