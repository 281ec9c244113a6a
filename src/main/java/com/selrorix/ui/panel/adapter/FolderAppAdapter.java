/*
 * Lays out folder contents as rows of four cells and pads the last row with blank shop-item cells
 * so the grid ends on a full row. Real items are drawn by ShopItemViews, and release unregisters
 * the download listener keyed to each item.
 */
package com.selrorix.ui.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrorix.R;

import java.util.List;

import app.wallpaper.DownloadServiceClient;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PanelItem;
import app.wallpaper.ShopItemViews;

public class FolderAppAdapter extends BaseAdapter {
    private static Logger LOG = LoggerFactory.getLogger(FolderAppAdapter.class);
    private Context context;
    private LayoutInflater inflater;
    private List items;

    public FolderAppAdapter(Context context, List list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    @Override
    public int getCount() {
        // Rounds the item count up to a multiple of four: 9 items give 8 + 4 = 12 cells, 8 items
        // give 8, and an empty list gives 0.
        int count = items.size() / 4 * 4;
        // 不足一排补齐一排
        if (items.size() % 4 > 0) {
            count += 4;
        }
        return count;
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
        LOG.info("getView_position:{},converView={},parent={}", pos, converView, parent);
        if (pos >= items.size()) { // 补齐剩余单元格
            // Padding cells past the real items are freshly inflated on every call, and the
            // recycled view is ignored.
            return inflater.inflate(R.layout.control_panel_shop_item, null);
        }

        return ShopItemViews
                .createView(context, (PanelItem) items.get(pos), converView, pos, parent);
    }

    public void release() {
        // Removes the download listener registered under each item's panel key, with every entry
        // cast to PanelItem.
        for (Object object : items) {
            PanelItem item = (PanelItem) object;
            DownloadServiceClient.removeDownloadListener(DownloadServiceClient.buildPanelKey(item));
        }
    }
}
