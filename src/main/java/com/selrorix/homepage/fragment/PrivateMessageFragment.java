/*
 * Shows the signed-in user's private-message conversations and lets them open one or pick rows for
 * deletion. onCreateView builds a title bar with back and delete icons and a ListView on a cursor
 * adapter that starts with no cursor. It then fills the list in two ways at once: a local table
 * query posted 400 ms later on the main thread, and a server request whose reply is saved into
 * that table before the list is requeried and the count shown in the title. The deleteMode flag
 * decides what an item click does, and onResume requeries so rows reflect changes made elsewhere.
 */
package com.selrorix.homepage.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.wallpaper.ContentItem;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperResource;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.LetterConversation;
import com.fenrovel.common.data.simple.protocol.ConversationListProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.adapter.PrivateMessageAdapter;
import com.selrorix.homepage.view.Titlebar;

import java.util.ArrayList;
import java.util.List;

public class PrivateMessageFragment extends SelrorixFragment {
    static Logger logger = LoggerFactory.getLogger(PrivateMessageFragment.class);
    private ListView listView;
    @Override
    public boolean backUp() {
        return false;
    }
    /**
     * When true, item clicks toggle a row's checked state instead of opening the conversation.
     */
    boolean deleteMode;
    /**
     * Written by both the delayed local load (raw cursor count) and the server reply (server size
     * minus deleted rows), so whichever runs last wins; only the server-derived value reaches the
     * title.
     */
    int conversationCount;
    /**
     * Set to the table's deleted-row count after each server save and subtracted from the
     * conversation count; onCreateView resets it to 0.
     */
    int headerCount;
    String title;
    String localUserId;
    ImageView deleteIcon;
    Titlebar titleBar;
    PrivateMessageAdapter adapter;

    /**
     * Only sets the flag; unlike exitDeleteMode it leaves the adapter and icon untouched.
     */
    void enterDeleteMode() {
        deleteMode = true;
    }

