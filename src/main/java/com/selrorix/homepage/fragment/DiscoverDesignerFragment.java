/*
 * Shows a list of designers read from a local database cursor, filled first from rows already
 * stored and then from a server request. Building the view starts a stored-row query 800 ms later
 * and a FindDesignerProtocol request. Each result posts a fresh cursor back through ThreadHelper,
 * guarded by isAdded() and a non-null adapter. Pulling up at the list bottom only shows a footer
 * hint, whose level is counted in pullUpTimes and decays after 5 s. onViewPolled closes the
 * adapter's cursor and drops the adapter, so any late result skips its cursor swap.
 */
package com.selrorix.homepage.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.FindDesignerProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.adapter.DiscoverDesignerCursorAdapter;
import com.selrorix.homepage.view.Titlebar;
import com.selrorix.homepage.view.waterfall.XListView;
import com.selrorix.homepage.view.waterfall.XListViewListener;

import java.util.List;

public class DiscoverDesignerFragment extends SelrorixFragment
        implements AdapterView.OnItemClickListener {

    private static Logger logger = LoggerFactory.getLogger(DiscoverDesignerFragment.class);

    /**
     * Designers parsed from the last server response, kept so onViewPolled can clear the list.
     */
    List designers;
    DiscoverDesignerCursorAdapter adapter;
    View emptyView;
    View loadingView;
    TextView pullHintView;

    private Titlebar titleBar;
    private View.OnClickListener backClickListener = new DiscoverDesignerBackClickListener(this);

    /**
     * Styles the title bar and wires its left arrow to backClickListener; called at the end of
     * onCreateView once the layout exists.
     */
    private void initTitleBarViews(View view) {
        this.titleBar = (Titlebar)view.findViewById(R.id.discover_designer_fragment_title_bar);
        this.titleBar.setBackgroundColor(this.getResources().getColor(R.color.title_bar_background_colcor));
        this.titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, this.backClickListener);
        this.titleBar.setTitle(this.getResources().getString(R.string.discover_desginer_title_bar_text));
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    }

    /**
     * Logs the back-click event before the base class handles the back request, so the event is
     * recorded whatever the base returns.
     */
    @Override
    public boolean onRequestBack() {
        UaTracker.log(UaEvent.morepage_click_back, null);
        return super.onRequestBack();
    }

    public boolean backUp() {
        return false;
    }

    /**
     * Count of recent pull-ups that picks the footer hint: 0 picks the first text, 1 the second, 2
     * or more the third. Each increment is undone 5000 ms later.
     */
    int pullUpTimes = 0;

    /**
     * Shows footerText at once and sets it INVISIBLE again after duration ms; gradually_hide gets
     * the same duration, so the fade ends as the view is hidden.
     */
    private void showFooterHint(final String footerText, final int duration) {
        Runnable showText = new Runnable() {
            @Override
            public final void run() {
                pullHintView.setText(footerText);
                pullHintView.setVisibility(View.VISIBLE);
                // loadAnimation needs a Context, so with no attached activity the text shows
                // without the fade but is still hidden after duration.
                if (DiscoverDesignerFragment.this.getActivity() != null) {
                    Animation animation = AnimationUtils.loadAnimation(DiscoverDesignerFragment.this.getActivity(), R.anim.gradually_hide);
                    animation.setDuration(duration);
                    pullHintView.setAnimation(animation);
                }
            }
        };
        ThreadHelper.getInstance().runOnUiThread(showText);
        Runnable hideText = new Runnable() {

            @Override
            public final void run() {
                pullHintView.setVisibility(View.INVISIBLE);
            }
        };
        ThreadHelper.getInstance().postDelayedMain(hideText, duration);
    }

    /**
     * Called from onLoadMore. Example: pulls at 0 s, 1 s and 2 s see pullUpTimes 0, 1 and 2 and
     * show the one, two and three strings; decrements at 5 s, 6 s and 7 s bring it back to 0, so
     * after a 5 s pause the first hint returns.
     */
    final void showFooterLoadAll() {
        logger.debug("[showFooterLoadAll][pullUpTimes:{}]",pullUpTimes);
        if (pullUpTimes == 0) {
            showFooterHint(getResources().getString(R.string.discover_designer_pull_bottom_one_string), 2000);
        } else if (pullUpTimes == 1) {
            showFooterHint(getResources().getString(R.string.discover_designer_pull_bottom_two_string), 2000);
        } else {
            showFooterHint(getResources().getString(R.string.discover_designer_pull_bottom_three_string), 2000);
        }
        // Incremented after the text is chosen, so this pull's hint uses the count as it stood
        // before.
        this.pullUpTimes++;
        // Let the hint level fall back again after a while
        Runnable run = new Runnable() {

            @Override
            public final void run() {
                pullUpTimes = pullUpTimes - 1;
            }
        };
        ThreadHelper.getInstance().postDelayedMain(run, 5000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the forbidMenuShow(true) from onResume once this view is gone.
        MenuController.getInstance().enableMenu();
    }

    private XListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = null;
        // When isNeedCreate reports false the cached view is returned as is, and none of the setup
        // or requests below runs again.
        if (!this.isNeedCreate()) {
            return this.getCacheView();
        } else {
            contentView = inflater.inflate(R.layout.layout_discover_designer, (ViewGroup)null);
            loadingView = contentView.findViewById(R.id.empty_loading);
            emptyView = contentView.findViewById(R.id.empty_nodata);
            TextView emptyHint  = (TextView)contentView.findViewById(R.id.empty_nodata_hint);
            emptyHint.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            pullHintView = (TextView)contentView.findViewById(R.id.tv_pulldown_hint);
            FindDesignerProtocol protocol = new FindDesignerProtocol();
            // The adapter starts with no cursor; rows arrive only through changeCursor in the two
            // callbacks below.
            adapter = new DiscoverDesignerCursorAdapter(getActivity(), null, true, getActivity());
            // Reads the designers already stored so the list can fill before the server answers;
            // the read runs 800 ms after view creation.
            ThreadHelper.getInstance().postDelayedSub(new Runnable() {
                @Override
                public final void run() {
                    final Cursor cursor = ProviderRegistry.getDatabase().getUserAccountDao().getDesignerCursor();
                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Skipped when the fragment is no longer added or onViewPolled has
                            // already set adapter to null.
                            if(isAdded() && adapter != null) {
                                loadingView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                adapter.changeCursor(cursor);
                            }
                        }
                    });
                }
            }, 800L);
            ProviderRegistry.getServer().requestProtocol(protocol, new IProtocolCallBack() {
                @Override
                public final void handleError(ProtocolErrorPackage error) {
                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if(isAdded()) {
                                loadingView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                @Override
                public final void handleSimpleData(DataStorage data) {
                    // The designer list is saved to the database and a new cursor is queried, so
                    // the list shows stored rows rather than the response objects.
                    FindDesignerProtocol designerProtocol = (FindDesignerProtocol)data;
                    designers = designerProtocol.getDesigners();
                    ProviderRegistry.getDatabase().getUserAccountDao().saveAll(designers);
                    final Cursor cursor = ProviderRegistry.getDatabase().getUserAccountDao().getDesignerCursor();
                    // Applied 800 ms later with the same guards as the local read; whichever of
                    // the two cursor swaps runs last decides what the list shows.
                    ThreadHelper.getInstance().postDelayedMain(new Runnable() {
                        @Override
                        public final void run() {
                            if(isAdded() && adapter != null) {
                                loadingView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                adapter.changeCursor(cursor);
                            }
                        }
                    }, 800);
                }
            });
            this.listView = (XListView)contentView.findViewById(R.id.discover_designer_listview);
            View empty = contentView.findViewById(android.R.id.empty);
            this.listView.setEmptyView(empty);
            this.listView.setListAdapter(adapter);
            // Pull-up loading only triggers the footer hint; onLoadMore fetches nothing and
            // onRefresh is empty.
            this.listView.setPullLoadEnable(true);
            this.listView.setXListViewListener(new XListViewListener() {
                @Override
                public final void onRefresh() {
                }

                @Override
                public final void onLoadMore() {
                    showFooterLoadAll();
                }
            });
            this.initTitleBarViews(contentView);
            return contentView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MenuController.getInstance().forbidMenuShow(true);
    }

    /**
     * isClosed is checked so an already closed cursor is not closed again; setting adapter to null
     * makes pending callbacks skip changeCursor.
     */
    @Override
    public void onViewPolled() {
        logger.info("onViewPolled");
        if (adapter != null) {
            Cursor cursor = adapter.getCursor();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            adapter = null;
        }
        if (designers != null) {
            designers.clear();
        }
    }

}
