package app.wallpaper;

/**
 * Told by a wallpaper's detail data when loading its source data ends, for the paper id it was
 * loading.
 */
public interface SourceDataListener {

	/**
	 * The source data was loaded.
	 */
	void onSourceDataLoadFinish(String paperId);

	/**
	 * The wallpaper is not downloaded, so there is no source data to load.
	 */
	void onSourceDataLoadNotDownload(String paperId);
}
