/*
 * Manages the detail page's large preview area, which is a thumbnail view and a progress indicator
 * inside one container. updateThumbnail sizes the thumbnail to the container, or to the screen
 * while the container is unmeasured. It reloads the picture only when needed and hides the
 * indicator once loading ends. clear() shows the indicator again and empties the thumbnail, so the
 * two calls bracket each change of wallpaper.
 */
package com.selrorix.homepage.detail.view;

import android.view.View;
import android.view.ViewGroup;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperResource;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.homepage.view.WallpaperThumbView;
import com.selrorix.view.LoadFinishListener;

public class BigPreviewHolder {

    private static Logger LOG = LoggerFactory.getLogger(BigPreviewHolder.class);

    private int defaultColor;
    private ViewGroup container;
    private WallpaperThumbView thumbView;
    View progressView;

    public BigPreviewHolder(ViewGroup container) {
        this.container = container;
        thumbView = (WallpaperThumbView) container.findViewById(R.id.id_wallpaper_big_preview);
        progressView = container.findViewById(R.id.detail_big_preview_progresss);
        // Read once here; DetailPageView uses it as the fallback when a wallpaper's stored color
        // string cannot be parsed.
        defaultColor = container.getContext().getResources().getColor(R.color.default_background);
    }

    public final int getDefaultColor() {
        return defaultColor;
    }

    public final void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public final void updateThumbnail(WallpaperResource item) {
        LOG.info("updateThumbail w:{} h:{}", container.getMeasuredWidth(), container.getMeasuredHeight());
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        // Before the first layout pass the container measures 0x0, so the screen size is used
        // instead and the thumbnail never gets a zero target size.
        if (w == 0 || h == 0) {
            w = ProviderRegistry.getStatus().getScreenWidth();
            h = ProviderRegistry.getStatus().getScreenHeight();
        }
        thumbView.setComputeSize(w, h);

        // A load starts when nothing is shown, when the shown thumbnail is for another item, or
        // when thumbView reports isWorking. Otherwise the picture is already current and only the
        // progress indicator is hidden.
        if (thumbView.getThumbnail() == null || !thumbView.isSameThumbail(item) || thumbView.isWorking()) {
            LOG.info("showBigPreviewView updateThumbail");
            thumbView.updateThumbail(item, new LoadFinishListener() {
                @Override
                public final void onLoadFinish(String key) {
                    progressView.setVisibility(View.GONE);
                }
            });
            return;
        }
        progressView.setVisibility(View.GONE);
    }

    public final void clear() {
        progressView.setVisibility(View.VISIBLE);
        thumbView.updateThumbail(null);
    }

    public final void initColor(int color) {
        LOG.info("==!! initColor color:{}", color);
        thumbView.setColor(color);
    }
}
