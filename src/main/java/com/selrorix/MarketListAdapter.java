package com.selrorix;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovel.planting.utils.IntentHelper;

import java.util.List;

/**
 * The market dialog's grid: a market entry (checked) shows its store's icon and name and opens the
 * store; the direct entry shows its own icon and label. A tap also reaches the outside listener,
 * with the item as the view's tag, and closes the dialog.
 */
public class MarketListAdapter extends BaseAdapter implements View.OnClickListener {

    private final List items;
    private final Dialog dialog;
    private View.OnClickListener outsideOnClickListener;

    public MarketListAdapter(List items, Dialog dialog) {
        this.items = items;
        this.dialog = dialog;
    }

    public final void setOutsideOnClickListener(View.OnClickListener listener) {
        this.outsideOnClickListener = listener;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.layout_market_item, parent, false);
        ResolveItem item = (ResolveItem) items.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.market_item_circle_image);
        TextView name = (TextView) view.findViewById(R.id.market_item_app_name);
        if (item.isChecked()) {
            PackageManager pm = context.getPackageManager();
            icon.setImageDrawable(item.getResolveInfo().loadIcon(pm));
            name.setText(item.getResolveInfo().loadLabel(pm));
        } else {
            icon.setImageResource(item.getIconRes());
            name.setText(item.getLabel());
        }
        view.setTag(item);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        ResolveItem item = (ResolveItem) view.getTag();
        if (item.isChecked()) {
            IntentHelper.startActivityUnchecked(view.getContext(), item.getIntent());
        }
        if (outsideOnClickListener != null) {
            outsideOnClickListener.onClick(view);
        }
        dialog.dismiss();
    }
}
