package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * What a pushed notification shows. getId is the notification's id; parsed as a number it is
 * also the id of the system notification.
 */
public interface DisplayScheme {
    String getId();

    String getTitle(Context context);

    String getContent(Context context);

    Bitmap getLeftImage();

    Bitmap getRightImage();

    Bitmap getBackgroundImage();
}
