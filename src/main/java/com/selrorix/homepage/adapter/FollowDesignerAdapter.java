/*
 * Binds cards for followed designers. tabType decides how rows are read: "master" decodes rows
 * from the user account table, and any other tab expects a ListBackedCursor whose current item is
 * already a UserAccountData. Each card shows the background, avatar, counts, name and
 * introduction, plus a follow button and a message button. A follow change goes through
 * FollowHandler and updates the card on the UI thread; in the "master" tab it also swaps in a
 * fresh followed-users cursor.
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
import com.selrorix.homepage.view.ChangeAttentionView;
import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.view.ThumbView;

import app.wallpaper.FollowHandler;

public class FollowDesignerAdapter extends CursorAdapter {

    private Activity activity;
    /**
     * Holds the conversation id found by the latest redirectToPrivateDetailFragment call.
     */
    private String conversationId;
    String tabType;

    public FollowDesignerAdapter(Context context, Cursor c, boolean supportFilter, Activity activity, String tabType) {
        super(context, c, supportFilter);
        this.activity = activity;
        this.tabType = tabType;
    }

    /**
     * view must be the attention button, whose tag bindView sets to the card's holder; that is how
     * the fans count text is found here. Errors from the follow request are ignored.
     */
    final void changeFollowState(final UserAccountData user, final View view) {
        IProtocolCallBack callBak = new IProtocolCallBack() {

            @Override
            public void handleError(ProtocolErrorPackage errorPackage) {

            }

            @Override
            public void handleSimpleData(DataStorage simple) {
                // The protocol callback may arrive off the UI thread, so all view updates are
                // posted to it.
                ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ChangeAttentionView) view).setIsFollowed(user.isFollowed());
                        FollowDesignerViewHolder tagHolder = (FollowDesignerViewHolder) view.getTag();
                        if (tagHolder != null) {
                            updateFansNumber(user, tagHolder.countText);
                        }
                        // In the "master" tab the cursor is replaced, so the list re-reads the
                        // followed users after the change.
                        if ("master".equals(tabType)) {
                            swapCursor(ProviderRegistry.getDatabase().getUserAccountDao().getFollowedCursor());
                        }
                    }
                });
            }
        };
        FollowHandler.getInstance().changeFollowState(activity, user, UaEvent.regardlist_click_attention, callBak);
    }

    /**
     * Looks up the conversation id by the remote user's id and passes it together with the user's
     * id, nickname and portrait path. The user's portrait must be non-null.
     */
    final void redirectToPrivateDetailFragment(UserAccountData user) {
        conversationId = ProviderRegistry.getDatabase().getConversationTable().getConversationId(user.getUserid());
        Bundle args = new Bundle();
        args.putString("conversation_id", conversationId);
        args.putString("remote_user_id", user.getUserid());
        args.putString("remote_user_name", user.getNickname());
        args.putString("portrait_path", user.getPortrait().getPath());
        FragmentNavigator.getInstance().goToPrivateMessageDetailFragment(args);
    }

    /**
     * Formats the fans_number string resource with the user's fans count.
     */
    final void updateFansNumber(UserAccountData user, TextView view) {
        view.setText(String.format(ProviderRegistry.getContext().getResources().getString(R.string.fans_number), user.getFansNum()));
    }

    public void bindView(View view, Context context, Cursor cursor) {
        final UserAccountData user;
        // Outside "master" the cursor is cast to ListBackedCursor, so other tabs must supply that
        // cursor type.
        if ("master".equals(tabType)) {
            user = ProviderRegistry.getDatabase().getUserAccountDao().readUser(cursor);
        } else {
            user = (UserAccountData) ((ListBackedCursor) cursor).currentItem();
        }
        FollowDesignerViewHolder tagHolder = (FollowDesignerViewHolder) view.getTag();
        // A holder is reused when the view already has one, but its subviews are still looked up
        // again on every bind.
        if (null == tagHolder) {
            tagHolder = new FollowDesignerViewHolder(this);
        }
        tagHolder.thumbView = (ThumbView) view.findViewById(R.id.designer_backgrouch);
        tagHolder.avatarView = (PhotoThumbView) view.findViewById(R.id.head_portrait);
        // The avatar is sized as a square, with both sides set to follow_photo_height.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.follow_photo_height);
        int width = height;
        tagHolder.avatarView.setComputeSize(height, width);
        tagHolder.thumbView.setDefaultImageResource(R.drawable.personal_page_bg);
        tagHolder.avatarView.setDefaultImageResource(R.drawable.user_avatar_default_white_192);
        tagHolder.thumbView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance().goToUserPersonalPageFragment(user);
                UaTracker.log(UaEvent.regardlist_click_card, null);
            }
        });
        tagHolder.thumbView.updateThumbail(user.getBackground());
        tagHolder.avatarView.updateThumbail(user.getPortrait());
        tagHolder.attentionView = ((ChangeAttentionView) view.findViewById(R.id.attention_designer_btn));
        tagHolder.layout = ((LinearLayout) view.findViewById(R.id.mail_list_btn));
        tagHolder.attentionView.setIsFollowed(user.isFollowed());
        // The holder is tagged onto the button so changeFollowState can reach the card's count
        // text from the clicked view.
        tagHolder.attentionView.setTag(tagHolder);
        // Both button actions run through AbstractLoginClickListener.onLoginClicked rather than a
        // plain onClick.
        tagHolder.attentionView.setOnClickListener(new AbstractLoginClickListener() {

            @Override
            protected void onLoginClicked(View view) {
                changeFollowState(user, view);
            }
        });
        tagHolder.layout.setOnClickListener(new AbstractLoginClickListener() {

            @Override
            protected void onLoginClicked(View view) {
                redirectToPrivateDetailFragment(user);
                UaTracker.log(UaEvent.regardlist_click_letter, null);
            }
        });

        tagHolder.nameText = ((TextView) view.findViewById(R.id.designer_attention));
        tagHolder.countText = ((TextView) view.findViewById(R.id.designer_fans));
        tagHolder.descriptionText = ((TextView) view.findViewById(R.id.designer_works));

        tagHolder.nameText.setText(String.format(ProviderRegistry.getContext().getResources().getString(R.string.follows_number), user.getFollowNum()));
        tagHolder.countText.setText(String.format(ProviderRegistry.getContext().getResources().getString(R.string.fans_number), user.getFansNum()));
        tagHolder.descriptionText.setText(String.format(ProviderRegistry.getContext().getResources().getString(R.string.works_number), user.getWorksNum()));

        // The nickname goes into dateText and the introduction into statusText.
        tagHolder.dateText = ((TextView) view.findViewById(R.id.designer_name));
        tagHolder.statusText = ((TextView) view.findViewById(R.id.designer_declaration));
        tagHolder.dateText.setText(user.getNickname());
        tagHolder.statusText.setText(user.getIntroduce());
        tagHolder.localData = user;
        view.setTag(tagHolder);
    }

    /**
     * When the cursor holds exactly one row, the bottom-item layout is inflated with the given
     * context. Otherwise the regular item layout is inflated with the application context from
     * ProviderRegistry. For example, a single followed designer gets the bottom layout.
     */
    public View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
        View itemView = null;
        LayoutInflater inflater = null;
        if (cursor.getCount() == 1) {
            inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.inc_discover_designer_item_bottom, null);
        } else {
            inflater = LayoutInflater.from(ProviderRegistry.getContext());
            itemView = inflater.inflate(R.layout.inc_discover_designer_item, null);
        }
        return itemView;
    }
}
