/*
 * Holds the optional parent view and listeners that LargeGallery reads while it binds images and
 * changes pages. All fields start null, and the gallery checks each listener for null before
 * calling it. Only setBindListener returns this for chaining; the other setters return nothing.
 */
package com.taobao.newxp.view.largeimage;

import android.view.View;

import com.taobao.newxp.controller.XpListenersCenter;
import com.taobao.newxp.view.WidgetConfig;

public class LargeGalleryConfig implements WidgetConfig {
	private View parentView;
	private XpListenersCenter.LargeGalleryBindListener bindListener;
	private XpListenersCenter.onPageChangedListener pageChangedListener;

	public XpListenersCenter.LargeGalleryBindListener getBindListener() {
		return bindListener;
	}

	public XpListenersCenter.onPageChangedListener getPageChangedListener() {
		return pageChangedListener;
	}

	/**
	 * Passed as the third argument of every page-changed callback.
	 */
	public View getParent() {
		return parentView;
	}

	public LargeGalleryConfig setBindListener(
			XpListenersCenter.LargeGalleryBindListener bindListener) {
		this.bindListener = bindListener;
		return this;
	}

	public void setPageChangedListener(
			XpListenersCenter.onPageChangedListener pageChangedListener) {
		this.pageChangedListener = pageChangedListener;
	}

	public void setParent(View parent) {
		this.parentView = parent;
	}
}
