/*
 * Binds a list of received comments into rows that show the commenter, the date, the text, a
 * wallpaper thumbnail, an unread badge, and like and reply buttons. getView reuses or inflates a
 * row, fills it from the CommentItem at that position and rebinds every click listener, since a
 * recycled row may still hold listeners for another comment. Liking updates the item and the
 * likeStates map at once, then calls CommentService and rolls back if the call fails. Replying
 * uses the shared CommentBar: each reply click replaces its send listener, so the bar always sends
 * to the last comment whose reply button was clicked.
 */
package com.selrorix.homepage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.view.CommentBar;
import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.view.ThumbView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.wallpaper.CommentItem;
import app.wallpaper.CommentService;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringCallback;
import app.wallpaper.WallpaperCallback;
import app.wallpaper.WallpaperResource;

public class ReceivedCommentAdapter extends BaseAdapter {
	static Logger logger = LoggerFactory.getLogger(ReceivedCommentAdapter.class);
	/**
	 * Holds the caller's list itself, because the constructor assigns the reference. Items the
	 * caller adds therefore appear after notifyDataSetChanged.
	 */
	private ArrayList comments = new ArrayList();
	private LayoutInflater inflater;
	CommentBar commentBar;
	Context context;
	Activity activity;
	private UserAccountData userData;
	/**
	 * Receives the row position when a reply button is clicked, before the comment bar opens.
	 */
	OnPositionChangeListener replyCallback;
	/**
	 * Maps a comment id to Boolean true once a like is sent from this adapter. A true entry stops
	 * repeat sends for that id, and a failed send resets it to false.
	 */
	Map likeStates = new HashMap();

	public ReceivedCommentAdapter(Context context, ArrayList icomments, CommentBar commentBar, UserAccountData userData, Activity activity, OnPositionChangeListener replyCallback) {
		this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
		this.comments = icomments;
		this.commentBar = commentBar;
		this.replyCallback = replyCallback;

		this.context = context;
		this.userData = userData;
		this.activity = activity;
	}

