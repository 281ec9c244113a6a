/*
 * Backs the app-editing grid with a list of PanelItem entries. Each entry is drawn as a masked
 * icon, a title and a selection marker whose drawable level follows the item's enabled state. The
 * list can be emptied through clearData or swapped through setList, and the constructor also
 * derives a pixel item size and a gap size from the screen metrics.
 */
package com.selrorix.ui.panel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorix.R;

import java.util.List;

import app.wallpaper.IconRounder;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PanelItem;

public class EditAppPerPageAdapter extends BaseAdapter {
    private static Logger LOG = LoggerFactory.getLogger(EditAppPerPageAdapter.class);
    private List items;
    private Context context;
    private LayoutInflater inflater;
    private int itemSize = 53;
    private int spacing = 0;

    public EditAppPerPageAdapter(Context context, List list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Converts 53 density-independent pixels to pixels, so a density of 3.0 gives 159.
        itemSize = (int) (53 * context.getResources().getDisplayMetrics().density);
        // Splits the width left over by four items into eight equal gaps. On a 1080-pixel screen
        // with 159-pixel items, (1080 - 636) / 8 = 55 after integer truncation.
        spacing = (screenWidth - itemSize * 4) / 8;
        // A screen too narrow for four items would give a negative gap, so the gap is clamped to
        // zero.
        if (spacing < 0) {
            spacing = 0;
        }
        this.items = list;
    }

    public void clearData() {
        // Clears the list object that was passed in, so any caller holding that same list sees it
        // emptied too.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Drawable icon = IconRounder
                .applyIconMask(((PanelItem) items.get(position)).getIcon());

        if (convertView == null) {
            // A recycled row is reused as it is; only a missing row is inflated, and it is
            // inflated without a parent.
            convertView = this.inflater.inflate(R.layout.inc_app_item, null);
        }

        ImageView select = (ImageView) convertView.findViewById(R.id.item_select_img);
        // A fresh selection drawable is loaded on each bind, and its level is set to 1 for enabled
        // items and 0 otherwise.
        Drawable selectedDrawable = context.getResources().getDrawable(
                R.drawable.panel_app_select);
        select.setImageDrawable(selectedDrawable);
        if (((PanelItem) items.get(position)).isEnabled()) {
            selectedDrawable.setLevel(1);
        } else {
            selectedDrawable.setLevel(0);
        }

        ImageView iv = (ImageView) convertView.findViewById(R.id.imageview);
        iv.setImageDrawable(icon);
        TextView tv = (TextView) convertView.findViewById(R.id.textview);
        tv.setText(((PanelItem) items.get(position)).getTitle());
        return convertView;
    }

    public void setList(List list) {
        // Replaces the list without calling notifyDataSetChanged, so callers must trigger the
        // refresh themselves.
        items = list;
    }
}
