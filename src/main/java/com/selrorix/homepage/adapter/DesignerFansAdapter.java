/*
 * Fills the rows of a designer's fans list from a ListBackedCursor whose current item is a
 * UserAccountData. newView inflates a row, and bindView looks up its child views once into a
 * DesignerFansViewHolder kept as the row's tag, then sets the avatar, nickname and follow state.
 * Users whose role is "1" get a visible follow button and a row click that opens their personal
 * page. Other users get neither. A follow tap goes through AbstractLoginClickListener to
 * changeFollowState, which asks FollowHandler to toggle the state and, on success, redraws the
 * button on the UI thread through updateFollowUI.
 */
package com.selrorix.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.wallpaper.FollowHandler;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.fragment.AbstractLoginClickListener;
import com.selrorix.homepage.list.ListBackedCursor;
import com.selrorix.homepage.view.PhotoThumbView;

/**
 * List adapter for a designer's fans, backed by a ListBackedCursor whose current item is a
 * UserAccountData; rows are built by newView and filled by bindView.
 */
public class DesignerFansAdapter extends CursorAdapter {
    Logger logger;
    private Activity activity;
    /**
     * Avatar edge length in pixels, read once from R.dimen.fans_photo_height and used for both
     * width and height in setComputeSize.
     */
    private int photoSize;

    public DesignerFansAdapter(Activity activity, Cursor cursor, boolean autoRquery) {
        super(activity, cursor, autoRquery);

        this.logger = LoggerFactory.getLogger(DesignerFansAdapter.class);
        this.activity = activity;

        photoSize = ProviderRegistry.getContext().getResources().getDimensionPixelSize(R.dimen.fans_photo_height);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Requires the cursor to be a ListBackedCursor; any other Cursor fails this cast.
        final UserAccountData userData = (UserAccountData) ((ListBackedCursor) cursor).currentItem();

        // A recycled row already carries its holder as the tag, while a newly inflated row has
        // none, so its children are looked up and cached below.
        DesignerFansViewHolder holder = (DesignerFansViewHolder) view.getTag();

        logger.debug("[bindView.UserAccountData] [userid:{}] [nickName:{}] [holder is null:{}]", userData.getUserid(),
                userData.getNickname(), holder == null);

        if (holder == null){
            holder = new DesignerFansViewHolder(this);
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.fans_item_layout);
            holder.portrait = (PhotoThumbView) view.findViewById(R.id.designer_fans_portrait_imageview);
            holder.portrait.setComputeSize(photoSize, photoSize);
            holder.username = (TextView) view.findViewById(R.id.designer_fans_username_textview);
            holder.followButton = view.findViewById(R.id.designer_fans_btn);
            view.setTag(holder);
        }

	// 设计师状态显示follow，普通用户状态隐藏follow
	if ("1".equals(userData.getRole())) {
	    holder.followButton.setVisibility(View.VISIBLE);
	    // The listener is set again on every bind, or cleared in the else branch, because a
	    // recycled row may last have shown a different user.
	    holder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                UaTracker.log(UaEvent.fanslist_click_head, null);
				FragmentNavigator.getInstance().goToUserPersonalPageFragment(userData);
			}
		});
	} else {
	    holder.followButton.setVisibility(View.GONE);
	    // Clearing stops a recycled row from keeping the previous designer's click handler.
	    holder.itemLayout.setOnClickListener(null);
	}

        holder.followButton.setTag(holder);
        // The listener captures this bind's userData and is replaced on each bind, so a recycled
        // button always acts on the user now shown in the row.
        holder.followButton.setOnClickListener(new AbstractLoginClickListener() {
			@Override
			public void onLoginClicked(View v) {
				changeFollowState(userData, v);
		    }
		});

        // followButton is a container, and updateFollowUI toggles two children inside it rather
        // than the button itself.
        updateFollowUI(holder.followButton, userData.isFollowed());

        holder.portrait.setDefaultImageResource(R.drawable.user_avatar_default_64);
        holder.portrait.updateThumbail(userData.getPortrait());
        holder.username.setText(userData.getNickname());
    }

    /**
     * Passes the clicked user to FollowHandler. On success it reads userData.isFollowed() again
     * and redraws the clicked button on the UI thread through ThreadHelper, so the button shows
     * whatever value the object then holds.
     */
    final void changeFollowState(final UserAccountData userData, final View view) {
        FollowHandler.getInstance().changeFollowState(activity, userData, UaEvent.fanslist_click_attention, new IProtocolCallBack() {

					        @Override
					        public final void handleSimpleData(DataStorage data) {
                                                                   ThreadHelper.getInstance().runOnUiThread(new Runnable(){

			                                               @Override
			                                               public final void run() {
							                                      logger.debug("changeFollowState[isFollowed={}]", userData.isFollowed());
							                                      updateFollowUI(view, userData.isFollowed());
							                                      logger.debug("changeFollowState[end][isFollowed={}]", userData.isFollowed());
							                                                                             }
							                                      });
						      }

					        // Errors do nothing, so the button keeps its previous look.
					        @Override
					        public final void handleError(ProtocolErrorPackage epk) {}
					    });
    }

    /**
     * Shows exactly one of the two children. For example, isFollowed=false shows btn_add_attention
     * and hides btn_cancel_attention, while true shows the reverse.
     */
    final void updateFollowUI(View followBtn, boolean isFollowed) {
        View close = followBtn.findViewById(R.id.btn_add_attention);
        View open = followBtn.findViewById(R.id.btn_cancel_attention);
        if (isFollowed) {
            close.setVisibility(View.GONE);
            open.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.VISIBLE);
            open.setVisibility(View.GONE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating against parent with attachToRoot=false applies the parent's layout params but
        // leaves attaching the row to the list.
        LayoutInflater inflate = LayoutInflater.from(ProviderRegistry.getContext());
        View view = inflate.inflate(R.layout.inc_designer_fans_list_item, parent, false);
        return view;
    }

}
