package com.selrorix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test glue, no logic of the app's own: the surface the system gives a wallpaper engine or a
 * SurfaceView, on a bitmap. Each frame drawn on it is noted with the image drawn in it (null for a
 * frame with no image), as Robolectric's default canvas keeps no pixels.
 */
final class BitmapSurface extends BaseSurfaceHolder {
    final Bitmap bitmap;
    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    /** Its surface, valid as the system's is while it is given (Robolectric's native one isn't). */
    private final Surface surface = new Surface(new SurfaceTexture(0)) {
        @Override
        public boolean isValid() {
            return true;
        }
    };
    private SurfaceView view;

    private BitmapSurface(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        setSurfaceFrameSize(width, height);
    }

    /**
     * The system's part when a wallpaper engine's surface is made again: the old one goes, the
     * engine's own holder gets this one, then the engine is told it was created and its size.
     */
    static BitmapSurface giveTo(WallpaperService.Engine engine, int width, int height) {
        BitmapSurface surface = new BitmapSurface(width, height);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        try {
            Field holder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
            holder.setAccessible(true);
            holder.set(engine, surface);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        engine.onSurfaceCreated(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBX_8888, width, height);
        return surface;
    }

    /** The system's part when a SurfaceView is laid out: its callbacks are told of its surface. */
    static BitmapSurface giveTo(SurfaceView view) {
        BitmapSurface surface = new BitmapSurface(view.getWidth(), view.getHeight());
        surface.view = view;
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface);
            callback.surfaceChanged(surface, PixelFormat.RGBX_8888, view.getWidth(), view.getHeight());
        }
        return surface;
    }

    /** The system's part when the SurfaceView's window goes: its callbacks are told the surface went. */
    void destroy() {
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(this);
        }
    }

    /** The frames drawn so far. */
    synchronized int frames() {
        return frames.size();
    }

    /** The image drawn in the last frame, null if none was drawn in it or no frame was drawn. */
    synchronized Bitmap lastImage() {
        return frames.isEmpty() ? null : frames.get(frames.size() - 1);
    }

    @Override
    public synchronized Canvas lockCanvas() {
        frames.add(null);
        return new Canvas(bitmap) {
            @Override
            public void drawBitmap(Bitmap image, Rect src, Rect dst, Paint paint) {
                synchronized (BitmapSurface.this) {
                    frames.set(frames.size() - 1, image);
                }
                super.drawBitmap(image, src, dst, paint);
            }
        };
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public boolean onAllowLockCanvas() {
        return true;
    }

    @Override
    public void onUpdateSurface() {
    }

    @Override
    public void onRelayoutContainer() {
    }
}
