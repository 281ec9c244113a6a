/*
 * Shows download tasks as groups in an expandable list, switching between the list and a no-task
 * view as the adapter reports its content size. The adapter starts on a PlaceholderCursor; each
 * resume expands every group and refreshes the adapter. Creation logs a download-manage event, and
 * the other lifecycle callbacks only log and delegate.
 */
package com.selrorix.homepage.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.downloadcenter.DownloadCenterAppAdapter;
import com.selrorix.homepage.downloadcenter.PageSelectListener;
import com.selrorix.homepage.downloadcenter.PlaceholderCursor;
import com.selrorix.homepage.view.Titlebar;

public class DownloadCenterFragment extends SelrorixFragment {

    Logger logger = LoggerFactory.getLogger(DownloadCenterFragment.class);

    @Override
    public boolean backUp() {
        return false ;
    }

    private DownloadCenterAppAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        logger.debug("[onAttach]");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logger.debug("[onCreate]");
        // A map from creatUaMap goes with the enter event, with nothing put into it here; the
        // event is logged before super.onCreate.
        IUaMap map = UaTracker.creatUaMap();
        UaTracker.log(UaEvent.enter_download_manage, map);
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener backClickListener = new DownloadCenterLeaveClickListener(this);

    View emptyView;

    ExpandableListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("[onCreateView]");
        View rootView = inflater.inflate(R.layout.layout_download_center, container, false);
        emptyView = rootView.findViewById(R.id.have_not_task_view);
        Titlebar titleBar = (Titlebar)rootView.findViewById(R.id.download_center_fragment_titlebar);
        titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, backClickListener);
        titleBar.setTitle(this.getResources().getString(R.string.download_center));

        listView = (ExpandableListView) rootView.findViewById(R.id.download_center_fragment_expand_listview);

        // The list begins on a PlaceholderCursor rather than real data; the adapter reports its
        // size to the listener set below.
        adapter = new DownloadCenterAppAdapter(new PlaceholderCursor(), this.getActivity());
        adapter.setmContentChnageListener(new PageSelectListener() {
            @Override
            public final void onContentChanged(int size) {
                // Size 0 shows the no-task view and hides the list; any other size does the
                // reverse, so one of the two is visible at a time.
                if (size == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });

        // A null indicator removes the default expand/collapse arrow from each group row.
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroy(){
        logger.debug("[onDestroy]");
        super.onDestroy();
    }

    @Override
    public void onDestroyView(){
        logger.debug("[onDestroyView]");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        logger.debug("[onDetach]");
        super.onDetach();
    }

    @Override
    public void onPause() {
        logger.debug("[onPause]");
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns false without calling super or logging a UA event, unlike the back handlers of the
     * sibling fragments.
     */
    @Override
    public boolean onRequestBack() {
        logger.debug("onRequestBack");
        return false;
    }

    @Override
    public void onResume() {
        logger.debug("[onResume]");
        // Expands every group from last to first; a cursor of 3 rows expands groups 2, 1, 0. The
        // animated two-argument expandGroup exists only from API 14, so older devices use the
        // plain call.
        for (int i = adapter.getCursor().getCount() - 1; i >= 0; i--) {
            if (Build.VERSION.SDK_INT >= 14) {
                listView.expandGroup(i, true);
            } else {
                listView.expandGroup(i);
            }
        }
        if (adapter != null) {
            // Refreshes the rows after the groups are expanded.
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
