/*
 * Shows the signed-in user's comments in one ListView, with a spinner that switches between
 * received comments (tab 0) and the user's own comments (tab 1). onCreateView starts three kinds
 * of work for both tabs at once. Count-only queries with cursor "0" label the spinner titles.
 * Background loaders read cached rows from the local comment store. First-page requests replace or
 * extend the lists and store the next cursor. The scroll listener then pages the current tab
 * through loadReceivedComments or loadMyComments when the footer row comes into view, and the
 * helper classes read and write this fragment's package-private fields directly or through their
 * parent callback.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.wallpaper.CommentService;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.adapter.MyCommentAdapter;
import com.selrorix.homepage.adapter.OnPositionChangeListener;
import com.selrorix.homepage.adapter.ReceivedCommentAdapter;
import com.selrorix.homepage.view.CommentBar;
import com.selrorix.homepage.view.Titlebar;

import java.util.ArrayList;
import java.util.List;

public class UserCommentFragment extends SelrorixFragment implements OnPositionChangeListener {
    static Logger LOG = LoggerFactory.getLogger(UserCommentFragment.class);
    private Titlebar titlebar;
    ListView commentList;
    ReceivedCommentAdapter receivedAdapter;
    MyCommentAdapter myAdapter;
    private CommentBar commentBar;
    /**
     * Holds mutable StringBuilders rather than Strings so the count callbacks can append "(n)" in
     * place and only notify tabAdapter; index 0 is the received tab, index 1 the user's own.
     */
    List tabTitles = new ArrayList();
    ArrayList receivedComments = new ArrayList();
    ArrayList myComments = new ArrayList();
    TextView footerText;
    String loadingText;
    String noMoreText;

    /**
     * Cursor sent with the next received-comments request; "0" asks for the first page, and the
     * page callback replaces it with the cursor the server returned.
     */
    String receivedCursor;
    String myCursor;
    private Spinner tabSpinner;
    ArrayAdapter tabAdapter;

    /**
     * 0 shows received comments and 1 the user's own; written by the tab listener and read by the
     * scroll listener to decide which tab to page.
     */
    int currentTab;

    private View.OnClickListener backClickListener = new UserCommentBackListener(this);

    String userId;

    private UserAccountData localDataStore;
    /**
     * Set while a page request of received comments is in flight so the scroll listener does not
     * start a second one; the callbacks clear it on data and on error.
     */
    boolean loading;
    /**
     * The same for the user's own comments.
     */
    boolean myLoading;
    /**
     * Set by either page callback when a page comes back empty and cleared only when a tab is
     * selected; while set, the scroll listener stops paging and shows the no-more text. Both tabs
     * share it.
     */
    boolean noMoreData;

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userId = UserAccountHelper.getInstance().getUid();
        localDataStore = UserAccountHelper.getInstance().getUserAccount();
        View view = inflater.inflate(R.layout.layout_user_comment, container, false);
        commentList = (ListView) view.findViewById(R.id.comment_list);
        View emptyView = view.findViewById(android.R.id.empty);
        commentList.setEmptyView(emptyView);

        loadingText = getResources().getString(R.string.comment_list_load_more);
        noMoreText = getResources().getString(R.string.no_more_comment);

        titlebar = (Titlebar) view.findViewById(R.id.user_comment_fragment_title_bar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titlebar.setLeftTitle(R.drawable.icon_titlebar_back_red_p, backClickListener);
        footerText = new TextView(getActivity());
        footerText.setTextSize(18);
        footerText.setGravity(Gravity.CENTER_HORIZONTAL);
        footerText.setVisibility(View.GONE);
        footerText.setText(loadingText);
        // Added before the adapter is set at the end of this method, which ListView requires on
        // older platform versions; the footer then sits at position adapter.getCount(), the
        // position the scroll listener tests.
        commentList.addFooterView(footerText);
        tabSpinner = (Spinner) view.findViewById(R.id.select_received_or_mine);

        tabTitles.clear();
        StringBuilder receivedBuilder = new StringBuilder(getResources().getString(R.string.received_comments));
        StringBuilder myBuilder = new StringBuilder(getResources().getString(R.string.my_comments));
        tabTitles.add(receivedBuilder);
        tabTitles.add(myBuilder);

        tabAdapter = new ArrayAdapter(getActivity(), R.layout.layout_tiltebar_spinner_item, tabTitles);
        tabSpinner.setPopupBackgroundResource(R.drawable.bg_spinner_dropdown);
        tabAdapter.setDropDownViewResource(R.layout.user_comment_spinner_style);
        tabSpinner.setAdapter(tabAdapter);
        tabSpinner.setOnItemSelectedListener(new UserCommentTabSelectedListener(this));

        // Count-only query: its callback ignores the returned list and uses only the count to
        // label tab 0.
        CommentService.getInstance().queryReceivedComments("0", new UserCommentReceivedCountCallback(this));

        CommentService.getInstance().queryMyComments("0", new UserCommentMyCountCallback(this));
        commentBar = (CommentBar) view.findViewById(R.id.comment_bar);
        commentBar.setVisibility(View.GONE);

        //默认是收到的评论
        receivedCursor = "0";
        myCursor = "0";
        loading = false;
        noMoreData = false;
        currentTab = 0;
        // Both cache loaders read on a worker thread and merge on the UI thread, filling a list
        // only if it is still empty.
        ThreadHelper.getInstance().execute(new UserCommentReceivedCacheLoader(this));

        ThreadHelper.getInstance().execute(new UserCommentMyCacheLoader(this));

        // Each load sets its own tab's loading flag, which only its callback clears.
        loadReceivedComments();
        loadMyComments();

        // The adapters are built after the requests and cache loaders have started, which is why
        // the refresh runnables check the adapter for null before notifying.
        receivedAdapter = new ReceivedCommentAdapter(getActivity(), receivedComments, commentBar, localDataStore, getActivity(), this);
        myAdapter = new MyCommentAdapter(getActivity(), myComments, localDataStore);
        commentList.setAdapter(receivedAdapter);

        commentList.setOnScrollListener(new UserCommentScrollListener(this));
        commentList.setOnTouchListener(new UserCommentTouchListener(this));
        return view;
    }

    /**
     * True when the list has no child views, or when item 0 is first visible and its top edge is
     * exactly at the list top; top 0 gives true, top -12 gives false. This lets the scroll
     * listener skip paging when a short list shows its footer without being scrolled.
     */
    public static boolean isListAtTop(ListView listView) {
        return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The lists and title builders live on the fragment, so clearing them here lets a
        // recreated view start from empty lists and unlabelled titles.
        receivedComments.clear();
        receivedAdapter.notifyDataSetChanged();
        myComments.clear();
        myAdapter.notifyDataSetChanged();
        tabTitles.clear();
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onRequestBack() {
        UaTracker.log(UaEvent.getcomment_click_back, null);
        return super.onRequestBack();
    }

    /**
     * The cursor advances only in the callback, so a second call before it returns would ask for
     * the same page again; the loading flag set here stops the scroll listener from doing that.
     */
    final void loadReceivedComments() {
        loading = true;
        CommentService.getInstance().queryReceivedComments(receivedCursor, new UserCommentReceivedPageCallback(this));
    }

    final void loadMyComments() {
        myLoading = true;
        CommentService.getInstance().queryMyComments(myCursor, new UserCommentMyPageCallback(this));
    }

    @Override
    public final void onPositionChanged(int position) {
        LOG.debug("ScrollList To Position:" + String.valueOf(position));
        commentList.smoothScrollToPosition(position);
    }
}
