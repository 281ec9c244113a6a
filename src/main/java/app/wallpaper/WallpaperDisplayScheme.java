package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;

import com.selrorix.R;

/**
 * Shows the prompt to set this app's wallpaper; it has no images, so the app icon is shown.
 */
public class WallpaperDisplayScheme implements DisplayScheme {

    /**
     * Id of the set-wallpaper prompt, apart from the server notification ids.
     */
    private static final String ID = "34563";

    @Override
    public final String getId() {
        return ID;
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.app_name);
    }

    @Override
    public final String getContent(Context context) {
        return context.getString(R.string.click_set_wallpaper);
    }

    @Override
    public final Bitmap getLeftImage() {
        return null;
    }

    @Override
    public final Bitmap getRightImage() {
        return null;
    }

    @Override
    public final Bitmap getBackgroundImage() {
        return null;
    }
}
