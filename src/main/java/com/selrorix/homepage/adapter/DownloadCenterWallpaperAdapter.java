/*
 * Shows downloaded wallpapers in a waterfall list. Each download-task row is joined with its
 * catalogue item, and progress from the shared download provider is passed to the matching item
 * view. The constructor registers the adapter as a download listener and release() unregisters it,
 * so release must run when the list goes away. Bound views are stored by wallpaper id, and the
 * download callbacks look them up by task id, which triggerDownload sets to that same id. In edit
 * mode a set of selected ids is built through addToDelete and removeFromDelete, and
 * performDeleteAction works on that set.
 */
package com.selrorix.homepage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.perference.PetSysStatusPreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.impl.WallpaperClickListener;
import com.selrorix.homepage.list.WallpaperListCallback;
import com.selrorix.homepage.view.DownloadWallpaperWaterfallView;
import com.selrorix.homepage.view.ListItemWaterfallView;
import com.selrorix.view.ThumbView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperDownloadManager;

public class DownloadCenterWallpaperAdapter extends AbstractWaterfallAdapter implements DownloadListener, WallpaperClickListener, WallpaperListCallback {
    private Logger logger = LoggerFactory.getLogger("DownloadCenterWallpaperAdapter");
    private LayoutInflater inflater;
    private EditModeHolder editController;
    /**
     * Ids selected for deletion, held as Strings in a raw Set. performDeleteAction reads this set
     * but does not clear it; removeAllFromDelete does.
     */
    private Set deletingIds = new HashSet();
    /**
     * Maps a wallpaper id to the item view last bound for it. Entries are added in onBindLocalData
     * and not removed in this class.
     */
    private Map viewsById = new HashMap();
    private Handler handler = null;

