/*
 * Callback contract for one download item, covering progress, completion and failure, each handed
 * the item as an Object.
 */
package app.wallpaper;

import android.util.Pair;

public interface DownloadListener {

	void onFinish3(Object data);

	void onRun2(Object data, Pair extra);

	void onError(Object data);
}
