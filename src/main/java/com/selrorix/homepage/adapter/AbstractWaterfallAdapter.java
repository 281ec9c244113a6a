/*
 * Binds rows of a cursor to waterfall list items. newView inflates an item (a debug layout when a
 * feature switch is on) and records both of its thumb views. bindView converts the current row
 * through the subclass's cursorToWallpaperLocalData and then loads the thumbnail and designer
 * portrait. Images loaded through setImage are also recorded in thumbViewMap so that release can
 * free them, and scroll-state changes are passed to every recorded thumb view. Cursor swaps go
 * through reload, which runs on the UI thread and closes the replaced cursor.
 */
package com.selrorix.homepage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.planting.utils.BitmapCache;
import com.fenrovel.util.function.Function;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.impl.DesignerClickListener;
import com.selrorix.homepage.impl.WallpaperClickListener;
import com.selrorix.homepage.view.ListItemWaterfallView;
import com.selrorix.homepage.view.UaEventProvider;
import com.selrorix.homepage.view.WaterfallPhotoThumbView;
import com.selrorix.homepage.view.WaterfallThumbView;
import com.selrorix.view.ThumbView;
import com.selrorix.view.waterfall.lib.PLA_AbsListView;
import com.selrorix.view.waterfall.lib.ScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.wallpaper.ColorUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PathUtils;
import app.wallpaper.StringUtils;
import app.wallpaper.WallpaperResource;

/**
 * @des 该Adapter 是为瀑布流做的通用的Adapter
 */
