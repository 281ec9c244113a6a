/*
 * Shows one wallpaper preview image in a list item, with a loading overlay. Child views are looked
 * up in onFinishInflate, so the item must be inflated from a layout; until then the view fields
 * are null. showPreviewImage records the requested image and registers this item as the load
 * listener. onLoadFinish hides the overlay only when the finished path matches that image, so a
 * late callback for an earlier image leaves the new one's overlay in place.
 */
package com.selrorix.homepage.detail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperResource;
import com.selrorix.R;
import com.selrorix.homepage.view.PreviewThumbView;
import com.selrorix.view.LoadFinishListener;

public class DetailPreviewItem extends RelativeLayout implements LoadFinishListener {

    private static Logger LOG = LoggerFactory.getLogger(DetailPreviewItem.class);

    private WallpaperResource currentImage;
    private View loadingLayout;
    private PreviewThumbView thumbView;

    public DetailPreviewItem(Context context) {
        super(context);
        this.loadingLayout = null;
        this.thumbView = null;
    }

    public DetailPreviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loadingLayout = null;
        this.thumbView = null;
    }

    public DetailPreviewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.loadingLayout = null;
        this.thumbView = null;
    }

    private void init() {
        this.loadingLayout = findViewById(R.id.preview_load_progress_layout);
        this.thumbView = (PreviewThumbView) findViewById(R.id.id_preview_image);
        this.thumbView.setIs565(false);
    }

    public void clearData() {
        // Clearing currentImage first means any load callback that arrives afterwards no longer
        // matches and leaves the overlay untouched.
        this.currentImage = null;
        this.thumbView.updateThumbail(null);
        this.thumbView.relese();
    }

    public void destory() {
        LOG.info("[destory]");
    }

    public Drawable getDrawable() {
        if (this.thumbView != null) {
            return this.thumbView.getDrawable();
        }
        return null;
    }

    public void hideLoading() {
        this.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public void onLoadFinish(String path) {
        // Compares paths with equals, so a null path or a cleared currentImage never hides the
        // overlay.
        if (this.currentImage != null && path != null && path.equals(this.currentImage.getPath())) {
            hideLoading();
        }
    }

    /**
     * computeSize must hold at least two values, with the width at index 0 and the height at index
     * 1.
     */
    public void setComputeSize(int[] computeSize) {
        this.thumbView.setComputeSize(computeSize[0], computeSize[1]);
    }

    public void setDefaultColor(int color) {
        LOG.info("setDefaultColor color:{}", color);
        this.thumbView.setColor(color);
    }

    /**
     * Unlike showPreviewImage, this passes no finish listener and leaves currentImage unchanged,
     * so it never hides the overlay.
     */
    public void setImageBitmap(WallpaperResource item) {
        this.thumbView.updateThumbail(item);
    }

    public void showLoading() {
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    public void showPreviewImage(WallpaperResource item) {
        this.currentImage = item;
        this.thumbView.updateThumbail(this.currentImage, this);
    }

}
