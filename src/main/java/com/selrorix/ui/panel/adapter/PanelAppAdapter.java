/*
 * Feeds the control panel's app grid from the selected items held by PanelAppManager, with a fixed
 * add item appended at the end. updateSelected releases the current items, fetches the selection,
 * links each folder icon to the folder view given through setFolderControl, and then notifies the
 * grid. Views come from ShopItemViews, and release frees per-folder adapters and download
 * listeners.
 */
package com.selrorix.ui.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.AddAppItem;
import app.wallpaper.DownloadServiceClient;
import app.wallpaper.FolderIcon;
import app.wallpaper.FolderView;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PanelAppManager;
import app.wallpaper.PanelItem;
import app.wallpaper.ShopItemViews;
import app.wallpaper.TaoBaoItem;

public class PanelAppAdapter extends BaseAdapter {
    private static Logger LOG = LoggerFactory.getLogger(PanelAppAdapter.class);

    private Context context;
    private FolderView folderControl;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 until the first updateSelected.
     */
    private List items=new ArrayList();
    private AddAppItem folderItem;


    public PanelAppAdapter(Context context,AddAppItem folderItem) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.folderItem = folderItem;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View converView, ViewGroup parent) {
        LOG.info("getView position:{}", pos);
        return ShopItemViews.createView(context,(PanelItem) items.get(pos),converView,pos, parent);
    }

    public void release() {

        for (Object object : items) {
            PanelItem item = (PanelItem) object;
            // Folders release their own adapters and TaoBaoItem entries are skipped. Every other
            // item, including the appended add item, has its download listener removed by panel
            // key.
            if (item instanceof FolderIcon) {
                ((FolderIcon) item).releaseAdapter();
            } else if (!(item instanceof TaoBaoItem)) {
                DownloadServiceClient.removeDownloadListener(DownloadServiceClient.buildPanelKey(item));

            }
        }
    }

    public void setFolderControl(FolderView folderControl) {
        this.folderControl = folderControl;
    }

    public void updateSelected() {
        LOG.debug("updateSelected");
        // The old items are released before the list is replaced, so their listeners are not left
        // registered.
        release();
        items=PanelAppManager.getInstance().getSelectedItems();
        for (Object obj : items) {
            PanelItem item = (PanelItem) obj;
            // Folders receive the current folderControl, which is null unless setFolderControl was
            // called earlier.
            if (item instanceof FolderIcon) {
                ((FolderIcon) item).setFolderView(folderControl);
            }
        }
        // The add item goes last, so it is the final cell and is included in the next release
        // pass.
        items.add(folderItem);
        notifyDataSetChanged();
    }
}