    /**
     * Clears the flag and the adapter's mode and restores the normal delete icon, then
     * notifyDataSetChanged redraws rows that may still show check marks.
     */
    void exitDeleteMode() {
        deleteMode = false;
        adapter.changeDeleteMode();
        deleteIcon.setImageResource(R.drawable.icon_actionbar_delete);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept without a count so the server reply can append "(n)" to it.
        title = getResources().getString(R.string.private_message_list);
        deleteMode = false;
        // Compared with each conversation's receiver to work out which side is the other party.
        localUserId = UserAccountHelper.getInstance().getUid();

        View retView = inflater.inflate(R.layout.layout_private_message, container, false);
        titleBar = (Titlebar) retView.findViewById(R.id.private_message_fragment_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titleBar.setTitle(getResources().getString(R.string.private_message_list));
        titleBar.setLeftTitle(R.drawable.icon_titlebar_back_red_p,backClickListener);

        deleteIcon = new ImageView(getActivity());
        deleteIcon.setImageResource(R.drawable.icon_actionbar_delete);
        deleteIcon.setOnClickListener(deleteIconListener);
        titleBar.addNewRightView(deleteIcon);

        listView = (ListView) retView.findViewById(R.id.private_message_list);
        View  emptyView = retView.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);

        // With no cursor yet, the list shows the empty view until one of the loads below supplies
        // a cursor.
        adapter = new PrivateMessageAdapter(getActivity(), null, true);
        listView.setAdapter(adapter);

        headerCount = 0;

        // The query runs on the main thread after 400 ms and sets conversationCount from the
        // cursor's row count.
        ThreadHelper.getInstance().postDelayedMain(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = ProviderRegistry.getDatabase().getConversationTable().queryConversations();
                adapter.changeCursor(cursor);
                conversationCount = cursor.getCount();
            }
        }, 400);

        ConversationListProtocol conversationProtocol = new ConversationListProtocol();
        // The reply writes to the database first and only then hops to the UI thread to swap the
        // cursor and retitle.
        ProviderRegistry.getServer().sendProtocolAsync(conversationProtocol, new IProtocolCallBack() {
            @Override
            public void handleSimpleData(DataStorage p) {
                ConversationListProtocol conversaionProtocol = (ConversationListProtocol) p;
                List<LetterConversation> conversationList = conversaionProtocol.getConversations();
                List<ContentItem> listToDB = new ArrayList<ContentItem>();
                for (LetterConversation conversation : conversationList) {
                    String path;
                    String id;
                    WallpaperResource pf;
                    String userId = conversation.getReceiver().getId();
                    String updateNum = conversation.getUpdateNum();
                    // A conversation without an unread count is stored with "0".
                    if(updateNum == null) {
                        updateNum = "0";
                    }
                    String conversationId = conversation.getId();
                    // If the local user is the receiver, the other party is the sender; otherwise
                    // it is the receiver. E.g. local uid "u1", receiver "u1", sender "u2" stores
                    // u2's uid, name and portrait.
                    if (userId.equals(localUserId)) {
                        pf = conversation.getSender().getPortrait();
                        id = conversation.getSender().getName();
                        path = conversation.getSender().getId();
                    } else {
                        pf = conversation.getReceiver().getPortrait();
                        id = conversation.getReceiver().getName();
                        path = conversation.getReceiver().getId();
                    }
                    // The item's id slot receives the other party's uid (local "path") and its
                    // path slot their name (local "id"); the click handler reads them back from
                    // those same slots, so both places must change together.
                    listToDB.add(new ContentItem(path, conversationId, id, pf, updateNum));
                }
                // 把新数据插入数据库
                ProviderRegistry.getDatabase().getConversationTable().saveAll(listToDB);
                // Counted across the whole table after saveAll. E.g. 10 conversations from the
                // server and 3 deleted rows give conversationCount 7.
                headerCount = ProviderRegistry.getDatabase().getConversationTable().countDeleted();
                conversationCount = listToDB.size() - headerCount;

                logger.debug("numOfConversations=" + conversationCount);

                ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Guards the adapter before swapping in a fresh cursor from the table.
                        if (adapter != null) {
                            adapter.changeCursor(ProviderRegistry.getDatabase().getConversationTable().queryConversations());
                        }
                        // E.g. a count of 7 turns the title into the list label followed by "(7)".
                        titleBar.setTitle(title + "(" + conversationCount + ")");

                    }
                });

            }

            @Override
            public void handleError(ProtocolErrorPackage p) {
                // Errors are only logged; the list keeps the local data and the title keeps no
                // count.
                logger.error("Error when getPrivateMessage conversations:{}", p.toString());
            }

        });

        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position,
                                            long id) {
                        Cursor cursor = adapter.getCursor();
                        // The click position maps straight to a cursor row, since no header views
                        // are added. The adapter's own cursor is moved to read the row, so its old
                        // position is put back afterwards.
                        int oldPostion = cursor.getPosition();
                        cursor.moveToPosition(position);
                        ContentItem item = ProviderRegistry.getDatabase().getConversationTable().readConversation(cursor);
                        cursor.moveToPosition(oldPostion);

                        // 编辑模式变更checked状态
                        if(!deleteMode) {
                            IUaMap map = UaTracker.creatUaMap();
                            map.append("id", item.getId());
                            UaTracker.log(UaEvent.letterlist_click_head, map);
                            // 非编辑模式下，点击列表项进入对应的私信主题
                            Bundle arguments = new Bundle();
                            // The conversation id is read from the title slot, where the save step
                            // put it.
                            arguments.putString("conversation_id", item.getTitle());
                            arguments.putString("remote_user_id", item.getId());
                            arguments.putString("remote_user_name", item.getPath());
                            WallpaperResource info = item.getInfo();
                            // The portrait path is passed only when present; getInfo() itself is
                            // assumed non-null.
                            if(info.getPath() != null) {
                                arguments.putString("portrait_path", info.getPath());
                            }

                            // 标记消息为未新
                            ProviderRegistry.getDatabase().getConversationTable().resetUpdateNum(item.getTitle());

                            // Runs after the unread count is reset, so the row shows as read once
                            // onResume requeries.
                            FragmentNavigator.getInstance().goToPrivateMessageDetailFragment(arguments);
                        } else {
                            // 编辑模式下修改所选条目checked状态
                            adapter.changeCheckStatus(item.getTitle());
                            // changeCheckStatus keys the selection by conversation id; the redraw
                            // makes the toggled check visible.
                            adapter.notifyDataSetChanged();
                        }
                    }

                });

        return retView;
    }

    /**
     * Built at field initialisation with this fragment, so both listeners exist before
     * onCreateView hands them to the title bar.
     */
    private View.OnClickListener deleteIconListener = new PrivateMessageDeleteListener(this);

    private View.OnClickListener backClickListener = new PrivateMessageListBackListener(this);

    @Override
    public boolean onRequestBack() {
        // Logs the back click before the base class handles the back request.
        UaTracker.log(UaEvent.letterlist_click_back, null);
        return super.onRequestBack();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Requeries on resume so changes made while away, such as a cleared unread count, show in
        // the list.
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.changeCursor(ProviderRegistry.getDatabase().getConversationTable().queryConversations());
                }
            }
        });
    }

}
