/*
 * Receives a finished thumbnail with its id, the sample size used and an index, from
 * StageInitializer.notifyLoadFinish.
 */
package app.wallpaper;

import android.graphics.Bitmap;

public interface ThumbLoadListener {

    public void loadFinish(String id, Bitmap pResouce, int insamplesize, int index);
}
