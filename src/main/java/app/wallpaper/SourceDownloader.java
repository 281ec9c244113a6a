/*
 * Downloads a wallpaper's source data and reports to one callback, holding back the ready signal
 * while paused. Its fields are shared with SourceTaskListener, which sets finished and calls the
 * callback; resume delivers a ready signal that arrived during a pause.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.impl.DownloadListener;

public class SourceDownloader {

	static Logger logger = LoggerFactory.getLogger(SourceDownloader.class);

	SourceDownloadCallback callback;

	boolean paused;

	boolean finished;

	WallpaperLocalData sourceData;

	private DownloadListener listener = new SourceTaskListener(this);

	public final void downloadSource(WallpaperLocalData sourceData){
		logger.info("downloadSouceData");
		this.sourceData = sourceData;
		WallpaperHelper.fetchWallpaperSource(sourceData,listener);
	}

	public final void setCallback(SourceDownloadCallback callback) {
		this.callback = callback;
	}

    public final boolean isPaused() {
        return paused;
    }

	public final void clearData() {
		logger.info("clearData");
		callback = null;
	}

    public final boolean pause(){
		logger.info("pause");
		this.paused = true;
		return false;
	}

	/**
	 * Requires downloadSource to have been called first, as sourceData is unset before that.
	 */
	public final String getSourceId(){
		return sourceData.getId();
	}

	public final boolean resume() {
		logger.info("reStart");
		this.paused = false;
		if(finished && callback!=null){
			callback.onDataReady(sourceData);
		}
		return false;
	}
}
