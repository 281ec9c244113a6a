/*
 * Masks icons with the panel_icon_mask resource. applyIconMask copies the icon onto a new ARGB
 * bitmap and keeps only the pixels covered by the mask, which is loaded once from resources and
 * stretched to the icon's size. The method is synchronized, so the lazy load of the shared static
 * mask happens once across threads. recycle releases the separate cachedBitmap field when it is
 * set.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

public class IconRounder {

    private static final Logger logger = LoggerFactory.getLogger(IconRounder.class);

    private static Bitmap maskBitmap = null;;

    private static Bitmap cachedBitmap = null;

    public static synchronized Drawable applyIconMask(Drawable drawable) {

        if (drawable != null) {
            // Any Drawable that is not a BitmapDrawable makes this cast throw ClassCastException.
            Bitmap iconBitmap = ((BitmapDrawable) drawable).getBitmap();

            if (maskBitmap == null) {
                logger.info("init");
                maskBitmap = BitmapFactory.decodeResource(ProviderRegistry.getContext().getResources(), R.drawable.panel_icon_mask);
            }

            Bitmap output = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint mPaint = new Paint();
            canvas.drawBitmap(iconBitmap, 0, 0, mPaint);
            
            // DST_IN keeps the icon pixels already on the canvas, scaled by the mask's alpha, so
            // transparent areas of the mask cut the icon away. The icon must therefore be drawn
            // before this mode is set.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            
            // Stretches the mask to the icon's size: a 96x96 icon and a 192x192 mask give 0.5 on
            // both axes, so the mask exactly covers the output.
            float scaleX = 1f * iconBitmap.getWidth() / maskBitmap.getWidth();
            float scaleY = 1f * iconBitmap.getHeight() / maskBitmap.getHeight();
            
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            canvas.drawBitmap(maskBitmap, matrix, mPaint);

            mPaint.setXfermode(null);

            int saveFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;

            canvas.save(saveFlags);
            canvas.restore();
            
            drawable = new BitmapDrawable(output);

        }

        

        // A null input comes back as null; otherwise the result is a new drawable over the masked
        // bitmap, and the input bitmap is left as it was.
        return drawable;

    }

    public static void recycle() {

        logger.info("recycle");

        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

    }

}
