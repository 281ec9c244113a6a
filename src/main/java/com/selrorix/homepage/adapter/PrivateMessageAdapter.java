/*
 * Cursor-backed list of private-message conversations. Each row shows the peer's name, an unread
 * badge, an avatar and, in delete mode, a selection mark. Selection state lives in checkedStatus,
 * keyed by conversation id. changeDeleteMode and changeCheckStatus only update that state, so rows
 * redraw only when the caller refreshes the list. getDeleteConversationList reads out the ids
 * currently selected.
 */
package com.selrorix.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.homepage.view.PhotoThumbView;

import app.wallpaper.ContentItem;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrivateMessageAdapter extends CursorAdapter {

	private static Logger logger = LoggerFactory.getLogger(PrivateMessageAdapter.class);
	/**
	 * Maps a conversation id to a Boolean. A missing key counts as unselected.
	 */
	private Map checkedStatus = new HashMap();
	private boolean deleteMode = false;

	public PrivateMessageAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
	}

	@Override
	public void bindView(View convertView, Context context, Cursor cursor) {
		PrivateMessageViewHolder holder;
		// newView returns a bare row, so the first bind builds the holder and tags the row, and
		// later binds reuse it.
		if ((convertView != null && convertView.getTag() instanceof PrivateMessageViewHolder)) {
			holder = (PrivateMessageViewHolder) convertView.getTag();
		} else {
			holder = new PrivateMessageViewHolder(this);
			holder.userImage = (PhotoThumbView) convertView.findViewById(R.id.user_image);
			holder.userName = (TextView) convertView.findViewById(R.id.user_name);
			holder.messageNum = (TextView) convertView.findViewById(R.id.message_num);
			holder.messageNumLayout = (LinearLayout) convertView.findViewById(R.id.message_num_layout);
			holder.deleteSelectImage = (ImageView) convertView.findViewById(R.id.delete_private_message_select_image);
			convertView.setTag(holder);
		}

		// Row fields: getPath is the shown name, getTitle is the id used as the selection key, and
		// getRemark is the unread count.
		ContentItem contentItem = ProviderRegistry.getDatabase().getConversationTable().readConversation(cursor);
		if (contentItem != null) {
			holder.userName.setText(contentItem.getPath());
			String userId = contentItem.getTitle();
			// The badge is hidden when the count is null or "0". A remark of "3" shows the badge
			// with "3".
			if ((contentItem.getRemark() != null) && !"0".equals(contentItem.getRemark())) {
				holder.messageNumLayout.setVisibility(View.VISIBLE);
				holder.messageNum.setText(contentItem.getRemark());
			} else {
				holder.messageNumLayout.setVisibility(View.GONE);
			}
			WallpaperResource userInfo = contentItem.getInfo();
			if ((userInfo != null) && (userInfo.getPath() != null)) {
				logger.debug("userName=" + contentItem.getPath() + "portraitPath=" + userInfo.getPath());
				// Paths shorter than 20 characters get the default avatar set first.
				// updateThumbail still runs for them afterward.
				if (userInfo.getPath().length() < 20) {
					holder.userImage.setDefaultImageResource(R.drawable.user_avatar_default_192);
				}
				holder.userImage.updateThumbail(userInfo);
			} else {
				holder.userImage.setDefaultImageResource(R.drawable.user_avatar_default_192);
			}
			// The selection mark shows only in delete mode. It is looked up by the same getTitle
			// id that changeCheckStatus must be given.
			if (deleteMode) {
				holder.deleteSelectImage.setVisibility(View.VISIBLE);
				if ((checkedStatus.get(userId) != null) && ((Boolean) checkedStatus.get(userId)).booleanValue()) {
					holder.deleteSelectImage.setImageResource(R.drawable.icon_conversation_delete_selected);
				} else {
					holder.deleteSelectImage.setImageResource(R.drawable.icon_conversation_delete_unselected);
				}
			} else {
				holder.deleteSelectImage.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Toggles one selection: true becomes false, and false or missing becomes true. Entries are
	 * never removed, so deselected ids stay in the map as false.
	 */
	public void changeCheckStatus(String conversationId) {
		if ((checkedStatus.get(conversationId) != null) && ((Boolean) checkedStatus.get(conversationId)).booleanValue()) {
			checkedStatus.put(conversationId, false);
		} else {
			checkedStatus.put(conversationId, true);
		}
	}

	public void changeDeleteMode() {
		// The selection map is left untouched, so earlier picks survive a toggle.
		this.deleteMode = !this.deleteMode;
	}

	/**
	 * Collects the keys whose value is true. Their order follows HashMap iteration, not list
	 * order.
	 */
	public List getDeleteConversationList() {
		List deleteConversationList = new ArrayList();
		Set entries = this.checkedStatus.entrySet();
		Iterator entryIterator = entries.iterator();
		while (entryIterator.hasNext()) {
			Map.Entry entry = (Map.Entry) entryIterator.next();
			if (((Boolean) entry.getValue()).booleanValue()) {
				deleteConversationList.add((String) entry.getKey());
			}
		}
		return deleteConversationList;
	}

	@SuppressLint("InflateParams")
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflates with the context from ProviderRegistry rather than the passed one, and with no
		// parent.
		return LayoutInflater.from(ProviderRegistry.getContext()).inflate(R.layout.layout_private_message_item, null);
	}
}
