/*
 * Lists downloaded wallpaper tasks in a fragment. onCreateView builds the list and its adapter,
 * then starts loader 2014 through the activity's loader manager. onCreateLoader answers that id
 * with a CursorDataLoader that queries the download task store, and onLoadFinished and
 * onLoaderReset swap the resulting cursor into the adapter. onDestroyView destroys the loader and
 * releases the adapter, after which the loader callbacks skip the swap because the adapter is
 * null. The title is kept across recreation through the saved instance state.
 */
package com.selrorix.homepage.downloadcenter;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.CursorProvider;
import com.fenrovel.planting.utils.CursorDataLoader;
import com.selrorix.R;
import com.selrorix.homepage.adapter.DownloadCenterWallpaperAdapter;
import com.selrorix.homepage.adapter.EditModeHolder;
import com.selrorix.homepage.view.waterfall.XListView;

public class DownloadCenterWallpaperFragment extends Fragment implements LoaderCallbacks , EditModeHolder {
    
    private XListView listView;
    private DownloadCenterWallpaperAdapter adapter;
    private CursorDataLoader cursorLoader;
    private String title;
    Logger logger = LoggerFactory.getLogger("DownloadCenterWallpaperFragment");
    
    /**
     * Exposed through isEdit; the fragment passes itself to the adapter as its EditModeHolder.
     */
    private boolean editMode;
    
    @Override
    public boolean isEdit() {
        return editMode;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty saved title leaves the current title in place.
        if (savedInstanceState != null) {
            String title = savedInstanceState.getString("title");
            if (!StringUtils.isEmpty(title)){
                this.title = title;
            }
        }
        logger.debug("onCreate()");
    }
    
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        logger.debug("[onCreateLoader()]");
        Loader loader = null;
        // Only id 2014 is handled and any other id yields null. The same id is used in initLoader
        // and destroyLoader, so all three must change together.
        if (id == 2014) {
            cursorLoader = new CursorDataLoader(getActivity(),new CursorProvider() {

                @Override
                public Cursor loadCursor() {
                    logger.debug("loadCursor()");
                    // Runs when the loader loads, not on the UI thread setup path; the boolean
                    // argument selects the cursor variant from the store.
                    Cursor cursor = ProviderRegistry.getDatabase().getDownloadTaskStore().getTypedCursor(false);
                    return cursor;
                }
            });
            loader = cursorLoader;
        }
        return loader;
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("[onCreateView]");
        View view = inflater.inflate(R.layout.layout_download_center_inner_wallpaper_fragment, container, false);
        listView = (XListView) view.findViewById(R.id.download_center_wallpaper_fragment_listview);
        View emptyView = view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);
        adapter = new DownloadCenterWallpaperAdapter(getActivity(),null,this);
        listView.setListAdapter((ListAdapter) adapter);
        // initLoader reuses the manager's existing loader for 2014 if one exists and otherwise
        // calls onCreateLoader. The returned loader is stored over the field set there.
        cursorLoader = (CursorDataLoader)getActivity().getSupportLoaderManager().initLoader(2014, null, this);
        return view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.debug("onDestroy()");
    }
    
    
    @Override
    public void onDestroyView() {
        logger.debug("onDestroyView()");
    	super.onDestroyView();
    	// Destroyed on the activity's manager, where it was started, so the loader does not
    	// outlive this fragment's view.
    	getActivity().getSupportLoaderManager().destroyLoader(2014);
        if (adapter != null) {
            adapter.release();
            // The adapter is detached from the list before the field is cleared, so later loader
            // callbacks find null and do nothing.
            listView.setListAdapter((ListAdapter) null);
            adapter = null;
        }
    }
    
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        if (adapter != null) {
            // The previous cursor is read only so the log can show the old and new row counts.
            Cursor seltedCursor = adapter.getCursor();
            logger.debug("onLoadFinished() ={},{}",(seltedCursor == null ? "null" : seltedCursor.getCount()),( cursor == null ? "null" : cursor.getCount()));
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        logger.debug("onLoaderReset()");
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
    }
    
}
