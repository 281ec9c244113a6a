/*
 * Builds and drives the title bar and body of a wall screen inside rootView, choosing layouts by
 * the callback value. For ELECTRICITY_WALL the title supports search; every other value gets an
 * ActionBar with a back action. setupTitle and setupBody are called to fill the containers, and in
 * the ELECTRICITY_WALL case both of them rebind the search views. In search, tapping the mirror
 * text shows the SearchController over the body and switches the title to its search row, and the
 * keyboard's Go action calls submitSearch, which gets a data service from the listener. mode holds
 * the last keyboard state reported by the root layout, and cancel and back read it to decide
 * whether to close search first.
 */
package com.taobao.newxp.view.handler.umwall;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.newxp.UFPResType;
import com.taobao.newxp.WallType;
import com.taobao.newxp.common.ExchangeCategory;
import com.taobao.newxp.common.ExchangeConstants;
import com.taobao.newxp.common.ExchangeQuery;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.view.handler.actionbar.ActionBar;
import com.taobao.newxp.view.handler.actionbar.ActionBarAction;
import com.taobao.newxp.view.handler.actionbar.ActionBarPosition;
import com.taobao.newxp.view.handler.actionbar.BackAction;
import com.taobao.newxp.view.handler.umwall.tab.TabPageIndicator;
import com.taobao.newxp.view.widget.KeyboardListenRelativeLayout;

public class WallController {
    View rootView;
    WallCallback callback;
    FragmentActivity activity;
    ViewGroup titleContainer;
    ViewGroup bodyContainer;
    View titleBarNormal;
    View searchContent;
    EditText searchEdit;
    TextView mirrorSearchText;
    View backButton;
    /**
     * Last state passed to the root layout's keyboard listener; it starts at 0 until the first
     * report.
     */
    int mode;
    /**
     * Defaults to -1 and is only changed through setSourceId.
     */
    int sourceId = -1;

    private WallListener listener;

    public WallController(View rootView, FragmentActivity activity, WallCallback callback){
        super();
        this.rootView = rootView;
        this.activity = activity;
        this.callback = callback;

        titleContainer = (ViewGroup) rootView.findViewById(UMWallRes.umeng_xp_ew_title_layout(activity));
        bodyContainer = (ViewGroup) rootView.findViewById(UMWallRes.umeng_xp_content(activity));
    }

    /**
     * ELECTRICITY_WALL tabs get light blue text that turns white when selected, plus the 15/12
     * size pair; all other walls get grey text that turns black.
     */
    private void styleIndicator(TabPageIndicator indicator){
        switch (callback){
            case ELECTRICITY_WALL:
                indicator.setTabTextDefault(Color.rgb(173, 204, 255));
                indicator.setTabTextForce(Color.WHITE);
                indicator.setTabTextSizePair(15f, 12f);
                break;
            default:
                indicator.setTabTextDefault(Color.rgb(93, 93, 93));
                indicator.setTabTextForce(Color.BLACK);
                break;
        }
    }

