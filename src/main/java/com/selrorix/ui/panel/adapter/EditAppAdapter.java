/*
 * Shows one page of a larger EditAppPerPageAdapter as an adapter of its own. Positions on this
 * page are shifted by page * pageSize, and every item and view request is forwarded to the shared
 * backing adapter.
 */
package com.selrorix.ui.panel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class EditAppAdapter extends BaseAdapter {
    private EditAppPerPageAdapter pageAdapter;
    private int page;
    private int pageSize;

    public EditAppAdapter(EditAppPerPageAdapter editAppPerPageAdapter,
            int pageSize, int page) {
        this.pageAdapter = editAppPerPageAdapter;
        this.page = page;
        this.pageSize = pageSize;
    }

    private int getPosition(int index) {
        return page * pageSize + index;
    }

    @Override
    public int getCount() {
        // A page whose full block lies below the item total gets pageSize entries, and any other
        // page gets the remainder. With 10 items and pageSize 4, page 1 gives 4 and page 2 gives
        // 10 % 4 = 2.
        return (pageAdapter.getCount() / pageSize > page ? pageSize : pageAdapter
                .getCount() % pageSize);
    }

    @Override
    public Object getItem(int position) {
        return pageAdapter.getItem(getPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return pageAdapter.getView(getPosition(position), convertView, parent);
    }

}
