package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.NotificationImage;
import com.fenrovel.common.phone.util.PathHelper;

import java.util.Iterator;

/**
 * Shows a server notification: its name, its description and its downloaded images, placed by
 * pos ("0" left, "1" right, "2" background).
 */
public class DataDisplayScheme implements DisplayScheme {

    private NotificationData data;

    public final void setData(NotificationData data) {
        this.data = data;
    }

    @Override
    public final String getId() {
        return this.data.getId();
    }

    @Override
    public final String getTitle(Context context) {
        return this.data.getName();
    }

    @Override
    public final String getContent(Context context) {
        return this.data.getDescription();
    }

    @Override
    public final Bitmap getLeftImage() {
        return getImage("0");
    }

    @Override
    public final Bitmap getRightImage() {
        return getImage("1");
    }

    @Override
    public final Bitmap getBackgroundImage() {
        return getImage("2");
    }

    private Bitmap getImage(String pos) {
        for (Iterator it = this.data.getImageList().iterator(); it.hasNext();) {
            NotificationImage image = (NotificationImage) it.next();
            if (pos.equals(image.getPos())) {
                return BitmapFactory.decodeFile(PathHelper.getResourcePath(image.getImage().getPath()));
            }
        }
        return null;
    }
}