    /**
     * Swaps the normal title row for the search row. On entering search, the edit field takes
     * focus and the keyboard is requested 300 ms later through a Handler on the calling thread.
     */
    private void setSearchVisible(boolean isInSearch){
        if(!isInSearch){
            searchContent.setVisibility(View.GONE);
            titleBarNormal.setVisibility(View.VISIBLE);
        }else{
            searchContent.setVisibility(View.VISIBLE);
            titleBarNormal.setVisibility(View.GONE);

            searchEdit.requestFocus();
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){
                    inputMethodManager.showSoftInput(searchEdit, 0);
                }
            }, 300);
        }
    }

    SearchController searchController;

    /**
     * Looks up the search title views by resource id, so the matching layout must already be
     * inflated. This method also sets inputMethodManager, which setSearchVisible, cancel, back
     * handling and submitSearch use. Each call creates a new SearchController and attaches new
     * listeners.
     */
    private void bindTitleViews(){
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        backButton = rootView.findViewById(UMWallRes.action_back(activity));
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });

        titleBarNormal = rootView.findViewById(UMWallRes.vp_title_bar_normal(activity));
        searchContent = rootView.findViewById(UMWallRes.vp_search_content(activity));
        searchEdit = (EditText) rootView.findViewById(UMWallRes.search_edit(activity));
        mirrorSearchText = (TextView) rootView.findViewById(UMWallRes.mirror_search_text(activity));
        searchDelete = rootView.findViewById(UMWallRes.search_delete(activity));
        // The mirror text is optional; without it, search can only start through other paths.
        if(mirrorSearchText != null){
            mirrorSearchText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    searchController.show(bodyContainer, null);
                    setSearchVisible(true);
                }
            });
        }

        cancelButton = rootView.findViewById(UMWallRes.cannel_button(activity));
        // Cancel does nothing unless the keyboard is shown or the search overlay is showing.
        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // -3: the soft keyboard is shown
                if(mode == -3 || searchController.isShowing()){
                    setSearchVisible(false);
                    inputMethodManager.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(), 0);

                    searchController.dismiss();
                }
            }
        });

        // The root view must be a KeyboardListenRelativeLayout, or this cast throws.
        KeyboardListenRelativeLayout keyboardListener = (KeyboardListenRelativeLayout) rootView;
        keyboardListener.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener(){

            public void onKeyboardStateChanged(int state){
                mode = state;
            }
        });

        // The controller updates the mirror text and the delete view as the search changes.
        searchController = new SearchController(activity);
        searchController.setSearchTextView(mirrorSearchText);
        searchController.setDeleteView(searchDelete);

        if(searchEdit != null){
            // Plain text input with the Go action, so that submitting the keyboard reports
            // IME_ACTION_GO to the listener below.
            searchEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
            searchEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                    if(actionId == EditorInfo.IME_ACTION_GO){
                        String keyword = v.getText().toString();
                        submitSearch(keyword);
                        // Returning true consumes Go; any other action falls through to the
                        // default handling.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    InputMethodManager inputMethodManager;
    View searchDelete;
    View cancelButton;
    ActionBar actionBar;

    /**
     * Replaces whatever the title container held and returns rootView, not the inflated title.
     */
    public View setupTitle(String adSpaceName){
        titleContainer.removeAllViews();
        switch (callback){
            case ELECTRICITY_WALL:
                View.inflate(activity, UMWallRes.layout_title_tb(activity), titleContainer);
                bindTitleViews();
                break;
            default:
                int layout = UMWallRes.layout_umeng_xp_cm_actionbar_title(activity);
                View.inflate(activity, layout, titleContainer);

                // actionBar is assigned only in this branch, so addActionBarAction depends on a
                // non-ELECTRICITY_WALL title having been set up.
                actionBar = (ActionBar) rootView.findViewById(UMWallRes.munion_actionbar(activity));

                BackAction backAction = new BackAction(activity);
                actionBar.setLeftAction(backAction);

                actionBar.setTitle(ExchangeConstants.DEFAULT_HANDLE_APP_WALL_TITLE);
                break;
        }

        return rootView;
    }

    /**
     * Back first closes search, either when the keyboard is shown or when the search overlay is
     * showing, and finishes the activity only when neither applies.
     */
    public void onBackPressed(){
        // -3: the soft keyboard is shown
        if(mode == -3){
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(), 0);
            setSearchVisible(false);
            if(searchController != null){
                searchController.dismiss();
            }
        }else{
            if(searchController == null || !searchController.isShowing()){
                activity.finish();
            }else{
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(), 0);
                setSearchVisible(false);
                if(searchController != null){
                    searchController.dismiss();
                }
            }
        }
    }

    static final String TAG = UMWall.class.getCanonicalName();

    public void setSourceId(int sourceId){
        this.sourceId = sourceId;
    }

    public void onFilterChanged(ExchangeQuery q){
        // A city filter is only logged as unsupported; no title or data change follows.
        if(actionBar != null && q.hasCategory(ExchangeCategory.CITY)){
            Log.i(TAG, "不支持城市切换.");
        }
    }

    public void addActionBarAction(ActionBarAction right){
        actionBar.addAction(right, ActionBarPosition.NORMAL);
    }

    public void setListener(WallListener l){
        this.listener = l;
    }

    /**
     * In the ELECTRICITY_WALL case the search views live in the body layout too, so they are bound
     * again here. Both layouts must contain the page indicator that is styled afterwards.
     */
    public View setupBody(){
        bodyContainer.removeAllViews();
        switch (callback){
            case ELECTRICITY_WALL:
                View.inflate(activity, UMWallRes.layout_hl_body_tb(activity), bodyContainer);
                bindTitleViews();
                break;
            default:
                View.inflate(activity, UMWallRes.layout_body_default(activity), bodyContainer);
                break;
        }
        styleIndicator((TabPageIndicator) bodyContainer.findViewById(UMWallRes.umeng_xp_ew_pageIndicator(activity)));

        return rootView;
    }

    public void submitSearch(String keyword){

        // The keyword fills the first two query fields, and the search always asks for item
        // resources in a waterfall wall.
        ExchangeQuery searchQuery = new ExchangeQuery(keyword, keyword, "", UFPResType.TB_ITEM, WallType.WATERFALL);
        // listener must be set by now; the service it returns drives the search results.
        ExchangeDataService service = listener.createDataService(2, searchQuery);

        searchController.search(keyword, activity.getSupportFragmentManager(), service);

        // After the search is handed off, the title returns to normal, the keyboard closes and the
        // field is cleared for the next search.
        setSearchVisible(false);
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(), 0);
        searchEdit.setText("");
    }

    public void onPause(){
    }

    /**
     * Null or empty titles are ignored, as are all titles when no ActionBar was set up.
     */
    public void setTitle(String title){
        if(actionBar != null){
            if(!TextUtils.isEmpty(title))
            {
                actionBar.setTitle(title) ;
            }
        }
    }
}
