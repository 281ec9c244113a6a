/*
 * Full-screen wallpaper preview page with a comment bar. On creation it inflates the view, reads
 * the type and start position from the fragment bundle or saved state, picks a type-specific
 * AbstractPreviewAdapter and binds it to the pager, and onStart scrolls to the start position
 * once. The adapter calls back through DetailHandler and HomepageObserver to swap title bars,
 * toggle paging, slide the bars away and show big previews. Comments and replies go out through
 * sendComment and sendReply, whose helper classes dismiss the loading dialog and update the
 * adapter and commentBar on the UI thread. onViewPolled tears the adapter down and nulls both it
 * and the pager.
 */
package com.selrorix.homepage.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.wallpaper.AbstractPreviewAdapter;
import app.wallpaper.CommentService;
import app.wallpaper.DefaultPreviewAdapter;
import app.wallpaper.DesignerLikePreviewAdapter;
import app.wallpaper.DownloadedPreviewAdapter;
import app.wallpaper.CollectionPreviewAdapter;
import app.wallpaper.CategoryPreviewAdapter;
import app.wallpaper.ListPreviewAdapter;
import app.wallpaper.LocalPreviewAdapter;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperPreviewAdapter;

import com.fenrovel.common.phone.util.TimeUtil;
import com.fenrovel.component.perference.ListCache;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.MenuRegistry;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.util.function.Product;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selrorix.R;
import com.selrorix.homepage.detail.DetailHandler;
import com.selrorix.homepage.detail.IIconsActionProxy;
import com.selrorix.homepage.detail.TitlebarIconsContainer;
import com.selrorix.homepage.impl.HomepageObserver;
import com.selrorix.homepage.view.CommentBar;
import com.selrorix.homepage.view.PreviewListView;
import com.selrorix.homepage.view.Titlebar;

public class PreviewFragment extends SelrorixFragment implements DetailHandler, HomepageObserver {

    static Logger logger20 = LoggerFactory.getLogger(PreviewFragment.class);

    /**
     * Package-private because the upload success runnables show new comments through it; it is
     * null after onViewPolled.
     */
    AbstractPreviewAdapter adapter;

    private PreviewListView listView;

    Titlebar titleBar;

    /**
     * Shared with the send and cancel listeners and the upload runnables. resetCommentBar and
     * showMessage switch it between comment mode and reply mode.
     */
    CommentBar commentBar;

    private TitlebarIconsContainer detailController;
    private OnPageChangeListener pageChangeListener = new PreviewPageChangeListener(this);
    View.OnClickListener backClickListener = new PreviewClickListener(this);

    Menu menu;
    private MenuItem menuItem;

    /**
     * Set by refresh and cleared by onDataChanged. A second refresh while it is set returns at
     * once, so the bars are never shifted twice.
     */
    private boolean actionBarHidden;

    boolean enabled;

    /**
     * Adapter kind taken from the bundle; "simple" means a single wallpaper identified by paperId.
     */
    private String type;
    private String paperId;
    /**
     * Page to open on. It is forced to 0 for "simple"; otherwise it is the bundle's "pos", which
     * is 0 when the key is absent because that is Bundle.getInt's default.
     */
    private int initialIndex ;
    /**
     * Set in onCreateView and cleared by the first onStart, so the scroll in onStart happens only
     * after a freshly built view.
     */
    private boolean pendingScroll;

    ImageView previewImage;
    private View.OnClickListener clickListener = new PreviewCollectClickListener(this);

