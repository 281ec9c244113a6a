/*
 * Binds designer cards from a database cursor, reading each row into a UserAccountData through the
 * user account DAO and showing the background, avatar, follow, fans and works counts, name,
 * introduction, and follow and message buttons. A follow tap goes through FollowHandler; on
 * success it updates the button and fans count on the UI thread, then replaces the adapter's
 * cursor with a fresh designer cursor. The follow button's login listener carries a callback that
 * fetches designers with FindDesignerProtocol, saves them, and swaps in a new cursor 800 ms later.
 * A message tap builds a Bundle for the private-message screen. Both buttons are hidden on the
 * current user's own card.
 */
package com.selrorix.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wallpaper.FollowHandler;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.FindDesignerProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.fragment.AbstractLoginClickListener;
import com.selrorix.homepage.view.ChangeAttentionView;
import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.view.ThumbView;

import java.util.List;

public class DiscoverDesignerCursorAdapter extends CursorAdapter {
    private static Logger logger = LoggerFactory.getLogger(DiscoverDesignerCursorAdapter.class);
    private Activity activity;
    /**
     * Written on each message tap with the conversation id looked up for the chosen user.
     */
    private String conversationId;

    public DiscoverDesignerCursorAdapter(Context context, Cursor c, boolean autoRequery, Activity activity) {
        super(context, c, autoRequery);
        this.activity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
	View view = null;
	// getCount() counts the whole cursor, not this row's position. A one-row result uses the
	// bottom layout, and with two or more rows every row uses the normal layout.
	if (cursor.getCount() == 1) {
	    view = LayoutInflater.from(context).inflate(R.layout.inc_discover_designer_item_bottom, null);
	} else {
	    view = LayoutInflater.from(context).inflate(R.layout.inc_discover_designer_item, null);
	}
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
	// Converts the row at the cursor's current position into a UserAccountData.
	final UserAccountData userData = ProviderRegistry.getDatabase().getUserAccountDao().readUser(cursor);
	DiscoverDesignerViewHolder holder = (DiscoverDesignerViewHolder) view.getTag();
	// Child views are looked up and listeners set on every bind, whether or not a holder was
	// found. The holder is stored on the view at the end of bindView.
	if (holder == null) {
	    holder = new DiscoverDesignerViewHolder(this);
	}
	holder.background = (ThumbView) view.findViewById(R.id.designer_backgrouch);
	holder.portrait = (PhotoThumbView) view.findViewById(R.id.head_portrait);
	holder.background.setDefaultImageResource(R.drawable.personal_page_bg);
	holder.portrait.setDefaultImageResource(R.drawable.user_avatar_default_white_192);
	// Read from the activity's resources on each bind and used for both avatar dimensions.
	int photoSize = activity.getResources().getDimensionPixelSize(R.dimen.follow_photo_height);
	holder.portrait.setComputeSize(photoSize, photoSize);
	holder.background.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		FragmentNavigator.getInstance().goToPersonalPageFragmentByUid(userData.getUserid());
		IUaMap map = UaTracker.creatUaMap();
		map.append("id", userData.getUserid());
		UaTracker.log(UaEvent.morepage_click_card, map);
	    }
	});
	holder.background.updateThumbail(userData.getBackground());
	holder.portrait.updateThumbail(userData.getPortrait());
	holder.followButton = (ChangeAttentionView) view.findViewById(R.id.attention_designer_btn);
	holder.followButton.setIsFollowed(userData.isFollowed());
	holder.mailButton = (LinearLayout) view.findViewById(R.id.mail_list_btn);
	// changeFollowState later reads this tag from the clicked button to reach the fans text of the
	// same card.
	holder.followButton.setTag(holder);
	// Handed to the follow button's AbstractLoginClickListener. When it reports success, the
	// designer list is reloaded from the server through loginSuccessUpdateFromServer.
	IProtocolCallBack loginCallback = new IProtocolCallBack() {
	    @Override
	    public void handleSimpleData(DataStorage data) {
		loginSuccessUpdateFromServer();
	    }

	    @Override
	    public void handleError(ProtocolErrorPackage epk) {
	    }
	};
	holder.followButton.setOnClickListener(new AbstractLoginClickListener(loginCallback) {
	    @Override
	    protected final void onLoginClicked(final View v) {
		changeFollowState(userData, v);
	    }
	});
	holder.mailButton.setOnClickListener(new AbstractLoginClickListener() {
	    @Override
	    protected final void onLoginClicked(View view) {
		IUaMap map = UaTracker.creatUaMap();
		map.append("id", userData.getUserid());
		UaTracker.log(UaEvent.morepage_click_letter, map);
		DiscoverDesignerCursorAdapter.this.redirectToPrivateDetailFragment(userData);
	    }
	});
	holder.followsText = (TextView) view.findViewById(R.id.designer_attention);
	holder.fansText = (TextView) view.findViewById(R.id.designer_fans);
	holder.worksText = (TextView) view.findViewById(R.id.designer_works);
	// Each count is inserted into a format string from resources. For example, a follows_number
	// pattern receives getFollowNum().
	holder.followsText.setText(String.format(ProviderRegistry.getContext().getResources()
		.getString(R.string.follows_number), userData.getFollowNum()));
	holder.fansText.setText(String.format(ProviderRegistry.getContext().getResources()
		.getString(R.string.fans_number), userData.getFansNum()));
	holder.worksText.setText(String.format(ProviderRegistry.getContext().getResources()
		.getString(R.string.works_number), userData.getWorksNum()));
	holder.nameText = (TextView) view.findViewById(R.id.designer_name);
	holder.declarationText = (TextView) view.findViewById(R.id.designer_declaration);
	holder.nameText.setText(userData.getNickname());
	holder.declarationText.setText(userData.getIntroduce());
	// Own card: messaging or following oneself is not offered. The else branch shows both buttons
	// again because rows are recycled and may have been hidden by an earlier bind.
	if (UserAccountHelper.getInstance().isCurrentUid(userData.getUserid())) {
	    holder.mailButton.setVisibility(View.GONE);
	    holder.followButton.setVisibility(View.GONE);
	} else {
	    holder.mailButton.setVisibility(View.VISIBLE);
	    holder.followButton.setVisibility(View.VISIBLE);
	}
	view.setTag(holder);
    }

    /**
     * Toggles the follow state for userData through FollowHandler and tags the event as
     * morepage_click_attention. Failures are ignored.
     */
    final void changeFollowState(final UserAccountData userData, final View view) {
	FollowHandler.getInstance().changeFollowState(activity, userData, UaEvent.morepage_click_attention,
		new IProtocolCallBack() {

		    @Override
		    public final void handleSimpleData(DataStorage data) {
			ThreadHelper.getInstance().runOnUiThread(new Runnable() {

			    @Override
			    public final void run() {
				// view is the follow button, whose tag was set to the card's holder in bindView.
				DiscoverDesignerViewHolder holder = (DiscoverDesignerViewHolder) (view.getTag());
				ChangeAttentionView followBtn = (ChangeAttentionView) view;
				followBtn.setIsFollowed(userData.isFollowed());
				holder.fansText.setText(String.format(ProviderRegistry.getContext().getResources()
					.getString(R.string.fans_number), userData.getFansNum()));
				// CursorAdapter.changeCursor closes the previous cursor and rebinds every visible
				// card from the newly queried designer cursor.
				DiscoverDesignerCursorAdapter.this.changeCursor(ProviderRegistry.getDatabase()
					.getUserAccountDao().getDesignerCursor());
			    }
			});
		    }

		    @Override
		    public final void handleError(ProtocolErrorPackage epk) {
		    }
		});
    }

    /**
     * Opens the private-message screen for userData. The conversation id comes from the
     * conversation table by user id, and the portrait path, nickname and user id are passed under
     * the keys below.
     */
    final void redirectToPrivateDetailFragment(UserAccountData userData) {
	conversationId = ProviderRegistry.getDatabase().getConversationTable().getConversationId(userData.getUserid());
	Bundle bundle = new Bundle();
	bundle.putString("conversation_id", conversationId);
	bundle.putString("remote_user_id", userData.getUserid());
	bundle.putString("remote_user_name", userData.getNickname());
	bundle.putString("portrait_path", userData.getPortrait().getPath());
	FragmentNavigator.getInstance().goToPrivateMessageDetailFragment(bundle);
    }

    /**
     * Requests the designer list from the server, stores it through the DAO, then shows it.
     */
    final void loginSuccessUpdateFromServer() {
	FindDesignerProtocol protocol = new FindDesignerProtocol();
	ProviderRegistry.getServer().requestProtocol(protocol, new IProtocolCallBack() {

	    @Override
	    public void handleSimpleData(DataStorage data) {
		FindDesignerProtocol protocol = (FindDesignerProtocol) data;
		List<UserAccountData> designers = protocol.getDesigners();
		// The designers are saved before the cursor is queried, so the new cursor includes the
		// server's results.
		ProviderRegistry.getDatabase().getUserAccountDao().saveAll(designers);

		final Cursor cursor = ProviderRegistry.getDatabase().getUserAccountDao().getDesignerCursor();
		// The swap runs 800 ms later through ThreadHelper.postDelayedSub and does not happen at
		// once.
		ThreadHelper.getInstance().postDelayedSub(new Runnable() {

		    @Override
		    public void run() {
			DiscoverDesignerCursorAdapter.this.swapCursor(cursor);
		    }
		}, 800);

	    }

	    // Errors are ignored, and the current list stays in place.
	    @Override
	    public void handleError(ProtocolErrorPackage epk) {
	    }
	});
    }
}
