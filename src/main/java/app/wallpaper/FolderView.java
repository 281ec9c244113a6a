/*
 * Lets an object hand out the View that shows its folder.
 */
package app.wallpaper;

import android.view.View;

public interface FolderView {

    public View getFolderView();
}