public abstract class AbstractWaterfallAdapter extends CursorAdapter implements DesignerClickListener,
        ScrollListener {
    /**
     * newView copies this listener into each item when the item is created, so it must be set
     * before the list inflates items; items made earlier keep the value they were given.
     */
    private WallpaperClickListener wallpaperClickListener;
    /**
     * Passed to the item on every bind, so a new provider reaches each row the next time it is
     * bound.
     */
    private UaEventProvider uaEventGetter;
    private Logger logger = LoggerFactory.getLogger(AbstractWaterfallAdapter.class);
    /**
     * Maps a BitmapCache key (image path plus the view's computed width and height) to the view
     * that loaded it; a key reused by another view keeps only the latest view, and entries are
     * dropped only by release.
     */
    private Map thumbViewMap = new HashMap();
    /**
     * Each thumb view of every inflated item is appended in newView, so these lists grow with the
     * number of created items, not with the row count.
     */
    private ArrayList thumbViews = new ArrayList();
    private ArrayList photoThumbViews = new ArrayList();

    private LayoutInflater layoutInflater = null;

    /**
     * Only onDesignerClick checks this flag; wallpaper clicks go straight to
     * wallpaperClickListener.
     */
    private boolean canClickItem = true;

    public AbstractWaterfallAdapter(Context context, Cursor cursor) {
        // Passing true asks CursorAdapter to requery automatically and to watch the cursor for
        // content changes, which leads to onContentChanged below.
        super(context, cursor, true);
        logger.info("AbstractWaterfallAdapter");
        mCursor = cursor;
        mContext = context;
        // mContext must be assigned before this line because the inflater is fetched from it.
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * @des 绑定数据
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        logger.info("bindView pos:{} tag:{}", cursor.getPosition(),view.getTag());
        long start = System.currentTimeMillis();

        ListItemWaterfallView item = ((ListItemWaterfallView) view);

        // The row position is stored as the item's tag on every bind, because recycled items move
        // between rows; onDesignerClick reads it back as an Integer.
        item.setTag(cursor.getPosition());
        item.setUaEventGeter(uaEventGetter);

        // 绑定数据 cursor
        WallpaperLocalData data = cursorToWallpaperLocalData(cursor);
        logger.info("bindView pos:{} name:{}", cursor.getPosition(), data.getName());

        item.bindData(data);

        WaterfallThumbView thumbView = item.getThumbView();
        // The row colour, or #EEEEEE as the given fallback, is turned into a pale tint by cutting
        // saturation to a tenth; for example #FF0000 gives HSV (0, 1, 1), which becomes (0, 0.1,
        // 1), about #FFE5E5, and HSVToColor returns it fully opaque.
        int bgColor = ColorUtils.parseColor(data.getColor(), "#EEEEEE");
        float[] values = new float[3];
        Color.RGBToHSV(bgColor >> 16 & 0xff, bgColor >> 8 & 0xff, bgColor & 0xff, values);
        values[1] = 0.1f * values[1];
        thumbView.setColor(Color.HSVToColor(values));

        ThumbView photoThumbView = item.getPhotoThumbView();

        setImage(thumbView, data.getThumbnail());

        // The portrait is loaded only when the row names a designer and the portrait has a path;
        // otherwise it is cleared so a recycled item does not show the previous row's designer.
        if (!StringUtils.isEmpty(data.getDesigner())) {
            WallpaperResource icon = data.getDesignerPortrait();
            if (icon != null && !PathUtils.isEmpty(icon.getPath())) {
                logger.info("photoThumbView path:{}", icon.getPath());

                setImage(photoThumbView, icon);
            } else {
                logger.error("path is null");
                photoThumbView.updateThumbail(null);
            }
        } else {
            photoThumbView.updateThumbail(null);
        }

        logger.info("bindView time:{}", System.currentTimeMillis() - start);
    }

    /**
     * @des 设置图片
     * @param view
     *            图片view
     * @param data
     *            数据wallpaperResource
     */
    private void setImage(ThumbView view, WallpaperResource data) {
        // The key depends on the view's computed size, so the same image path shown at two sizes
        // gets two entries.
        String thumbKey = BitmapCache.buildCacheKey(data.getPath(), view.getComputeWidth(), view
                .getComputeHeight());
        thumbViewMap.put(thumbKey, view);

        view.updateThumbail(data);
    }

    /**
     * @des 将cursor当前行转换为WallpaperLocalData
     * @param cursor
     * @category 抽象函数
     */
    public abstract WallpaperLocalData cursorToWallpaperLocalData(Cursor cursor);

    /**
     * Counts the cursor directly and gives 0 when there is none, for example after release has
     * swapped in null.
     */
    @Override
    public int getCount() {
        if (getCursor() == null) {
            logger.info("getCount 0 className:{} hash:{}", getClass().getName(), this);
            return 0;
        }
        logger.info("getCount {} className:{} hash:{}", getCursor().getCount(), getClass()
                .getName(), this);
        return getCursor().getCount();
    }

    /**
     * Returns the live map, so a subclass that changes it changes what release will free.
     */
    protected Map getThumbViewMap() {
        return thumbViewMap;
    }

    public boolean isCanClickItem() {
        return canClickItem;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        logger.info("newView pos:{}", cursor.getPosition());

        ListItemWaterfallView itemView = null;
        // Both layouts must inflate to a ListItemWaterfallView, or the cast fails.
        if (Function.wallpaper_list_id_show.isEnable()) {
            itemView = (ListItemWaterfallView) layoutInflater.inflate(R.layout.inc_waterfall_item_debug,
                    null);
        } else {
            itemView = (ListItemWaterfallView) layoutInflater.inflate(R.layout.inc_waterfall_item, null);
        }

        itemView.setWallpaperOnclickListener(wallpaperClickListener);
        itemView.setDesignerOnclickListener(this);

        // Recorded so that onScrollStateChanged can reach each item's thumb views.
        thumbViews.add(itemView.getThumbView());
        photoThumbViews.add(itemView.getPhotoThumbView());

        return (View) itemView;
    }

    @Override
    protected void onContentChanged() {
        logger.debug("onContentChanged start={},obj={}",
                (getCursor() == null ? null : getCursor().getCount()), this);
        super.onContentChanged();
        // After the base class handles the change, the list is told to redraw so rows and getCount
        // match the cursor again.
        notifyDataSetChanged();
        logger.debug("onContentChanged end={},obj={}", (getCursor() != null ? getCursor().getCount()
                : null), this);
    }

    @Override
    public void onDesignerClick(View view) {
        if (!canClickItem) {
            return;
        }
        // The position is read from the tag that bindView stores on each item.
        int pos = (Integer) view.getTag();
        logger.info("onDesignerClick pos:{} getCursor().getCount():{}", pos, getCursor().getCount());

        // A stale tag is dropped; for example, tag 12 on a cursor that now has 10 rows returns
        // without navigating.
        if (pos < 0 || pos >= getCursor().getCount()) {
            return;
        }
        // The cursor is moved to the clicked row for the conversion and then put back, so any code
        // reading the cursor's current row sees it unchanged.
        int originPos = getCursor().getPosition();
        getCursor().moveToPosition(pos);

        /** @des 跳转到designerPersonalPageFragment */

        FragmentNavigator.getInstance().goToDesignerPersonalPageFragment(
                cursorToWallpaperLocalData(getCursor()));

        getCursor().moveToPosition(originPos);
    }

    /**
     * @des OnScrollListener 接口实现
     */
    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        logger.info("onScrollStateChanged scrollState:{}", scrollState);
        // State 0 counts as not scrolling, and every other value counts as scrolling.
        boolean isScrolling = scrollState != 0;

        for (WaterfallThumbView item : (ArrayList<WaterfallThumbView>) thumbViews) {
            item.setScrolling(isScrolling);
        }

        for (WaterfallPhotoThumbView item : (ArrayList<WaterfallPhotoThumbView>) photoThumbViews) {
            item.setScrolling(isScrolling);
        }
    }

    /**
     * Releases each view recorded in thumbViewMap, empties the map and the thumbnail list, then
     * swaps in no cursor so the old one is closed.
     */
    public void release() {
        for (String key : (Set<String>) thumbViewMap.keySet()) {
            ThumbView item = (ThumbView) thumbViewMap.get(key);
            item.relese();
        }
        thumbViewMap.clear();
        thumbViews.clear();
        reload(null);
    }

    /**
     * The swap is posted to the UI thread, so it happens after this method returns, not during the
     * call.
     */
    public void reload(final Cursor cursor) {
        logger.debug("reload() newCursor:{}", (cursor == null ? null : cursor.getCount()));
        // reload in ui thread
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            public final void run() {
                Cursor oldCursor = getCursor();
                swapCursor(cursor);
                // The old cursor is closed only if a different cursor replaced it and it is still
                // open; reloading the same cursor keeps it open.
                if (oldCursor != null && getCursor() != oldCursor && !oldCursor.isClosed()) {
                    oldCursor.close();
                }
            }
        });
    }

    public void setCanClickItem(boolean canClickItem) {
        this.canClickItem = canClickItem;
    }

    public void setUaEventGeter(UaEventProvider uaEventGetter) {
        this.uaEventGetter = uaEventGetter;
    }

    public void setWallpaperOnclickListener(WallpaperClickListener wallpaperOnclickListener) {
        this.wallpaperClickListener = wallpaperOnclickListener;
    }
}