    public DownloadCenterWallpaperAdapter(Context context, Cursor cursor, EditModeHolder editable) {
        super(context, cursor);
        logger.debug("DownloadCenterWallpaperAdapter constructor");
        this.mContext = context;
        this.editController = editable;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The Handler is bound to the main looper, so its messages are handled on the UI thread
        // and forwarded to doHandleMessage.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                doHandleMessage(msg);
            }
        };
        // Registers this adapter with the shared download provider; release() removes it again.
        ProviderRegistry.getNewDownload().addListener(this);
    }

    private void doHandleMessage(Message message) {
    }

    public void addToDelete(String id) {
        this.deletingIds.add(id);
    }

    public boolean containsInDeleting(String id) {
        return this.deletingIds.contains(id);
    }

    /**
     * Decodes the download-task row, then queries the item store by the same id. When an item row
     * exists, its user id, designer, designer portrait, download count, comment count and liked
     * flag are copied onto the task data. The task data is returned even when no item row is
     * found.
     */
    public WallpaperLocalData cursorToWallpaperLocalData(Cursor cursor) {
        CustomerDownloadTaskData wallpaperData = ProviderRegistry.getDatabase().getDownloadTaskStore().fromCursor(cursor);
        Cursor wallpaper = ProviderRegistry.getDatabase().getItemStore().queryCursorById(wallpaperData.getId());
        if (wallpaper != null && wallpaper.getCount() > 0) {
            // Moves the fresh cursor from before-first to its first row; only that row is read.
            wallpaper.moveToNext();
            WallpaperLocalData photo = ProviderRegistry.getDatabase().getItemStore().fromCursor(wallpaper);
            wallpaperData.setUserId(photo.getUserId());
            logger.info("cursorToWallpaperLocalData Designer:{}", photo.getDesigner());
            wallpaperData.setDesigner(photo.getDesigner());
            wallpaperData.setDesignerPortrait(photo.getDesignerPortrait());
            wallpaperData.setDownload(photo.getDownload());
            wallpaperData.setCommentCount(photo.getCommentCount());
            wallpaperData.setLiked(photo.getLiked());
        }
        // The item cursor is closed whether or not it had rows, so nothing leaks when the lookup
        // comes back empty.
        if (wallpaper != null) {
            wallpaper.close();
        }
        return wallpaperData;
    }

    /**
     * True once at least one id has been selected.
     */
    public boolean hasSelected() {
        return (this.deletingIds != null) && (this.deletingIds.size() > 0);
    }

    /**
     * With no edit controller, the list never counts as editing.
     */
    public boolean isEditing() {
        if (this.editController != null) {
            return this.editController.isEdit();
        }
        return false;
    }

    /**
     * The wallpaper_list_id_show feature flag picks the debug layout or the normal one. Both are
     * cast to ListItemWaterfallView, so both layouts need that view type at the root. The adapter
     * becomes the view's state observer and also handles both wallpaper and designer clicks.
     */
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = null;
        if (Function.wallpaper_list_id_show.isEnable()) {
            view = inflater.inflate(R.layout.inc_mywallpaper_debug, null);
        } else {
            view = inflater.inflate(R.layout.inc_mywallpaper, null);
        }
        ListItemWaterfallView itemView = (ListItemWaterfallView) view;
        itemView.setStateObserver(this);
        itemView.setWallpaperOnclickListener(this);
        itemView.setDesignerOnclickListener(this);
        return view;
    }

    /**
     * Null data is logged and skipped. Otherwise the view is stored under the wallpaper id so the
     * download callbacks can reach it, and a later bind for the same id replaces the earlier view.
     */
    public void onBindLocalData(ListItemWaterfallView listItemWaterfallView, WallpaperLocalData localData) {
        if (localData == null) {
            logger.error("onBindLocalData == null.");
            return;
        }
        this.viewsById.put(localData.getId(), listItemWaterfallView);
    }

    public boolean onCancel(DownloadTask downloadTask) {
        return false;
    }

    protected void onContentChanged() {
        logger.debug("onContentChanged");
        super.onContentChanged();
    }

    /**
     * Rebinds every row so the items pick up the new edit state.
     */
    public void onEditStateChanged(boolean status) {
        notifyDataSetChanged();
    }

    /**
     * The stored view is cast to DownloadWallpaperWaterfallView, which assumes bound items are of
     * that type. When a download fails, its view is paused. Ids with no bound view are ignored.
     */
    public boolean onException(DownloadTask downloadTask, TaskException exception) {
        DownloadWallpaperWaterfallView downloawaterfall3 = (DownloadWallpaperWaterfallView) this.viewsById.get(downloadTask.getTaskId());
        if (downloawaterfall3 != null) {
            downloawaterfall3.pause();
        }
        return false;
    }

    public boolean onFinish(DownloadTask downloadTask) {
        // When a download finishes, the view for the task id is told. Ids with no bound view are
        // ignored.
        DownloadWallpaperWaterfallView downloawaterfall3 = (DownloadWallpaperWaterfallView) this.viewsById.get(downloadTask.getTaskId());
        if (downloawaterfall3 != null) {
            downloawaterfall3.downloadFinish(downloadTask.getTaskId());
        }
        return false;
    }

    public boolean onRun(DownloadTask downloadTask, long totalSize, long doneSize) {
        DownloadWallpaperWaterfallView downloawaterfall3 = (DownloadWallpaperWaterfallView) this.viewsById.get(downloadTask.getTaskId());
        if (downloawaterfall3 != null) {
            logger.debug("onRun={},per={}/{}", downloadTask.getTaskId(), doneSize, totalSize);
            // Percent from bytes, for example 512 of 2048 gives 25; multiplying before dividing
            // keeps precision, and a zero total reports 0.
            downloawaterfall3.updateProgress(downloadTask.getTaskId(), totalSize > 0 ? (int) (doneSize * 100L / totalSize) : 0);
        }
        return false;
    }

    public void onSizeChanged(DownloadTask downloadTask, long oldSize, long newSize) {
    }

    public boolean onStart(DownloadTask downloadTask) {
        return false;
    }

    /**
     * The list position is read from the clicked view's Integer tag, so the item view must set
     * that tag. The preview opens in "download" mode at that position.
     */
    @Override
    public void onWallpaperClick(View v) {
        Bundle args = new Bundle();
        args.putInt("pos", ((Integer) v.getTag()).intValue());
        args.putString("type", "download");
        FragmentNavigator.getInstance().goToPreviewFragment(args);
    }

    /**
     * The task is found by the zip file's path. Any failure, including no task existing for that
     * path, is logged and swallowed.
     */
    public void pause(CustomerDownloadTaskData data) {
        try {
            this.logger.debug("pause={}", data.getZipFile().getPath());
            ProviderRegistry.getNewDownload().getTask(data.getZipFile().getPath()).pause();
        } catch (Throwable throwable) {
            this.logger.warn("", throwable);
        }
    }

    /**
     * For each selected id, the download is stopped, a delete_wallpaper stat event is logged and
     * the id is removed from the settings store. Ids starting with "-" also clear the local
     * wallpaper preference. For a selection of "42" and "-3", the debug string becomes ":42:-3" or
     * ":-3:42", because HashSet order is not fixed.
     */
    public void performDeleteAction() {
        logger.debug("removeMyPaper()");
        StringBuilder deletedIds = new StringBuilder();
        for (String id : (Set<String>) this.deletingIds) {
            deletedIds.append(":").append(id);
            WallpaperDownloadManager.getInstance().stopTask(id);
            IUaMap map = UaTracker.creatUaMap();
            map.append("id", id);
            UaTracker.log(UaEvent.delete_wallpaper, map);
            ProviderRegistry.getUI().getSettingsStore().removeMyPaper(id);
            if (id.startsWith("-")) {
                PetSysStatusPreference.getInstance().clearLocalWallpaper();
            }
        }
        // This runs after the loop, so getNextWallpaper is read once the removals are done. The
        // current wallpaper changes only if it was one of the deleted ids.
        String curTheme = WallpaperSetting.getWallpaper();
        if (this.deletingIds.contains(curTheme)) {
            WallpaperSetting.setNextTheme(ProviderRegistry.getUI().getSettingsStore().getNextWallpaper());
        }
        this.logger.debug("[DEL]deleteAllAlphaImage:ids" + deletedIds.toString());
    }

    public void refreshUseWallpaperStatus() {
        for (String wallpaperId : (Set<String>) this.viewsById.keySet()) {
            this.viewsById.get(wallpaperId);
        }
    }

    /**
     * Frees every thumbnail, empties the map, then detaches this adapter from the downloads.
     */
    public void release() {
        logger.debug("release()");
        Map thumbViewItems = getThumbViewMap();
        for (String thumbViewKey : (Set<String>) thumbViewItems.keySet()) {
            ((ThumbView) thumbViewItems.get(thumbViewKey)).relese();
        }
        thumbViewItems.clear();
        ProviderRegistry.getNewDownload().removeListener(this);
    }

    public void removeAllFromDelete() {
        this.deletingIds.clear();
    }

    public void removeFromDelete(String id) {
        this.deletingIds.remove(id);
    }

    /**
     * Builds a high-priority task from the item's zip file, after resetting the zip file's status
     * to "0". The download type is mapped through valueOfDefault.
     */
    public void triggerDownload(CustomerDownloadTaskData data, boolean autoStart) {
        logger.debug("triggerDownload={}", data.getId());
        DownloadBuilder builder = new DownloadBuilder();
        data.getZipFile().setStatus("0");
        builder.setFileData(data.getZipFile());
        builder.setName(data.getId());
        builder.setPriority(EnumUtil.DownloadPriority.high);
        builder.setType(EnumUtil.DownloadType.valueOfDefault(data.getDownloadType()));
        builder.setTaskData(data);
        builder.setTag(data.getName());
        DownloadTask task = ProviderRegistry.getNewDownload().createTask(builder);
        // The task id is set to the item id so that onRun, onFinish and onException can find the
        // view stored under that id.
        task.setTaskId(data.getId());
        // "wallpaper" items are handed to WallpaperDownloadManager rather than started here; every
        // other type starts at once.
        if ("wallpaper".equals(data.getType())) {
            WallpaperDownloadManager.getInstance().bindTask(task, data);
        } else {
            task.start();
        }
    }
}
