/*
 * Builds and shows the ongoing download notification through a NotificationHelper, using one fixed
 * id so that show2 and cancel address the same entry. setProgress records the latest count and
 * whether it rose or fell, and show2 formats that count into the notification's title.
 */
package com.fenrovel.component.download;

import android.app.Notification;
import android.content.Context;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.NotificationHelper;
import com.fenrovel.planting.utils.DownloadUtil;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadNotification {
	private Logger log = LoggerFactory.getLogger(DownloadNotification.class);
	private NotificationHelper notificationManager;
	private int notificationId;
	private Context context;
	private List listeners;
	private AtomicInteger progressCount = new AtomicInteger(0);
	private AtomicInteger progressDirection = new AtomicInteger(0);
	private Notification notification;
	private String title;
	public DownloadNotification(NotificationHelper notificationHelper) {
		if(notificationHelper == null){
			throw new IllegalArgumentException("notificationManager can't be null!");
		}
		
		// Fixed id shared by show2 and cancel, so cancel removes whatever show2 posted.
		this.notificationId = 34562;
		this.notificationManager = notificationHelper;
		this.context = ProviderRegistry.getContext();
		this.listeners = new ArrayList();
	}
	
	public final void cancel(){
		this.notificationManager.cancelNotification(this.notificationId);
	}
	
	/**
	 * Ignores a repeated value; otherwise stores it and sets progressDirection to 1 when it rose
	 * or -1 when it fell. For example, 40 followed by 25 gives -1.
	 */
	public final void setProgress(int progress){
		int temp = this.progressCount.get();
		if(temp != progress){
			this.progressCount.set(progress);
			if(progress > temp){
				this.progressDirection.set(1);
			}else {
				this.progressDirection.set(-1);
			}
			
			progress = this.progressCount.get();
			for (Object listener : this.listeners) {
			}
		}
	}
	
	/**
	 * Ticker text is set only when needTip is true, and a null title is formatted as an empty
	 * string.
	 */
	public final void show2(String title, EnumUtil.DownloadType type, boolean needTip) {
		this.title = title;
		this.log.debug("[show(.)] [title:{}]", this.title);
		String str_title = this.title;
		if(str_title == null){
			str_title = "";
		}
		
		String str_content = String.format(context.getString(R.string.some_start_download), str_title);
		this.notification = new Notification(android.R.drawable.stat_sys_download, needTip ? str_content : null, System.currentTimeMillis());
		// FLAG_NO_CLEAR keeps the entry from being removed by the user's clear-all action.
		this.notification.flags |= Notification.FLAG_NO_CLEAR;
		this.notification.contentIntent = DownloadUtil.getDownloadPendingIntent(type);
		str_title = String.format(context.getString(R.string.n_downloading), this.progressCount.get());
		str_content = this.context.getString(R.string.click_open_download_center);
		this.notification.setLatestEventInfo(this.context, str_title, str_content,
			DownloadUtil.getDownloadPendingIntent(type));
		// setLatestEventInfo fills contentView, and the notification is posted only when that
		// produced a view.
		if(this.notification.contentView != null){
			this.notificationManager.showNotification(this.notificationId, this.notification);
		}
	}
}
