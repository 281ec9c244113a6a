/*
 * Scans installed packages for lock-screen apps and lists each one's icon and label. initData runs
 * the scan through ThreadHelper.postDelayedSub after a 100 ms delay. It then swaps in the result
 * on the UI thread, tells the OnToggleListener whether any app was found and refreshes the list.
 * Until then removeApps is null and getCount reports 0, while getItem and getView need a completed
 * scan.
 */
package com.selrorix.homepage.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Lists installed non-system apps that request DISABLE_KEYGUARD, carry a lock-screen label and do
 * not belong to com.selrorix. Items are RemoveAppViewHolder objects.
 */
public class RemoveAppListAdapter extends BaseAdapter {
	private static Logger logger = LoggerFactory.getLogger(RemoveAppListAdapter.class);
	/**
	 * Null until the first scan completes; resetData empties it in place.
	 */
	ArrayList removeApps;
	OnToggleListener dataObserver;

	/**
	 * Does nothing: the context is not kept, and data arrives only through initData.
	 */
	public RemoveAppListAdapter(Context context) {
	}

	/**
	 * Queries PackageManager once per installed package, so initData calls it from the task it
	 * posts rather than from the UI thread.
	 */
	final ArrayList getRemoveAppList(Context context) {
		ArrayList list = new ArrayList();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packList = pm.getInstalledPackages(0);
		logger.debug("getRemoveAppList begin");
		for (int i = 0; i < packList.size(); i++) {
			PackageInfo pi = (PackageInfo) packList.get(i);
			// skip system apps
			int flag = pi.applicationInfo.flags & 0x1;
			if (flag > 0) {
				continue;
			}
			String permission = "android.permission.DISABLE_KEYGUARD";
			boolean fByPermistions = false;
			String[] permissions = null;
			try {
				// 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions. A
				// package removed since the listing throws, is logged and is skipped, because
				// permissions stays null.
				permissions = pm.getPackageInfo(pi.packageName, 4096).requestedPermissions;
			} catch (PackageManager.NameNotFoundException e) {
				logger.warn("getRemoveAppList[e={}]", e);
			}
			if (permissions != null) {
				for (int k = 0; k < permissions.length; k++) {
					// This is a substring match, so any requested permission whose name contains
					// DISABLE_KEYGUARD counts.
					if (!permissions[k].contains(permission)) {
						continue;
					}
					fByPermistions = true;
					break;
				}
			}
			if (!fByPermistions) {
				continue;
			}
			String label = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
			Drawable icon = pi.applicationInfo.loadIcon(context.getPackageManager());
			// Apps with an empty label or no icon are left out.
			if ((TextUtils.isEmpty(label)) || (icon == null)) {
				continue;
			}
			if ((label.contains("锁屏")) && (!pi.packageName.contains("com.selrorix"))) {
				RemoveAppViewHolder holder = new RemoveAppViewHolder(this);
				// The holder's name field carries the package name and its packageName field
				// carries the label, and getItemPkgName and getView read them that way.
				holder.name = pi.packageName;
				holder.packageName = label;
				holder.icon = icon;
				list.add(holder);
				logger.debug("getRemoveAppList[index={},lable={}]", Integer.valueOf(list.size()), label);
			}
		}
		logger.debug("getRemoveAppList end");
		return list;
	}

	@Override
	public int getCount() {
		return this.removeApps == null ? 0 : this.removeApps.size();
	}

	@Override
	public Object getItem(int position) {
		return this.removeApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the package name stored in the item's name field, or null when the item is null.
	 */
	public String getItemPkgName(int position) {
		String packageName = null;
		RemoveAppViewHolder holder = (RemoveAppViewHolder) getItem(position);
		if (holder != null) {
			packageName = holder.name;
		}
		return packageName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Drawable icon = ((RemoveAppViewHolder) this.removeApps.get(position)).icon;
		LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
		// A recycled row is reused, but both views are looked up again on each call since no
		// holder is attached.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.inc_setting_remove_app_item, null);
		}
		((ImageView) convertView.findViewById(R.id.remove_icon)).setImageDrawable(icon);
		((TextView) convertView.findViewById(R.id.remove_lable)).setText(((RemoveAppViewHolder) this.removeApps.get(position)).packageName);
		return convertView;
	}

	public void initData(final Context context) {
		ThreadHelper.getInstance().postDelayedSub(new Runnable() {
			@Override
			public final void run() {
				final ArrayList list = RemoveAppListAdapter.this.getRemoveAppList(context);
				ThreadHelper.getInstance().runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						RemoveAppListAdapter.this.removeApps = list;
						if (RemoveAppListAdapter.this.dataObserver != null) {
							// The observer receives true when at least one app was found and false
							// for an empty list.
							RemoveAppListAdapter.this.dataObserver.onToggle(RemoveAppListAdapter.this.removeApps.size() > 0);
						}
						RemoveAppListAdapter.this.notifyDataSetChanged();
					}
				});
			}
		}, 100L);
	}

	public void resetData() {
		// A null list (before initData) stays null, but the refresh still runs.
		if (this.removeApps != null) {
			this.removeApps.clear();
		}
		notifyDataSetChanged();
	}

	public void setDataObserver(OnToggleListener dataObserver) {
		this.dataObserver = dataObserver;
	}
}
