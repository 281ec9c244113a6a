/*
 * Lists comment items in a ListView. Each row shows the comment's nickname, text and publish day,
 * the local user's avatar, and a wallpaper thumbnail. Tapping the thumbnail logs a stat event and
 * opens the preview screen for that wallpaper. The constructor keeps the caller's list by
 * reference, so later changes to it appear after notifyDataSetChanged.
 */
package com.selrorix.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.view.ThumbView;

import app.wallpaper.CommentItem;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MyCommentAdapter extends BaseAdapter {

	private static Logger logger = LoggerFactory.getLogger(ReceivedCommentAdapter.class);

	/**
	 * The constructor replaces this empty list with the caller's list. That list must be non-null,
	 * because getCount and getItem read it directly.
	 */
	private ArrayList comments = new ArrayList();
	private LayoutInflater inflater;
	/**
	 * Only its portrait is used, and it goes on every row, so all rows carry the same avatar.
	 */
	private UserAccountData localUser;

	public MyCommentAdapter(Context context, ArrayList comments, UserAccountData localUser) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.comments = comments;
		this.localUser = localUser;
	}

	@SuppressLint("SimpleDateFormat")
	private String calDate(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String date = formatter.format(new java.sql.Date(Long.parseLong(time)));
		return date;
	}

	/**
	 * Sets a new listener on every bind, replacing whatever a recycled thumbnail held, so a tap
	 * always uses the current row's id. On tap it logs mycomment_click_thum with that id, then
	 * asks the navigator to open the preview with type "simple".
	 */
	private void clickWallPaperEventProcess(final String paperId, ThumbView wallpaper) {
		wallpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				IUaMap uaMap = UaTracker.creatUaMap();
				uaMap.append("id", paperId);
				UaTracker.log(UaEvent.mycomment_click_thum, uaMap);
				Bundle args = new Bundle();
				args.putString("paperId", paperId);
				args.putString("type", "simple");
				FragmentNavigator.getInstance().goToPreviewFragment(args);
			}
		});
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int index) {
		return comments.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they change when items are inserted or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		logger.debug("[getView][position:{}]", position);
		MyCommentViewHolder holder;
		View view = convertView;
		// Reuses the recycled row only when its tag is this holder type. Otherwise it inflates a
		// fresh row and caches its child views in a holder, so later binds skip findViewById.
		if ((convertView != null && convertView.getTag() instanceof MyCommentViewHolder)) {
			holder = (MyCommentViewHolder) convertView.getTag();
		} else {
			view = inflater.inflate(R.layout.layout_my_comment_list_item, null);
			holder = new MyCommentViewHolder(this);
			holder.userName = (TextView) view.findViewById(R.id.user_name);
			holder.commentContent = (TextView) view.findViewById(R.id.comment_content);
			holder.publishTime = (TextView) view.findViewById(R.id.publish_time);
			holder.userImage = (PhotoThumbView) view.findViewById(R.id.user_image);
			holder.wallpaper = (ThumbView) view.findViewById(R.id.wallpaper);
			view.setTag(holder);
		}
		CommentItem commentItem = (CommentItem) comments.get(position);
		// A null entry skips binding, so a recycled row keeps showing its previous content.
		if (commentItem != null) {
			holder.userName.setText((commentItem.getNickName()));
			holder.commentContent.setText((commentItem.getComment()));
			holder.publishTime.setText(calDate(commentItem.getTime()));
			// The fallback avatar is set before the portrait is requested.
			holder.userImage.setDefaultImageResource(R.drawable.user_avatar_default_192);
			holder.userImage.updateThumbail(localUser.getPortrait());
			// The thumbnail comes from the item's getUser() value, while getUserName() is what
			// gets passed on as the wallpaper id for the tap.
			holder.wallpaper.updateThumbail(commentItem.getUser());
			clickWallPaperEventProcess(commentItem.getUserName(), holder.wallpaper);
		}
		return view;
	}
}
