/*
 * Waterfall grid adapter for a user's liked wallpapers, with a multi-select edit mode. Each item
 * comes from an in-memory ListBackedCursor when possible, and from the item store otherwise.
 * Tapping a wallpaper opens the preview at that position with the current tag type and user id. In
 * edit mode, callers add and remove ids in deletingIds. performDeleteAction then sends one
 * asynchronous unlike request for all of them, clears their like flags locally, lowers the
 * account's count and refreshes the grid.
 */
package com.selrorix.homepage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.protocol.WallpaperLikeCommitProtocol;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.util.function.Function;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.impl.WallpaperClickListener;
import com.selrorix.homepage.list.ListBackedCursor;
import com.selrorix.homepage.list.WallpaperListCallback;
import com.selrorix.homepage.view.ListItemWaterfallView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.Placeholder;
import app.wallpaper.WallpaperSourceRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PersonalLikedWallpaperAdapter extends AbstractWaterfallAdapter implements WallpaperClickListener,
		WallpaperListCallback {

	private Logger logger = null;

	private LayoutInflater inflater;

	/**
	 * Source of the edit state. When it is null, isEditing always returns false.
	 */
	private EditModeHolder editController;

	private String userId;

	/**
	 * Ids marked for removal. Being a set, an id marked twice is counted once when the account
	 * count is reduced.
	 */
	private Set deletingIds = new HashSet();

	/**
	 * Sent as the "type" argument to the preview screen. changeTag swaps it, and the change takes
	 * effect on the next tap.
	 */
	private String tagType = "designerLike";

	public PersonalLikedWallpaperAdapter(Context context, Cursor cursor, String userId, EditModeHolder editController) {
		super(context, cursor);
		logger = LoggerFactory.getLogger("PersonalPageWallpaperAdapter");
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.editController = editController;
		this.userId = userId;
		setWallpaperOnclickListener(this);
	}

	@Override
	public void addToDelete(String id) {
		this.deletingIds.add(id);
	}

	public void changeTag(String tagType) {
		this.tagType = tagType;
	}

	@Override
	public boolean containsInDeleting(String id) {
		return this.deletingIds.contains(id);
	}

	@Override
	public WallpaperLocalData cursorToWallpaperLocalData(Cursor cursor) {
		// A list-backed cursor hands back its current item directly, with no database read.
		if (cursor instanceof ListBackedCursor) {
			return (WallpaperLocalData) ((ListBackedCursor) cursor).currentItem();
		}
		return ProviderRegistry.getDatabase().getItemStore().fromCursor(cursor);
	}

	@Override
	public boolean hasSelected() {
		// True once at least one id is marked.
		return deletingIds != null && deletingIds.size() > 0;
	}

	@Override
	public boolean isEditing() {
		return editController != null ? editController.isEdit() : false;
	}

	@Override
	public View newView(Context context, Cursor data, ViewGroup parent) {
		ListItemWaterfallView v;
		// The debug layout is used while the wallpaper_list_id_show function flag is enabled.
		if (Function.wallpaper_list_id_show.isEnable()) {
			v = (ListItemWaterfallView) inflater.inflate(R.layout.inc_liked_wallpaper_item_debug, null);
		} else {
			v = (ListItemWaterfallView) inflater.inflate(R.layout.inc_liked_wallpaper_item, null);
		}
		// The adapter itself receives the row's state callbacks and both its wallpaper and
		// designer click callbacks.
		v.setStateObserver(this);
		v.setWallpaperOnclickListener(this);
		v.setDesignerOnclickListener(this);
		return v;
	}

	@Override
	public void onBindLocalData(ListItemWaterfallView view, WallpaperLocalData localData) {
	}

	@Override
	protected void onContentChanged() {
		// The row count is taken before super runs, so the log shows the count from before the
		// refresh.
		int start = (getCursor() != null ? getCursor().getCount() : 0);
		logger.debug("onContentChanged start={},obj={}", start, this);
		super.onContentChanged();
		logger.debug("onContentChanged end,obj={}", this);

	}

	@Override
	public void onEditStateChanged(boolean currentEdit) {
		// Rebinds every visible row so each one picks up the new edit state.
		notifyDataSetChanged();
	}

	@Override
	public void onWallpaperClick(View v) {
		Bundle args = new Bundle();
		args.putString("type", tagType);
		// The clicked view's tag must be an Integer position, or this cast fails.
		args.putInt("pos", (Integer) v.getTag());
		args.putString("uid", userId);
		FragmentNavigator.getInstance().goToPreviewFragment(args);
	}

	@Override
	public void pause(CustomerDownloadTaskData execData) {
		logger.debug("pause");

	}

	@Override
	public void performDeleteAction() {
		logger.debug("removeMyPaper()");
		// ids only feeds the debug log. For example, marks {"7","9"} give ":7:9", in the set's
		// unspecified iteration order.
		StringBuilder ids = new StringBuilder();
		List ida = new ArrayList();
		Iterator it = this.deletingIds.iterator();
		while (it.hasNext()) {
			String data = (String) it.next();
			ida.add(data);
			ids.append(":").append(data);
		}
		Placeholder placeholder = new Placeholder();
		WallpaperSourceRepository repository = new WallpaperSourceRepository();
		WallpaperLikeCommitProtocol wallpaperLikeProtocol2 = new WallpaperLikeCommitProtocol();
		wallpaperLikeProtocol2.setIdList(ida);
		wallpaperLikeProtocol2.setType("wallpaper");
		// "0" marks the ids as not liked. The null callback means nothing handles the server's
		// reply here.
		wallpaperLikeProtocol2.setLike("0");
		ProviderRegistry.getServer().sendProtocolAsync(wallpaperLikeProtocol2, null);
		// Local like flags are cleared right away, without waiting for the server.
		ProviderRegistry.getDatabase().getItemStore().clearLikeBatch(ida);
		IUaMap uaMap = UaTracker.creatUaMap();
		uaMap.append("ua_action", "off");
		int size = ida.size();
		// The account's count drops by the number of marked ids; three marked ids lower it by 3.
		UserAccountHelper.getInstance().deductCount(size);
		// deletingIds is left as is here, so callers clear it with removeAllFromDelete.
		this.notifyDataSetChanged();
		logger.debug("[DEL]deleteAllAlphaImage:ids" + ids.toString());

	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void removeAllFromDelete() {
		// Empties the marks, which makes hasSelected return false.
		this.deletingIds.clear();

	}

	@Override
	public void removeFromDelete(String id) {
		this.deletingIds.remove(id);
	}

	@Override
	public void triggerDownload(CustomerDownloadTaskData execData, boolean waitTillEnd) {
		logger.debug("triggerDownload");
	}
}
