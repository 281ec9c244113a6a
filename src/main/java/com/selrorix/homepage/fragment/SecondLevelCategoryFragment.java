/*
 * Lists the second-level categories under a tag passed in the fragment bundle. In onCreateView it
 * queries a cursor from the tag store, wraps it in SecondCategoryListViewAdapter, and opens a
 * wallpaper list for the tapped row. The title bar's right button toggles the menu. Any Runnable
 * handed in through setParameterAttachment is re-posted 200 ms after every resume. The cursor is
 * opened in onCreateView and closed in onDestroyView.
 */
package com.selrorix.homepage.fragment;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PackageScheduler;
import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.adapter.CategoryDataHolder;
import com.selrorix.homepage.adapter.SecondCategoryListViewAdapter;
import com.selrorix.homepage.view.Titlebar;

public class SecondLevelCategoryFragment extends SelrorixFragment {
    Logger log = LoggerFactory.getLogger(SecondLevelCategoryFragment.class);
    /**
     * Attached to the title bar's left arrow. It receives this fragment instance.
     */
    private View.OnClickListener backClickListener = new SecondLevelCategoryBackListener(this);
    private ListView listView;
    private Cursor cursor;
    private SecondCategoryListViewAdapter adapter;
    private String tag;
    private String title;
    /**
     * Stays set once attached and is never cleared, so it runs again on each resume.
     */
    private Runnable resumeTask;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cursor is closed with the view, since the adapter built in onCreateView reads from
        // it. Setting it to null stops a second close if this method runs again.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeTask != null) {
            // The 200 ms delay lets the task run after onResume has returned, rather than inside
            // it.
            ThreadHelper.getInstance().postDelayedMain(resumeTask, 200);
        }
        MenuController.getInstance().enableMenu();
    }

    @Override
    public void setParameterAttachment(Object attachment) {
        // Attachments that are not a Runnable are ignored and leave any earlier task in place.
        if (attachment instanceof Runnable) {
            resumeTask = (Runnable) attachment;
        }
    }

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.debug("onCreateView");
        View view = inflater.inflate(R.layout.layout_second_category_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.second_category_vlistview);
        Bundle bundle = getBundle();
        // The bundle uses the keys "tag" and "name". openWallpaperTag passes the title on under
        // "title" instead.
        tag = bundle.getString("tag");
        title = bundle.getString("name");
        log.info("[onCreateView] tag:{}", tag);
        Titlebar titlebar = (Titlebar) view.findViewById(R.id.second_category_title_bar);
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, backClickListener);
        titlebar.setTitle(title);
        titlebar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titlebar.addNewRightButton(R.drawable.home_icon_discovery_p, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The button toggles: it hides menu 0 when that menu is showing, and otherwise
                // calls showMenu().
                if (MenuController.getInstance().isMenuShowing(0)) {
                    MenuController.getInstance().hideMenu(0);
                } else {
                    MenuController.getInstance().showMenu();
                }
            }
        });

        // With no tag, null is returned, so no view is shown and no query runs.
        if (tag == null) {
            return null;
        }
        PackageScheduler.getInstance();
        cursor = ProviderRegistry.getDatabase().getTagStore().querySecondCategory(tag);
        log.debug("cursor.getCount() = " + cursor.getCount());
        // ColorDrawable(0) is fully transparent, so tapped rows get no highlight.
        listView.setSelector(new ColorDrawable(0));
        adapter = new SecondCategoryListViewAdapter(getActivity(), cursor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView parent, View view, int position, long id) {
                // The row's CategoryDataHolder is read from the clicked view's tag, and its
                // WallpaperTag is what gets opened.
                CategoryDataHolder holder = (CategoryDataHolder) view.getTag();
                log.debug("[onItemClick][position:{}][tagName:{}]", position, holder.getData().getName());
                openWallpaperTag(holder.getData());
            }
        });

        return view;
    }

    /**
     * Builds a bundle with the tag's tag and name, then logs enter_wallpaper_tag with the tag id.
     * It navigates to the wallpaper list and then forbids the menu from showing.
     */
    public final void openWallpaperTag(WallpaperTag tag) {
        log.info("top2 = {}", new Object[]{FragmentNavigator.getInstance().getCurrentFragment()});
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag.getTag());
        bundle.putString("title", tag.getName());
        IUaMap iUaMap = UaTracker.creatUaMap();
        iUaMap.append("id", tag.getId());
        UaTracker.log(UaEvent.enter_wallpaper_tag, iUaMap);
        FragmentNavigator.getInstance().gotoWallpaperListFragment(bundle, null, false);
        MenuController.getInstance().forbidMenuShow(true);
    }

    /**
     * Returns the tag read from the bundle, which is null until onCreateView runs.
     */
    public final String getCategoryTag() {
        return tag;
    }
}
