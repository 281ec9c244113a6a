package com.selrorix.homepage.list;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.selrorix.homepage.view.ListItemWaterfallView;

/**
 * The state of a wallpaper list that its items read and change: the edit mode with the ids
 * picked for deleting, and the downloads of the items.
 */
public interface WallpaperListCallback {
    boolean isEditing();

    void onEditStateChanged(boolean editing);

    boolean hasSelected();

    void addToDelete(String id);

    void removeFromDelete(String id);

    void removeAllFromDelete();

    boolean containsInDeleting(String id);

    void performDeleteAction();

    void onBindLocalData(ListItemWaterfallView view, WallpaperLocalData localData);

    void pause(CustomerDownloadTaskData data);

    void triggerDownload(CustomerDownloadTaskData data, boolean autoStart);
}
