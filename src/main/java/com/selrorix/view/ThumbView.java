/*
 * ImageView that shows a WallpaperResource thumbnail at the size given to setComputeSize, with a
 * default drawable shown until a bitmap arrives. updateThumbail first looks the path up in
 * BitmapCache under a key built from the path and the compute size. On a miss it shows the default
 * drawable and asks StageInitializer for a ThumbWorker, passing this view as the
 * ThumbLoadListener. loadFinish applies a bitmap only if its path still matches the current
 * thumbnail, so a recycled view ignores stale results. Attach and detach raise or lower the
 * pending request's priority.
 */
package com.selrorix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StageInitializer;
import app.wallpaper.ThumbLoadListener;
import app.wallpaper.ThumbWorker;
import app.wallpaper.WallpaperResource;

import com.fenrovel.common.phone.util.TimeUtil;
import com.fenrovel.planting.utils.BitmapCache;

public class ThumbView extends ImageView implements ThumbLoadListener {

    private Logger                 log          = null;

    /**
     * Passed to StageInitializer.loadBitmap with every load request; starts true.
     */
    private boolean                is565        = true;

    /**
     * True once the default drawable was last applied; while it is set and no load is working,
     * updateThumbail reloads even a resource with the same path.
     */
    private boolean                defaultShown = false;
    private ThumbWorker            loadRequest;
    private boolean                loaded;

    /**
     * A value of -1 means no size was set, and onMeasure then falls back to normal ImageView
     * measuring.
     */
    private int                    computeWidth = -1;

    private int                    computeHeight = -1;

    private WallpaperResource             thumbnail;
    private String                 thumbnailKey;
    /**
     * Set by setComputeSize when the size differs, so isSameThumbail reports false and the next
     * update reloads even the same path; cleared when updateThumbail starts loading.
     */
    private boolean                thumbnailChanged;
    /**
     * Set when updateThumbail begins loading; cleared by setImageBitmap and by the branches of
     * updateThumbail that end on a cached bitmap or the default drawable.
     */
    private boolean                working      = false;
    private LoadFinishListener     loadListener;
    private Drawable               defaultDrawable;

    public ThumbView(Context context) {
        this(context, null);
    }