    /**
     * Called from onCreateView and onNewIntent, and it needs listView and titleBar to exist
     * already. For non-simple types paperId keeps its earlier value (null on first use), and that
     * value is what the transition_enter event records.
     */
    private void initFromBundle(Bundle bundle) {
        type = bundle.getString("type");
        if ("simple".equals(type)) {
            paperId = bundle.getString("paperId");
            initialIndex = 0;
        } else {
            initialIndex = bundle.getInt("pos");
        }
        logger20.info("[onCreateView] type:{} pos:{}", type, initialIndex);
        adapter = createAdapter(type);
        adapter.setDetailHandler(this);
        adapter.setScrollListener(this);
        logger20.info("[onCreateView] previewListAdapter " + adapter.getCount());
        IUaMap map = UaTracker.creatUaMap();
        map.append("id", paperId);
        UaTracker.log(UaEvent.transition_enter, map);
        logger20.info("[onCreateView] initialIndex:{} adapter:{}", initialIndex, listView.getAdapter());
        listView.setAdapter(adapter);
        titleBar.setLeftTitleTextColor(Color.WHITE);
        // The left title shows the adapter's wallpaper id and uses backClickListener for the back
        // icon.
        titleBar.setLeftTitle(R.drawable.action_back_white_p, adapter.getWallpaperId(), backClickListener);
        titleBar.clearRightButton();
        titleBar.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Maps the type string to an adapter class, and unknown types fall back to
     * DefaultPreviewAdapter. A null type throws NullPointerException at the first equals.
     * initialIndex must already be set because every branch passes it. "like" and "product" pass
     * the bundle's "uid" in place of the type, and "designerLike" reuses PersonalPageFragment's
     * cached cursor.
     */
    private AbstractPreviewAdapter createAdapter(String type2) {
        String type = type2;
        logger20.info("[getAdapter] type:{}", type);
        if (type.equals("daily")) {
            return new LocalPreviewAdapter(getActivity(), type, initialIndex);
        } else if (type.equals("homeDesigner")) {
            return new ListPreviewAdapter(getActivity(), type, initialIndex);
        } else if (type.equals("download")) {
            return new DownloadedPreviewAdapter(getActivity(), type, initialIndex);
        } else if (type.equals("simple")) {
            return new WallpaperPreviewAdapter(getActivity(), type, initialIndex, paperId);
        } else if (type.equals("like")) {
            return new CollectionPreviewAdapter(getActivity(), getBundle().getString("uid"),
                    initialIndex);
        } else if (type.equals("product")) {
            return new CategoryPreviewAdapter(getActivity(), getBundle().getString("uid"),
                    initialIndex);
        } else if (type.equals("designerLike")) {
            return new DesignerLikePreviewAdapter(getActivity(), type, initialIndex,
                    PersonalPageFragment.getCacheCursor());
        }
        return new DefaultPreviewAdapter(getActivity(), type, initialIndex);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logger20.info("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger20.info("onCreateView");
        TimeUtil.markStartTime();
        View view = null;
        // When isNeedCreate is false, the cached view is returned as is, without re-reading the
        // bundle or rebinding an adapter.
        if (!isNeedCreate()) {
            return getCacheView();
        }
        view = inflater.inflate(R.layout.layout_preview, container, false);
        titleBar = (Titlebar) view.findViewById(R.id.preview_title_bar);
        listView = (PreviewListView) view.findViewById(R.id.viewpager);
        // Keeps one page on each side of the current one alive.
        listView.setOffscreenPageLimit(1);
        commentBar = (CommentBar) view.findViewById(R.id.comment_bar);
        commentBar.setAlwaysOn();
        // commentBar must be assigned before this call, which sets its hint, text and listeners.
        resetCommentBar();
        pendingScroll = true;
        // The fragment's own bundle wins, and savedInstanceState is only the fallback.
        // onSaveInstanceState fills it with the same "type", "paperId" and "pos" keys.
        Bundle bundle = getBundle() != null ? getBundle() : savedInstanceState;
        initFromBundle(bundle);
        detailController = new TitlebarIconsContainer(titleBar);
        detailController.setListener(this);
        listView.setOnPageChangeListener(pageChangeListener);
        // A negative index skips the jump; for example, pos -1 leaves the pager on its default
        // item.
        if (initialIndex >= 0) {
            listView.setCurrentItem(initialIndex);
        }
        logger20.debug("onCreateView_usetime={}", TimeUtil.elapsedSinceMark());
        // without network, tell the user with an alert
        if(!ProviderRegistry.getStatus().isNetworkAvailable()){
            StringPrefs sp = ProviderRegistry.getAlert().newAlertBundle();
            sp.setCancelable(true);
            sp.setButtonType(2);
            sp.setButtonText(2, getResources().getString(R.string.ok));
            sp.setContentLines(new String[]{getResources().getString(R.string.notification_download_no_network_alert_message)});
            ProviderRegistry.getAlert().show(1999,sp,false,null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Writing pos back into the fragment bundle lets a recreated view reopen on the page the
        // user had reached, because onCreateView reads that bundle first. For "simple" the value
        // is ignored, since initFromBundle forces 0.
        if (adapter != null && getBundle() != null) {
            getBundle().putInt("pos", adapter.getCurIndex());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onNewIntent(Bundle extras) {
        super.onNewIntent(extras);
        // Extras are ignored while listView is null, which is before the view exists or after
        // onViewPolled, because initFromBundle needs the pager.
        if (extras != null && listView != null) {
            initFromBundle(extras);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is kept, and the first registered item taken, only while Product.mx.isEnable()
        // holds.
        if (Product.mx.isEnable()) {
            this.menu = menu;
            menuItem = (MenuItem) MenuRegistry.getInstance().getMenuItems().get(0);
            logger20.debug("menuItem = {}", menuItem);
        }
    }

    @Override
    public boolean onRequestBack() {
        boolean ret = false;
        if (adapter != null) {
            if (adapter.isBigPreviewShowing()) {// preview show big mode
                onDataChanged();
                return true;
            }
            ret = adapter.onBackCalled(listView.getCurrentItem());
        }
        if (!ret) {
            IUaMap map = UaTracker.creatUaMap();
            UaTracker.log(UaEvent.transition_click_back, map);
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        MenuController.getInstance().forbidMenuShow(true);

        if (adapter != null)
            adapter.resumeViews();
        // detailController is created only in the full onCreateView path, not when a cached view
        // was returned.
        detailController.refreshButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves exactly the keys that initFromBundle reads; pos is 0 when the adapter is already
        // gone.
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        if ("simple".equals(type)) {
            outState.putString("paperId", paperId);
        }
        if (adapter != null) {
            outState.putInt("pos", adapter.getCurIndex());
        } else {
            outState.putInt("pos", 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        logger20.info("setCurIndex currentIndex:{} previewListAdapter.getCurIndex():{}", initialIndex, adapter.getCurIndex());
        // Scrolls only when the adapter is not already on initialIndex. For example, initialIndex
        // 5 with the adapter at 0 moves the pager to 5 and asks the adapter to show its image.
        if (pendingScroll && initialIndex != adapter.getCurIndex()) {
            listView.setCurrentItem(initialIndex);
            adapter.setShowImage(true);
        }
        pendingScroll = false;
    }

    @Override
    public void onViewPolled() {
        logger20.info("onViewPolled");
        if (listView != null) {
            listView.setOnPageChangeListener(null);
            listView.setAdapter(null);
            listView = null;
            adapter.setDetailHandler(null);
            adapter.destroy();
            adapter = null;
        }
    }

    @Override
    public final void bindHeaderViews(View parent, View downLoad, View like_btn) {
        // Header mode turns paging off so that swipes do not change pages; bindFooterViews turns
        // it back on.
        setTopVisible(false);
        IIconsActionProxy currentAdapter = adapter.getIconsActionProxy();
        // Without an action proxy the title bar is left as it is.
        if (currentAdapter != null) {
            detailController.setActionProxy(currentAdapter);
            detailController.showBlackTitlebar(parent, downLoad, like_btn);
        }
    }

    @Override
    public final void showMessage(String sender, String comment) {
        commentBar.setIsReplyMode(true);
        commentBar.setTextContent("");
        commentBar.setHint(getResources().getString(R.string.reply_comment) + comment);
        commentBar.show();
        commentBar.setSendListener(new PreviewReplySendListener(this, sender));
        commentBar.setOnEditCancelListener(new PreviewReplyCancelListener(this));
        return;
    }

    /**
     * Restores plain comment mode: default hint, empty text, no cancel listener, and a send
     * listener that routes to sendComment.
     */
    final void resetCommentBar() {
        commentBar.setHint(getResources().getString(R.string.send_comment_message_to_designer));
        commentBar.setSendListener(new PreviewCommentSendListener(this, new PreviewLoginCallback(this)));
        commentBar.setTextContent("");
        commentBar.setOnEditCancelListener(null);
        commentBar.setIsReplyMode(false);
    }

    protected final void sendComment(String comment) {
        // Duplicate check keyed by the current paper id and the exact text; a repeat gets only a
        // toast and is not uploaded.
        if (ListCache.getInstance().contains(adapter.getPaperId(), comment)) {
            IntentHelper.makeToast(ProviderRegistry.getContext(),
                    getResources().getString(R.string.comment_not_repeat), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The dialog is shown before the upload and handed to the callback, whose UI-thread
        // runnables dismiss it once a result arrives.
        final LoadingDialog loadingTask = ProviderRegistry.getAlert().showLoading(getActivity(),
                new PreviewCommentTimeoutHandler(this));
        loadingTask.show();
        CommentService.getInstance().uploadWallpaperComment(adapter.getPaperId(), comment,
                UserInfoPreferences.getInstance().getUserNickName(), new PreviewCommentUploadCallback(this, loadingTask));

    }

    protected final void sendReply(String sender, String comment) {
        // Replies are de-duplicated by sender and text rather than by paper id.
        if (ListCache.getInstance().contains(sender, comment)) {
            IntentHelper.makeToast(ProviderRegistry.getContext(),
                    getResources().getString(R.string.comment_not_repeat), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        final LoadingDialog loadingTask = ProviderRegistry.getAlert().showLoading(getActivity(),
                new PreviewReplyTimeoutHandler(this));
        loadingTask.show();
        CommentService.getInstance().uploadComment(sender, comment,
                UserInfoPreferences.getInstance().getUserNickName(), new PreviewReplyUploadCallback(this, loadingTask));

    }

    @Override
    public final void setTopVisible(boolean enabled) {
        if (listView != null)
            listView.setPagingEnabled(enabled);
    }

    @Override
    public final boolean isLoading() {
        // Reports detailController.isWhiteMode(), or false before onCreateView has created the
        // controller.
        if (detailController != null)
            return detailController.isWhiteMode();
        return false;
    }

    @Override
    public final void refresh() {
        if (actionBarHidden) {
            return;
        }
        logger20.info("hideActionBar");
        actionBarHidden = true;
        ObjectAnimator.ofFloat(titleBar, "TranslationY", new float[] {
                0, -titleBar.getHeight()
        }).start();
        if (commentBar.getVisibility() == View.VISIBLE) {
            ObjectAnimator.ofFloat(commentBar, "TranslationY", new float[] {
                    0, commentBar.getHeight()
            }).start();
        }
    }

    @Override
    public final void onDataChanged() {
        logger20.info("hideBigPreviewView");
        adapter.hideBigPreviews();
        // The bars slide back only if refresh hid them, which keeps the translations paired.
        if (actionBarHidden) {
            logger20.info("showActionBar");
            actionBarHidden = false;
            ObjectAnimator.ofFloat(titleBar, "TranslationY", new float[] {
                    -titleBar.getHeight(), 0
            }).start();
            if (commentBar.getVisibility() == View.VISIBLE) {
                ObjectAnimator.ofFloat(commentBar, "TranslationY", new float[] {
                        commentBar.getHeight(), 0
                }).start();
            }
        }
    }

    @Override
    public final void onPause2() {
        logger20.info("showBigPreviewView");
        if (getActivity() == null || getView() == null) {
            return;
        }
        // Big previews need the fragment view to be at least three quarters of the display height.
        // A 1920-pixel display gives 1440, so a view measured at 1500 qualifies and one at 1200
        // does not; integer division truncates, so 1001 * 3 / 4 is 750.
        int size = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 4;
        if (size <= (getView().getMeasuredHeight())) {
            adapter.showBigPreviews();
        }
    }

    @Override
    public final void updateIconState(String paperId, boolean isDesignerComment, boolean hasComment) {
        // Each link is checked because the result may arrive after teardown or before the current
        // page has wallpaper data.
        if (isAdded() && adapter != null && adapter.getCurrentAdapter() != null
                && adapter.getCurrentAdapter().getwallpaperData() != null && paperId != null) {
            logger20.debug("hasComments paperId:{} paperIdNow:{}", paperId,
                    adapter.getCurrentAdapter().getwallpaperData().getPaperId());
            // Results for any paper other than the one on screen are ignored.
            if (paperId.equals(adapter.getCurrentAdapter().getwallpaperData().getPaperId())) {
                // Designer comments restore the default hint; all others show the sofa_now prompt.
                if (isDesignerComment) {
                    commentBar.setHint(getResources().getString(
                            R.string.send_comment_message_to_designer));
                } else {
                    commentBar.setHint(getResources().getString(R.string.sofa_now));
                }
                if (hasComment) {
                    commentBar.setVisibility(View.VISIBLE);
                } else {
                    commentBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void bindFooterViews(View parent, View copyright, View like_btn) {
        setTopVisible(true);
        detailController.showWhiteTitlebar(parent, copyright, like_btn);
    }

    @Override
    public final int[] getPosition() {
        int w = -1;
        int h = -1;
        if (getView() != null) {
            w = getView().getWidth();
            h = getView().getHeight();
            logger20.info("getPreviewViewSize width:{} height:{}", w, h);
        }
        logger20.info("getPreviewViewSize width:{} height:{}", w, h);
        return new int[]{w, h};
    }

    @Override
    public final boolean isPaperLoaded(String paperId2) {
        return (Integer.parseInt(paperId2)<0);
    }


    @Override
    public boolean backUp() {
        return false;
    }
}