	/**
	 * Treats date as epoch milliseconds and formats it in the device's default time zone; for
	 * example "0" gives 1970-01-01 under UTC. A null or non-numeric string throws
	 * NumberFormatException while the row is being bound.
	 */
	@SuppressLint({ "SimpleDateFormat" })
	private String calDate(String date) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(new Date(Long.parseLong(date)));
	}

	/**
	 * Clicks on the avatar log and navigate only when role is exactly "designer". Other roles get
	 * a listener that does nothing, which still replaces any listener left on a recycled row.
	 */
	private void clickDesignerEventProcess(final String role, final String uid, PhotoThumbView headImage) {
		headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("designer".equals(role)) {
					UaTracker.creatUaMap().append("id", uid);
					UaTracker.log(UaEvent.getcomment_click_head, null);
					ReceivedCommentAdapter.logger.debug("goto the page of Designer:{}", uid);
					FragmentNavigator.getInstance().goToPersonalPageFragmentByUid(uid);
				}
			}
		});
	}

	/**
	 * Opens the preview screen for one wallpaper, passing its id as paperId and the type "simple".
	 */
	private void clickWallPaperEventProcess(final String wallPaperId, ThumbView wallperPreview) {
		wallperPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReceivedCommentAdapter.logger.debug("wallPaperId=" + wallPaperId);
				IUaMap uaMap = UaTracker.creatUaMap();
				uaMap.append("id", wallPaperId);
				UaTracker.log(UaEvent.getcomment_click_thum, uaMap);
				Bundle data = new Bundle();
				data.putString("paperId", wallPaperId);
				data.putString("type", "simple");
				FragmentNavigator.getInstance().goToPreviewFragment(data);
			}
		});
	}

	/**
	 * Shows the liked state from the item. A listener is attached only when the item is not yet
	 * praised. A praised item's row has any earlier listener cleared.
	 */
	private void praiseEventProcess(final CommentItem comment, final ImageView praiseImage) {
		if (comment.isPraised()) {
			praiseImage.setImageResource(R.drawable.btn_comment_like_on);
			praiseImage.setOnClickListener(null);
		} else {
			praiseImage.setImageResource(R.drawable.btn_comment_like);
			praiseImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The icon switches to liked before the checks below, so it shows liked even
					// when no request is sent.
					praiseImage.setImageResource(R.drawable.btn_comment_like_on);
					String commentId = comment.getCommentId();
					Boolean likeState = (Boolean) ReceivedCommentAdapter.this.likeStates.get(commentId);
					// Allows one send per comment id: a true entry in likeStates means a like is
					// in flight or already done.
					if ((likeState == null) || (!likeState.booleanValue())) {
						// Goes ahead when the id is empty or the local praise store has no record
						// of a like for it.
						if ((TextUtils.isEmpty(comment.getCommentId())) || (!ProviderRegistry.getDatabase().getPraiseStore().isPraised(comment.getCommentId()))) {
							// Throws NumberFormatException if the praise count is null or not an
							// integer. Example: "4" becomes "5".
							String praiseCount = String.valueOf(Integer.parseInt(comment.getPraiseCount()) + 1);
							// Kept so onFailure can restore the count the row showed before this
							// click.
							final String previousCount = comment.getPraiseCount();
							comment.setPraiseCount(praiseCount);
							comment.setPraised(true);
							ReceivedCommentAdapter.this.likeStates.put(commentId, Boolean.valueOf(true));
							// The item and the map are updated before the call, so a redraw during
							// the request already shows the new count.
							CommentService.getInstance().queryCommentStatus(commentId, new StringCallback() {
								@Override
								public final void onSuccess(String commentId) {
									ProviderRegistry.getDatabase().getPraiseStore().setPraised(commentId, true);
									IUaMap uaMap = UaTracker.creatUaMap();
									uaMap.append("id", commentId);
									UaTracker.log(UaEvent.commentlist_like_comment, uaMap);
								}

								@Override
								public final void onFailure(String commentId) {
									// Uses the id handed to the callback for both the map and the
									// praise store. The item and icon rollback is posted to the UI
									// thread because it touches the row's view.
									ReceivedCommentAdapter.this.likeStates.put(commentId, Boolean.valueOf(false));
									ProviderRegistry.getDatabase().getPraiseStore().setPraised(commentId, false);
									ThreadHelper.getInstance().runOnUiThread(new Runnable() {
										@Override
										public final void run() {
											comment.setPraiseCount(previousCount);
											comment.setPraised(false);
											praiseImage.setImageResource(R.drawable.btn_comment_like);
										}
									});
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * id is the comment being replied to and i is its row position.
	 */
	private void replyEventProcess(final String id, final int i, final ImageView replyImage) {
		replyImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UaTracker.log(UaEvent.getcomment_click_replyconmment, null);
				// Clears any draft left from an earlier reply before the bar opens.
				ReceivedCommentAdapter.this.commentBar.setTextContent("");
				ReceivedCommentAdapter.this.replyCallback.onPositionChanged(i);
				// Replaces the bar's send listener on every reply click, so only the most recent
				// reply target is sent.
				ReceivedCommentAdapter.this.commentBar.setSendListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Cancelling the loading dialog shows the send-timeout toast; button
						// clicks are ignored.
						final LoadingDialog sendingRequest = ProviderRegistry.getAlert().showLoading(ReceivedCommentAdapter.this.activity, new Startable() {
							@Override
							public final void onButtonClick(int which) {
							}

							@Override
							public final void onCancel() {
								IntentHelper.makeToast(ProviderRegistry.getContext(), ReceivedCommentAdapter.this.context.getResources().getString(R.string.comment_send_timeout), 0).show();
							}
						});
						sendingRequest.show();
						String content = ReceivedCommentAdapter.this.commentBar.getTextContent();
						String nickname = UserInfoPreferences.getInstance().getUserNickName();
						// Results arrive through the callback. Dismissing the dialog and showing
						// the toast are both posted to the UI thread.
						CommentService.getInstance().uploadComment(id, content, nickname, new WallpaperCallback() {
							@Override
							public void onError(ProtocolErrorPackage error) {
								ReceivedCommentAdapter.logger.debug("ReplyCommentError");
								ThreadHelper.getInstance().runOnUiThread(new Runnable() {
									@Override
									public final void run() {
										sendingRequest.dismiss();
										IntentHelper.makeToast(ProviderRegistry.getContext(), ReceivedCommentAdapter.this.context.getResources().getString(R.string.reply_failed), 0).show();
									}
								});
							}

							@Override
							public void onData(CommentItem commentItem) {
								ReceivedCommentAdapter.logger.debug("ReplyCommentSUCCESS");
								ThreadHelper.getInstance().runOnUiThread(new Runnable() {
									@Override
									public final void run() {
										sendingRequest.dismiss();
										IntentHelper.makeToast(ProviderRegistry.getContext(), ReceivedCommentAdapter.this.context.getResources().getString(R.string.reply_success), 0).show();
									}
								});
							}
						});
						// Hides the bar right after starting the upload, without waiting for the
						// result.
						ReceivedCommentAdapter.this.commentBar.hide();
					}
				});
				ReceivedCommentAdapter.this.commentBar.show();
			}
		});
	}

	@Override
	public int getCount() {
		return this.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return this.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		logger.debug("[getView][position:{}]", Integer.valueOf(position));
		ReceivedCommentViewHolder holder;
		// A recycled row is reused only if its tag is this adapter's holder type. Otherwise a
		// fresh row is inflated and its views are looked up once.
		if ((convertView != null) && ((convertView.getTag() instanceof ReceivedCommentViewHolder))) {
			holder = (ReceivedCommentViewHolder) convertView.getTag();
			// Makes the like button visible again (0 is View.VISIBLE), since the row may have
			// hidden it for a comment with no id.
			holder.imageView.setVisibility(0);
		} else {
			convertView = this.inflater.inflate(R.layout.layout_received_comment_list_item, null);
			holder = new ReceivedCommentViewHolder(this);
			holder.avatarView = ((PhotoThumbView) convertView.findViewById(R.id.user_image));
			holder.nameText = ((TextView) convertView.findViewById(R.id.user_name));
			holder.timeText = ((TextView) convertView.findViewById(R.id.publish_time));
			holder.contentText = ((TextView) convertView.findViewById(R.id.comment_content));
			holder.imageView = ((ImageView) convertView.findViewById(R.id.praise_hand));
			holder.secondImageView = ((ImageView) convertView.findViewById(R.id.reply_comment));
			holder.thumbView = ((ThumbView) convertView.findViewById(R.id.wallpaper));
			holder.badgeImage = ((ImageView) convertView.findViewById(R.id.unread_yuan));
			convertView.setTag(holder);
		}
		CommentItem comment = (CommentItem) this.comments.get(position);
		if (comment != null) {
			logger.debug("reviewData:" + comment.getCommentId());
			if (comment.getCommentId() == null) {
				logger.debug("reviewData:NULL");
				// 8 is View.GONE, so a comment without an id gets no like button.
				holder.imageView.setVisibility(8);
			}
			// unread marker
			if (!comment.isVisible()) {
				holder.badgeImage.setVisibility(0);
			} else {
				holder.badgeImage.setVisibility(8);
			}
			holder.nameText.setText(comment.getNickName());
			logger.error("COMMENT:Adapter_NICKNAME:" + comment.getNickName());
			holder.contentText.setText(comment.getComment());
			holder.timeText.setText(calDate(comment.getTime()));
			holder.thumbView.updateThumbail(comment.getUser());
			WallpaperResource wallpaper = comment.getCommentUser();
			// The default avatar is used only when the resource exists but has no URL. A null
			// resource still goes to updateThumbail.
			if ((wallpaper != null) && (wallpaper.getUrl() == null)) {
				holder.avatarView.setDefaultImageResource(R.drawable.user_avatar_default_192);
			} else {
				holder.avatarView.updateThumbail(wallpaper);
			}
			// Called on every bind so the icon and listener match this comment, not the one the
			// recycled row showed before.
			praiseEventProcess(comment, holder.imageView);
			// The reply button shows only when user data exists, its role is "1" and its user id
			// differs from the comment's getDate() value, which is also passed as the uid for the
			// avatar click.
			if ((this.userData != null) && ("1".equals(this.userData.getRole())) && (!this.userData.getUserid().equals(comment.getDate()))) {
				holder.secondImageView.setVisibility(0);
				replyEventProcess(comment.getCommentId(), position, holder.secondImageView);
			} else {
				holder.secondImageView.setVisibility(8);
			}
			// The comment's getContent() value is passed as the role and getDate() as the uid. The
			// avatar opens a profile only when that role is "designer".
			clickDesignerEventProcess(comment.getContent(), comment.getDate(), holder.avatarView);
			// getUserName() supplies the wallpaper id for the thumbnail's preview click.
			clickWallPaperEventProcess(comment.getUserName(), holder.thumbView);
		}
		return convertView;
	}
}