    public ThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        log = LoggerFactory.getLogger(ThumbView.class);
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        log = LoggerFactory.getLogger(ThumbView.class);
    }

    /**
     * Lowers the priority of a pending request rather than removing it, since relese is what
     * removes the task; does nothing once a bitmap has loaded.
     */
    private void cancelLoadRequest() {
        if (!loaded && this.loadRequest != null) {
            this.loadRequest.setPriority(false);
        }
    }

    private void setDefaultImageDrawable() {
        log.debug("setDefaultImageDrawable()");
        defaultShown = true;
        setImageDrawable(this.defaultDrawable);
    }

    protected String createThumbKey(String path) {
        return BitmapCache.buildCacheKey(path, computeWidth, computeHeight);
    }

    /**
     * the measure height;
     * 
     * @return the mComputeHeight
     */
    public int getComputeHeight() {
        return computeHeight;
    }

    /**
     * the measure width;
     * 
     * @return the mComputeWidth
     */
    public int getComputeWidth() {
        return computeWidth;
    }

    /**
     * @return the mThumbnail
     */
    public WallpaperResource getThumbnail() {
        return thumbnail;
    }

    /**
     * @return the mThumbnailKey
     */
    public String getThumbnailKey() {
        return thumbnailKey;
    }

    /**
     * @return the isDefaultDrawable
     */
    public boolean isDefaultDrawable() {
        return defaultShown;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * False when the size changed since the last load, when either resource is null or when the
     * current path is null; otherwise the two paths are compared with equals.
     */
    public boolean isSameThumbail(WallpaperResource resource) {
        boolean istrue = false;
        if ((!thumbnailChanged) && (thumbnail != null) && (resource != null) && (thumbnail.getPath() != null))
            istrue = thumbnail.getPath().equals(resource.getPath());
        return istrue;
    }

    /**
     * @return the mWorking
     */
    public boolean isWorking() {
        return working;
    }

    /**
     * A bitmap goes through setImageBitmapWithPath, which drops it if the view now shows another
     * path; a null bitmap brings back the default drawable only for the current path or when
     * nothing is loaded yet. The listener is told in both cases.
     */
    @Override
    public void loadFinish(final String path, Bitmap bitmap, final int wightSize, final int heightSize) {
        TimeUtil.markStartTime();
        log.debug("loadFinish[path={}][bitmap={}][mComputeWidth={}][mComputeHeight={}]", path, bitmap, wightSize,
                heightSize);
        if (bitmap != null) {
            final Bitmap thumbViewBitmap = bitmap;
            setImageBitmapWithPath(thumbViewBitmap, path);
        } else {
            if ((thumbnail != null && path.equals(thumbnail.getPath())) || !loaded) {
                setDefaultImageDrawable();
            }
        }
        if (loadListener != null) {
            loadListener.onLoadFinish(path);
        }
        log.debug("loadFinish cost time:{}", TimeUtil.elapsedSinceMark());
    }

    @Override
    protected void onAttachedToWindow() {
        log.info("onAttachedToWindow");
        super.onAttachedToWindow();
        // Raises the priority of the pending request again when the view returns to a window,
        // undoing cancelLoadRequest from detach.
        if (!loaded && this.loadRequest != null) {
            this.loadRequest.setPriority(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        log.info("onDetachedFromWindow");
        super.onDetachedFromWindow();
        cancelLoadRequest();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once setComputeSize has been called the view reports exactly the compute size, whatever
        // the measure specs say.
        if (computeWidth == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(computeWidth, computeHeight);
        }
    }

    /**
     * Removes the pending load task and resets the loaded state.
     */
    public void relese() {
        log.info("relese");
        // After this, onAttachedToWindow and cancelLoadRequest see a null request and do nothing
        // until updateThumbail schedules a new one.
        StageInitializer.getInstance().removeTask(loadRequest);
        loadRequest = null;
        loaded = false;
    }

    public void setComputeSize(int width, int height) {
        // Only a real change marks the thumbnail as changed; calling again with the same 200x300
        // leaves isSameThumbail able to return true.
        if ((width != computeWidth) || (height != computeHeight))
            thumbnailChanged = true;
        computeHeight = height;
        computeWidth = width;
    }

    public void setDefaultImageResource(int resId) {
        log.debug("setDefaultImageRes={}", resId);
        setdefalutDrawable(getResources().getDrawable(resId));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        log.debug("setImageBitmap bm={},this={}", bitmap, this);
        super.setImageBitmap(bitmap);
        // Any bitmap routed through this override ends the working state; the cache-hit branch of
        // updateThumbail calls super directly and so clears working itself.
        working = false;
    }

    public void setImageBitmapCheckThread(Bitmap b, String path) {
        log.info("[setImageBitmapCheckThread]");
        Looper looper = Looper.myLooper();
        final Bitmap bitmap = b;
        // Looper.myLooper() is null on a thread without a looper, which also differs from the main
        // looper, so every caller off the main thread posts the work to the view.
        if (looper != Looper.getMainLooper()) {
            final String bitmapPath = path;
            Runnable runnable = new Runnable() {
                public final void run() {
                    ThumbView.this.setImageBitmapWithPath(bitmap, bitmapPath);
                }
            };
            post(runnable);
            return;
        }
        setImageBitmapWithPath(bitmap, path);
    }

    public void setImageBitmapWithPath(Bitmap bitmap, String path) {
        try {
            log.debug("setImageBitmapWitchPath_path={},bm={},this.path={}", path, bitmap,
                    thumbnail.getPath());
            // The path check drops bitmaps for a resource this view no longer shows. Any exception
            // is logged, and if nothing has loaded the default drawable is shown instead.
            if ((thumbnail != null) && (path.equals(thumbnail.getPath()))) {
                setImageBitmap(bitmap);
                loaded = true;
            }
        } catch (Exception e) {
            log.warn("", e);
        }
        if (!loaded) {
            setDefaultImageDrawable();
        }
    }

    /**
     * @param is565
     *            the is565 to set
     */
    public void setIs565(boolean is565) {
        this.is565 = is565;
    }

    protected void setdefalutDrawable(Drawable drawable) {
        this.defaultDrawable = drawable;
    }

    /**
     * Until the image arrives the view shows this plain colour.
     */
    public void setColor(int color) {
        setdefalutDrawable(new ColorDrawable(color));
    }

    public boolean updateThumbail(WallpaperResource resource) {
        return updateThumbail(resource, false, false, null);
    }

    public boolean updateThumbail(WallpaperResource resource, LoadFinishListener listener) {
        return updateThumbail(resource, false, false, listener);
    }

    public boolean updateThumbail(WallpaperResource resource, boolean flag, boolean immediateReturn,
            LoadFinishListener listener) {
        cancelLoadRequest();
        boolean isSame = this.isSameThumbail(resource);
        long first = System.currentTimeMillis();
        this.loadListener = listener;
        log.debug("updateThumbail_load isSame:{} isDefaultDrawable:{} working:{}", isSame, defaultShown, working);
        // Skip the reload when the same path already shows a real bitmap or is still being
        // fetched.
        if ((isSame) && ((!defaultShown) || (working))) {
            log.debug("updateThumbail() = true");
        } else {
            log.debug("updateThumbail_load");
            thumbnailChanged = false;
            working = true;
            thumbnail = resource;
            // A null resource ends on the default drawable, and this is the only case that returns
            // false.
            if (resource == null) {
                log.debug("updateThumbail data is null");
                setDefaultImageDrawable();
                working = false;
                return false;
            }
            thumbnailKey = createThumbKey(resource.getPath());
            String path = thumbnail == null ? null : thumbnail.getPath();
            if (path != null) {
                // On a cache hit the bitmap is applied at once and the listener is told
                // synchronously, with no worker involved.
                Bitmap bm = BitmapCache.getBitmap(createThumbKey(path));
                if (bm != null) {
                    log.debug("updateThumbail_cached");
                    super.setImageBitmap(bm);
                    loaded = true;
                    working = false;
                    if (listener != null)
                        listener.onLoadFinish(path);
                } else {
                    loaded = false;
                    setDefaultImageDrawable();
                    // With immediateReturn the view only checks the cache and keeps the default
                    // drawable, scheduling no worker.
                    if (!immediateReturn) {
                        log.info("load mThumbnail:{} mComputeWidth:{} mComputeHeight:{}", thumbnail.getPath(),
                                computeWidth, computeHeight);
                        loadRequest = StageInitializer.getInstance().loadBitmap(this.thumbnail, computeWidth,
                                computeHeight, is565, this);
                    }
                }
            } else {
                setDefaultImageDrawable();
                working = false;
                log.error("updateThumbail() path==null");
            }
        }
        long usetime = System.currentTimeMillis() - first;
        log.debug("updateThumbail_usetime={}", usetime);
        return true;
    }

    public boolean updateThumbailImmediateReturn(WallpaperResource resource) {
        return updateThumbail(resource, false, true, null);
    }

}
