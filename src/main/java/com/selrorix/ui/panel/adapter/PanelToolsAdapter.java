package com.selrorix.ui.panel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorix.R;

import java.util.List;

import app.wallpaper.PanelItem;

/**
 * The tool row of the panel: each tool's icon and title.
 */
public class PanelToolsAdapter extends BaseAdapter {
    private final List<PanelItem> tools;

    public PanelToolsAdapter(List<PanelItem> tools) {
        this.tools = tools;
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    @Override
    public Object getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.control_panel_tool_item, parent, false);
        }
        PanelItem tool = tools.get(position);
        ((ImageView) view.findViewById(R.id.imageview)).setImageDrawable(tool.getIcon());
        ((TextView) view.findViewById(R.id.textview)).setText(tool.getTitle());
        return view;
    }
}
