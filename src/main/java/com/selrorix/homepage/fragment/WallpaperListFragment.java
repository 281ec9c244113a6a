/*
 * Shows a waterfall list of wallpapers for one type, taken from the bundle's "tag" entry.
 * onCreateView inflates the layout and creates an empty adapter, and the item store is queried off
 * the UI thread. Back on the UI thread, the cursor is loaded into the adapter, a
 * WallpaperDetailsUpdater is created over it, and the adapter is bound to the list. From then on,
 * scroll callbacks feed that updater the position past the last visible item. The title bar gets a
 * back button and, unless disableDiscovery was called, a button that toggles MenuController's
 * menu; onViewPolled releases the adapter.
 */
package com.selrorix.homepage.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.nineoldandroids.animation.Animator;
import com.selrorix.R;
import com.selrorix.homepage.adapter.WallpaperListAdapater;
import com.selrorix.homepage.view.Titlebar;
import com.selrorix.homepage.view.waterfall.XListView;
import com.selrorix.view.waterfall.lib.PLA_AbsListView;
import com.selrorix.view.waterfall.lib.ScrollListener;

import app.wallpaper.ViewAnimationHelper;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperDetailsUpdater;
import app.wallpaper.WaterfallItemLoader;

public class WallpaperListFragment extends SelrorixFragment implements ScrollListener {

    static Logger logger = LoggerFactory.getLogger(WallpaperListFragment.class);
    /**
     * Assigned in onCreateView, released and set to null in onViewPolled; the background load
     * checks it for null.
     */
    WallpaperListAdapater adapter;
    String type;
    XListView listView;
    /**
     * Posted to the main thread 100 ms after showFragment, when set.
     */
    private Runnable callback;
    /**
     * Created only once the cursor has loaded; scroll events that arrive earlier are ignored.
     */
    WaterfallItemLoader scrollHandler;
    /**
     * disableDiscovery has to be called before onCreateView and onResume for them to skip the
     * discovery button and menu enabling.
     */
    private boolean showDiscovery = true;

    public final String getType() {
        return this.type;
    }

    public final void setCallback(Runnable r) {
        this.callback = r;
    }

    public final void disableDiscovery() {
        this.showDiscovery = false;
    }

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public void hideFragment(final Runnable runnable) {
        // Integer arithmetic: a 1080 px wide screen gives an offset of -1080/5 = -216.
        int offset = -(ProviderRegistry.getStatus().getScreenWidth()) / 5;
        ViewAnimationHelper.slideHorizontally(getView(), offset, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // End and cancel both run the caller's runnable on the UI thread, so it runs
                // whichever way the animation finishes.
                ThreadHelper.getInstance().runOnUiThread(runnable);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                ThreadHelper.getInstance().runOnUiThread(runnable);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        logger.debug("onCreateView()");
        // When isNeedCreate() is false, the cached view is returned and none of the setup below
        // runs, so type and adapter keep their earlier values.
        if (!isNeedCreate()) {
            return this.getCacheView();
        }
        // The bundle must be present: the log call tolerates null, but "tag" and "title" are then
        // read from it without a check.
        Bundle bundle = getBundle();
        logger.info("onCreateView bundle:{} type:{} savedInstanceState:{}",
                bundle == null ? null : bundle.getString("tag"),
                type,
                savedInstanceState == null ? null : savedInstanceState.getString("tag"));

        String newType = bundle.getString("tag");
        if (type != null && type.equals(newType)) {
        }
        this.type = newType;
        View view = inflater.inflate(R.layout.layout_wallpaper_list, container, false);

        listView = (XListView) view.findViewById(R.id.lv_image);

        // Query the wallpapers in the background, then bind them on the UI thread
        ThreadHelper.getInstance().execute(new Runnable(){
            @Override
            public void run() {
                // Reads the type field when the task runs, which by then holds the newType
                // assigned above.
                final Cursor cursor = ProviderRegistry.getDatabase().getItemStore().searchCursor(type);
                ThreadHelper.getInstance().runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // The adapter is created later in this method; the null check covers its
                        // release by onViewPolled before the load finishes.
                        if (adapter != null) {
                            adapter.reload(cursor);
                        }
                        // scrollHandler exists only from here on, so onScroll starts forwarding
                        // positions after the first load.
                        scrollHandler = new WallpaperDetailsUpdater(adapter);
                        scrollHandler.update();
                        listView.setListAdapter(adapter);
                    }
                });
            }
        });

        // Created with a null cursor; the background query fills it later through reload().
        adapter = new WallpaperListAdapater(getActivity(), null, newType);

        listView.setScrollListener(this);
        View emptyView = view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);

        String title = bundle.getString("title");
        boolean isFromCategory = bundle.getBoolean("isFromCategory");
        logger.info("[onCreateView] date:{} paperId:{}", bundle.getString("date"),
                bundle.getString("tag"));
        // The list is scrolled to the top only when the view was opened from a category and
        // already has items. post defers the scroll to a later UI-thread pass.
        if (isFromCategory && listView.getItemCount() > 0) {
            listView.post(new Runnable(){
                @Override
                public void run() {
                    listView.scrollToTop();
                }
            });
        }
        // Clearing the flag in the stored bundle stops a later onCreateView with the same bundle
        // from scrolling to the top again.
        bundle.putBoolean("isFromCategory", false);
        Titlebar titlebar = (Titlebar)view.findViewById(R.id.home_title_bar);
        // The discovery button replaces any existing right buttons and toggles menu 0 between
        // shown and hidden.
        if (showDiscovery) {
            titlebar.clearRightButton();
            titlebar.addNewRightButton(R.drawable.home_icon_discovery_p, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MenuController.getInstance().isMenuShowing(0)) {
                        MenuController.getInstance().hideMenu(0);
                    } else {
                        MenuController.getInstance().showMenu();
                    }
                }
            });
        }
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the fragment is detached, the clicked view's context is tried
                        // instead; if that is not an Activity either, the click only logs an
                        // error.
                        Activity activity = getActivity();

                        if (activity != null) {
                            activity.onBackPressed();
                        } else if (v.getContext() instanceof Activity) {
                            ((Activity) v.getContext()).onBackPressed();
                        } else {
                            logger.error(
                                    "[in WallpaperListFragment onBackPressed()] [bug activity is null] [click back button but not response!]");
                        }
                    }
                });
        titlebar.setTitle(title);
        return view;
    }

    @Override
    public void onDestroyView() {
        logger.debug("onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onRequestBack() {
        return super.onRequestBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is enabled again on each resume, unless discovery was disabled.
        if (showDiscovery) {
            MenuController.getInstance().enableMenu();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tag is saved. onCreateView takes its type from getBundle(), and only logs
        // savedInstanceState's tag.
        Bundle bundle = getBundle();
        outState.putString("tag", bundle.getString("tag"));
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Example: firstVisibleItem 4 with 6 visible items gives 10, one past the last visible
        // position, 9.
        if (scrollHandler != null) {
            scrollHandler.setEndShowItem(firstVisibleItem + visibleItemCount);
        }
     }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
    }

    @Override
    public void onViewPolled() {
        logger.info("onViewPolled");
        // The null check lets repeat calls pass, and a load still pending then skips reload()
        // because adapter is null.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

	@Override
	public void showFragment() {
        if (callback != null) {
            // A delay of 100 ms on the main thread; nothing is posted when no callback was set.
            ThreadHelper.getInstance().postDelayedMain(callback, 100);
        }
	}

	@Override
	public String toString() {
        // The type is appended so log lines show which list an instance holds.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(super.toString()).append(" type:").append(type);
        return stringBuilder.toString();
	}
}
