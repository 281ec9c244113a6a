/*
 * Shows a detail page as a scrolling list driven by DetailAdapter beside a large preview area held
 * by BigPreviewHolder. Data arrives through bindLocalData or bindSourceData, which hand it to the
 * adapter. bindLocalData then applies the wallpaper's color to the preview on the UI thread and
 * shows or hides the preview. clearData resets the preview, the list position and the adapter, and
 * it re-arms onMeasure, which scrolls the list by however much the page height changes.
 * setDetailHandler must be called before the preview is tapped or shown, because both paths use
 * the handler without a null check.
 */
package com.selrorix.homepage.detail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.wallpaper.DetailListener;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ShareItem;
import app.wallpaper.WallpaperResource;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.selrorix.R;
import com.selrorix.homepage.detail.DetailAdapter;
import com.selrorix.homepage.detail.DetailHandler;
import com.selrorix.homepage.impl.HomepageMarker;
import com.selrorix.homepage.impl.HomepageObserver;
import app.wallpaper.ColorUtils;

public class DetailPageView extends FrameLayout {

    static Logger LOG = LoggerFactory.getLogger(DetailPageView.class);

    ListView listView;
    DetailAdapter adapter;
    BigPreviewHolder bigPreview;
    DetailHandler detailHandler;

    /**
     * True until onMeasure sees a non-zero height. init and clearData set it again, so the next
     * non-zero height becomes the baseline instead of counting as a change.
     */
    private boolean firstMeasure;
    /**
     * Last non-zero height seen by onMeasure; the difference to a new height is the scroll
     * distance.
     */
    private int lastHeight;

    public DetailPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailPageView(Context context) {
        this(context, null);
    }

    public DetailPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.inc_detail_page, this);
        listView = (ListView) findViewById(R.id.id_detail_list);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.id_detail_big_preview_layout);
        bigPreview = new BigPreviewHolder(frameLayout);
        // Tapping the preview area asks the handler to reload data; detailHandler stays null until
        // setDetailHandler is called.
        frameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                detailHandler.onDataChanged();
            }
        });
        // The adapter is also the scroll and item-click listener, so it sees list scrolling and
        // taps directly.
        adapter = new DetailAdapter(getContext(), null);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(adapter);
        // Any touch makes the list focusable and gives it focus. Returning false leaves the event
        // to the list's normal scroll and click handling.
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public final boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                return false;
            }
        });
        firstMeasure = true;
    }

    public void bindLocalData(final WallpaperLocalData localData, final boolean showPreview) {
        LOG.info("bindLocalData");
        adapter.bindLocalData(localData);
        // The check runs later on the UI thread, when the adapter may already hold a different
        // item than the one just bound.
        ThreadHelper.getInstance().runOnUiThread(new Runnable(){
            @Override
            public final void run() {
                ShareItem wallpaperItem = adapter.getwallpaperData();
                if (wallpaperItem != null) {
                    // Continues only when the adapter's current item still holds this same
                    // localData instance. A null localData, or a newer binding, skips the color
                    // and visibility update.
                    if (!(localData == null || wallpaperItem.getLocalData() != localData)) {
                        LOG.info("initColor color:{}", localData.getColor());
                        bigPreview.initColor(ColorUtils.parseColor(localData.getColor(), bigPreview.getDefaultColor()));
                        if (showPreview) {
                            showBigPreviewView();
                        } else {
                            hideBigPreviewView();
                        }
                    }
                }
            }
        });
    }

    public void bindSourceData(boolean showPreview) {
        LOG.info("bindSourceData");
        adapter.bindSourceData(showPreview);
    }

    public void clearData(boolean showPreview) {
        LOG.info("clearData");
        // The preview is reset before the adapter drops its data, so the progress indicator is
        // visible while the page is empty.
        bigPreview.clear();
        listView.setSelection(0);
        adapter.clearData();
        // The next measured height is taken as a new baseline, not as a change to scroll by.
        this.firstMeasure = true;
    }

    public DetailAdapter getAdapter() {
        return adapter;
    }

    public ListView getListView() {
        return listView;
    }

    public String getPaperId() {
        if (adapter.getwallpaperData() != null) {
            return adapter.getwallpaperData().getPaperId();
        }
        return null;
    }

    public WallpaperResource getPreviewImageFile() {
        return null;
    }

    public void hideBigPreviewView() {
        LOG.info("hideBigPreviewView id:{}", getPaperId());
        bigPreview.setVisibility(View.INVISIBLE);
    }

    public boolean onBackCalled() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is still the height from the previous pass, because super.onMeasure runs only at
        // the end.
        int measuredHeight = getMeasuredHeight();
        if (firstMeasure && measuredHeight != 0) {
            lastHeight = measuredHeight;
            firstMeasure = false;
        }

        // Worked example: the height drops from 1800 to 1200, giving delta 600, so the list
        // scrolls by +600. Growing from 1200 to 1800 gives delta -600, and that scroll happens
        // only when the last row is not already visible.
        if (lastHeight != measuredHeight && measuredHeight != 0) {
            final int delta = lastHeight - measuredHeight;
            lastHeight = measuredHeight;
            // Posted with a 100 ms delay so the scroll runs after this measure pass rather than
            // inside it; delta is captured for the runnable.
            ThreadHelper.getInstance().postDelayedMain(new Runnable() {
                @Override
                public final void run() {
                    if (delta > 0) {
                        listView.smoothScrollBy(delta, 100);
                    } else if (adapter != null && listView != null && listView.getLastVisiblePosition() != adapter.getCount() - 1) {
                        listView.smoothScrollBy(delta, 100);
                    }
                }
            }, 100);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onResume(boolean showPreview) {
        adapter.onResume();
    }

    public void setCursorChangeListener(HomepageMarker listener) {
        adapter.setCursorChangeListener(listener);
    }

    public void setDetailHandler(DetailHandler detailHandler) {
        this.detailHandler = detailHandler;
        adapter.setDetailHandler(detailHandler);
    }

    public void setPreviewListScrollListener(HomepageObserver previewListScrollListener) {
        adapter.setPreviewListScrollListener(previewListScrollListener);
    }

    public void setPreviewListStatusListener(DetailListener previewListStatusListener) {
        adapter.setPreviewListStatusListener(previewListStatusListener);
    }

    public void setShowing(boolean showing) {
        adapter.setShowing(showing);
    }

    /**
     * The area becomes visible first. The picture is loaded, and the handler refreshed, only when
     * the adapter's item has a preview image with a path.
     */
    public void showBigPreviewView() {
        LOG.info("showBigPreviewView id:{}", getPaperId());
        bigPreview.setVisibility(View.VISIBLE);
        if (!(adapter.getwallpaperData() == null || adapter.getwallpaperData().getPreviewImage() == null)) {
            WallpaperResource item = adapter.getwallpaperData().getPreviewImage();
            if (!(item == null || item.getPath() == null)) {
                LOG.info("showBigPreviewView");
                bigPreview.updateThumbnail(item);
                detailHandler.refresh();
            }
        }
    }
}
