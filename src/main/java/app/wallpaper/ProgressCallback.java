package app.wallpaper;

/**
 * 进度条被观察者
 * 
 * 
 * 
 */
public interface ProgressCallback {
	/**
	 * 
	 * @param total
	 * @param current
	 * @param forceUpdateUI
	 *            强制更新
	 * @return 是否下载
	 */
	boolean onProgress(long total, long current, boolean forceUpdateUI);
}
