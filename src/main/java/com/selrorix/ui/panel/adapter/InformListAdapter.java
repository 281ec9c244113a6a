/*
 * Binds a list of NotificationData records to rows that show a name, a description, an empty time
 * label and an icon. Each row view carries an InformViewHolder in its tag. A recycled view is
 * reused only when its tag is such a holder and is not marked dirty; otherwise a new row is
 * inflated. The icon comes from the record's images at position "0", with a bundled logo when
 * there is none.
 */
package com.selrorix.ui.panel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.NotificationImage;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.planting.utils.BitmapUtils;
import com.selrorix.R;

import java.util.Iterator;
import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class InformListAdapter extends BaseAdapter {

	private static Logger LOG = LoggerFactory.getLogger(InformListAdapter.class);
	private List informs;
	private Context context;

	public InformListAdapter(List notifications, Context context) {
		this.context = context;
		this.informs = notifications;

	}

	@Override
	public int getCount() {
		return this.informs.size();
	}

	@Override
	public Object getItem(int position) {
		return informs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

	    InformViewHolder holder = null;
		// A recycled view without an InformViewHolder tag cannot be reused. A fresh row is
		// inflated instead, and its child views are cached in a new holder.
		if (convertView == null || !(convertView.getTag() instanceof InformViewHolder)) {

			LayoutInflater newInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = newInflater.inflate(R.layout.control_panel_inform_item, null);
			holder = new InformViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_image);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			holder.content = (TextView) convertView.findViewById(R.id.inform_content);
			holder.time = (TextView) convertView.findViewById(R.id.inform_time);
			holder.dirty = false;

			convertView.setTag(holder);

		} else {
            holder = (InformViewHolder) convertView.getTag();
            // A holder flagged through markDirty forces a new row, so the old view is dropped and
            // a clean holder replaces it.
            if (holder.isDirty()) {
                // 已经是脏的数据，需要重新生成
                LayoutInflater newInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = newInflater.inflate(R.layout.control_panel_inform_item, null);
                holder = new InformViewHolder(this);
                holder.icon = (ImageView) convertView.findViewById(R.id.app_image);
                holder.name = (TextView) convertView.findViewById(R.id.app_name);
                holder.content = (TextView) convertView.findViewById(R.id.inform_content);
                holder.time = (TextView) convertView.findViewById(R.id.inform_time);
                holder.dirty = false;

                convertView.setTag(holder);
            }
         }
		NotificationData notification2 = (NotificationData) informs.get(position);

		// A null entry leaves the row showing whatever the reused view last held.
		if (null != notification2) {
		    holder.getName().setText(notification2.getName());
		    holder.getContent().setText(notification2.getDescription());
		    holder.getTime().setText("");
			try {
				boolean flag = false;
				Iterator itor = notification2.getImageList().iterator();
				// Every image whose position is "0" is decoded and set in turn, so with several
				// matches the last one stays shown. Images at other positions are skipped.
				while (itor.hasNext()) {
					NotificationImage notificationImage = (NotificationImage) itor.next();
					NotificationImage tm = notificationImage;
					if (!"0".equals(tm.getPos())) {
                        continue;
                    }
					// The file path is resolved through PathHelper and decoded on every bind, with
					// no caching in this adapter.
					Bitmap bitmap = BitmapUtils.decodeFile(PathHelper.getResourcePath(tm.getImage().getPath()));

					holder.getIcon().setImageBitmap(bitmap);

					flag = true;

				}
				
				// Used when no image had position "0".
				if (!flag) {
				    LOG.debug("no icon use selrorix_logo");
				    holder.getIcon().setImageResource(R.drawable.panel_selrorix_logo);
				}
			} catch (Exception e) {

				// Any failure while reading images, such as a null image list, is logged. The row
				// is then returned with whatever icon it already had.
				LOG.error("[getView] pos:{} icon exception:{}", position, e.toString());
			}
		}
		return convertView;
	}
}
