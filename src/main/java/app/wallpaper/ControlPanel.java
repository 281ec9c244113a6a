/*
 * Builds and runs a pull-up control panel as a lazily created singleton. getInstance inflates the
 * layout once, wires the pager of app and inform pages, the tool grid, the folder overlay and the
 * setting button, and passes itself to the small listener classes it creates, which reach back
 * into its package-private fields. The panel view reports its state through onShow and onHide, and
 * back presses go through handleBack. A delayed FlipRunnable shows a hint and inform view at most
 * once until refreshPanel clears its flag. destroy releases the views and clears the singleton, so
 * the next getInstance call builds a fresh panel.
 */
package app.wallpaper;

import android.content.Context;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.PanelUserSelectAppPreference;
import com.fenrovel.component.perference.PushMessagePreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.BitmapProvider;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selrorix.R;
import com.selrorix.ui.panel.adapter.FolderAppAdapter;
import com.selrorix.ui.panel.adapter.PanelAppAdapter;
import com.selrorix.ui.panel.adapter.PanelToolsAdapter;
import com.selrorix.ui.panel.function.FlashlightController;
import com.selrorix.ui.panel.view.FollowFingerViewGroup;
import com.selrorix.ui.panel.view.InformView;
import com.selrorix.ui.panel.view.PanelStateListener;

import java.util.ArrayList;
import java.util.List;

public class ControlPanel implements View.OnClickListener, PanelStateListener, PanelOpenListener, FolderView {
    
    /**
     * Package-visible so the helper classes (FlipRunnable, PageCallback, SettingClickListener) log
     * through the same logger.
     */
    static Logger logger=LoggerFactory.getLogger(ControlPanel.class);

    /**
     * The single live panel; null before the first getInstance call and again after destroy.
     */
    private static ControlPanel             instance    = null;

    private        PanelAppAdapter appAdapter;
    /**
     * Package-private so the tab click and page change listeners can switch and read pages; page 0
     * is the app page, page 1 the inform page when that function is enabled.
     */
    ViewPager                viewPager;
    private        PagerTitleStrip          titleStrip;
    private        View                     appsPage;
    private        View                     informsPage;
    private        GridView        toolGrid;
    InformPanel              informController;
    RelativeLayout           rootLayout;
    AppEditPage pageController;

    TextView                 appTab;
    TextView                 informTab;

    FollowFingerViewGroup followFingerView;
    BitmapProvider        dataSource;
    Context               context;
    ImageView             newInformBadge;
    private View     handle;
    private boolean  paused         = false;
    /**
     * Set by showNewInform when an inform arrives while a finger is on the panel; onShow then
     * makes the inform view visible and onHide clears the flag.
     */
    private boolean  informPending;
    private InformView informView;
    private FlashlightIcon flashlightItem;
    private View     settingLayout;
    /**
     * Starts true; setCanOpen changes it only on a real change, and FlipRunnable skips its hint
     * while it is false.
     */
    boolean          canOpen        = true;

    /**
     * Folder overlay; its visibility decides whether handleBack, close and refreshPanel act on the
     * folder or on the app grid.
     */
    View             folderList;
    /**
     * Set by FlipRunnable once it gets past its guards and cleared by refreshPanel, so the hint
     * appears at most once between refreshes.
     */
    boolean          flipSuppressed;
    /**
     * Scroll state kept by PanelPageChangeListener to tell a finger swipe from a tab click when
     * logging page changes; lastPage is the page the pager last came to rest on.
     */
    boolean          swiping;
    int              lastPage;

    /**
     * One shared instance, so startFlipAnimation can cancel a pending post of it before posting
     * again.
     */
    private Runnable flipRunnable = new FlipRunnable(this);

    /**
     * Private so panels come only from getInstance; the view tree is built there, not here.
     */
    private ControlPanel(Context context) {
        this.context = context;
    }

    /**
     * Builds the whole panel on the first call and returns the same object afterwards; only the
     * first context is stored, so the context passed on later calls is ignored.
     */
    public static ControlPanel getInstance(Context context) {
        if (instance == null) {
            instance = new ControlPanel(context);
            LayoutInflater layoutInflater = (LayoutInflater) (instance.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Inflated without a parent; callers attach it through getView, and release detaches
            // it from whatever parent it then has.
            instance.rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.control_panel, null);
            instance.informView = (InformView) instance.rootLayout.findViewById(R.id.infrom_view);
            
            instance.newInformBadge = (ImageView) instance.rootLayout.findViewById(R.id.panel_inform_new);
            instance.folderList = instance.rootLayout.findViewById(R.id.folder_list);
            instance.folderList.setOnClickListener(new FolderClickListener(instance));
            GridView folderGridView = (GridView) instance.rootLayout.findViewById(R.id.folder_list_gallery);
            folderGridView.setOnItemClickListener(new FolderItemClickListener(instance));

            instance.followFingerView = (FollowFingerViewGroup) instance.rootLayout.findViewById(R.id.control_panel);
            instance.followFingerView.setStateListener(instance);
            instance.followFingerView.setHandleClickListener(instance);
            instance.followFingerView.setBackgroundListener(new PanelBackgroundListener(instance));

            instance.handle = instance.rootLayout.findViewById(R.id.handle);

            instance.appsPage = ((LayoutInflater) (instance.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.control_panel_apps, null);
            instance.informsPage = ((LayoutInflater) (instance.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.control_panel_informs, null);
            instance.informController = new InformPanel(instance.context, instance.informsPage);
            instance.viewPager = (ViewPager) instance.rootLayout.findViewById(R.id.panel_viewpager);
            
            instance.titleStrip = (PagerTitleStrip) instance.rootLayout.findViewById(R.id.panel_pagertitle);
            // The standard title strip stays hidden; pages are switched through the tab layouts
            // wired further down.
            instance.titleStrip.setVisibility(View.GONE);
            ArrayList<View> pageViews = new ArrayList<View>();
            pageViews.add(instance.appsPage);
            // The inform page and the tab strip appear only when the inform function is on; with
            // it off the pager holds just the app page.
            if(Function.panel_inform.isEnable())
            {
            pageViews.add(instance.informsPage);
            instance.rootLayout.findViewById(R.id.panel_title_strip).setVisibility(View.VISIBLE);
            }
            else
            {
           	 instance.rootLayout.findViewById(R.id.panel_title_strip).setVisibility(View.GONE);
           	 
            } 

            // Both titles are always added even when only one page exists; the pager adapter
            // counts pages from the view list, so the second title goes unused then.
            ArrayList<String> titles = new ArrayList<String>();
            titles.add(instance.context.getString(R.string.panel_application));
            titles.add(instance.context.getString(R.string.panel_inform));
            // Created on every build even when it is not put in the grid, since resetTools calls
            // it regardless of the product flag.
            instance.flashlightItem = new FlashlightIcon(instance.context);
            instance.toolGrid = (GridView) instance.appsPage.findViewById(R.id.panel_gridview);
            CalculatorItem calculatorItem = new CalculatorItem(instance.context);
            ClockItem clockItem = new ClockItem(instance.context);
            CameraItem cameraItem = new CameraItem(instance.context);
            calculatorItem.setTarget("calculator");
            cameraItem.setTarget("camera");
            clockItem.setTarget("alarm");
            // Grid order is camera, clock, calculator and, when added, flashlight;
            // ToolItemClickListener indexes this same list by grid position.
            List<PanelItem> tools = new ArrayList<PanelItem>();
            tools.add(cameraItem);
            tools.add(clockItem);
            tools.add(calculatorItem);

            // Column count follows the tool count: four with the flashlight, three without, so the
            // tools fill one row.
            if(!Product.vivo.isEnable()) {
		        tools.add(instance.flashlightItem);
		        instance.flashlightItem.setTarget("flashlight");
		        instance.toolGrid.setNumColumns(4);	        
            }
            else
            {
            	instance.toolGrid.setNumColumns(3);	
            } 
            
            // PanelTouchListener swallows move events so the tool grid does not scroll, while taps
            // still reach the item click listener below.
            instance.toolGrid.setOnTouchListener(new PanelTouchListener(instance));
            instance.toolGrid.setAdapter(new PanelToolsAdapter(tools));
            instance.toolGrid.setOnItemClickListener(new ToolItemClickListener(instance, tools));

            PanelPagerAdapter pagerAdapter = new PanelPagerAdapter(instance, pageViews, titles);
            instance.viewPager.setAdapter(pagerAdapter);

            instance.appTab =  (TextView)instance.rootLayout.findViewById(R.id.panel_app_text);
            instance.informTab =   (TextView)instance.rootLayout.findViewById(R.id.panel_inform_text); 
            
            // Initial tab backgrounds match page 0 being selected; PanelPageChangeListener keeps
            // them in step afterwards.
            instance.appTab.setBackgroundResource(R.drawable.icon_panel_application_pressed);
            instance.informTab.setBackgroundResource(R.drawable.icon_panel_inform);
         
            LinearLayout appLayout =   (LinearLayout)instance.rootLayout.findViewById(R.id.panel_app);
            LinearLayout informLayout =  (LinearLayout)instance.rootLayout.findViewById(R.id.panel_inform); 
            appLayout.setOnClickListener(new AppTabClickListener(instance));
            informLayout.setOnClickListener(new NoticeTabClickListener(instance));

            instance.viewPager.setOnPageChangeListener(new PanelPageChangeListener(instance));
            GridView appGrid = (GridView) instance.appsPage.findViewById(R.id.recent_task_gallery);
            AddAppItem addAppItem = new AddAppItem(instance.context);
            addAppItem.setListener(instance);
            instance.appAdapter = new PanelAppAdapter(instance.context, addAppItem);
            instance.appAdapter.setFolderControl(instance);
            instance.pageController = new AppEditPage(instance.context, instance.rootLayout, instance.appAdapter);
            appGrid.setAdapter(instance.appAdapter);
            
            // GalleryTouchBlocker returns true for every event, so the recent app grid consumes
            // all touches in its listener.
            appGrid.setOnTouchListener(new GalleryTouchBlocker(instance));
            logger.debug("Panel-show");
            // paused starts false on a new panel, so a first build loads the edit page data and
            // shows the handle.
            if (!instance.paused) {
                instance.pageController.updateData();
                instance.handle.setVisibility(View.VISIBLE);
            }
            // With the first-app preference set, the panel plays its start animation; otherwise it
            // schedules the delayed hint through startFlipAnimation.
            if(PanelUserSelectAppPreference.getInstance().isFirstApp()) {
                instance.followFingerView.requestStartAnimation();
            } else {
                instance.startFlipAnimation();
            }
            instance.pageController.setCallback(new PageCallback(instance));

            instance.settingLayout = instance.rootLayout.findViewById(R.id.panel_setting_layout);

            // INVISIBLE rather than GONE keeps the setting layout's space in the layout when the
            // function is off.
            if (Function.setting_in_panel.isEnable()) {
                instance.settingLayout.setVisibility(View.VISIBLE);
                instance.settingLayout.setOnClickListener(new SettingClickListener(instance));
            } else {
                instance.settingLayout.setVisibility(View.INVISIBLE);
            }
            // Bound once per built panel; destroy unbinds it when it clears the singleton.
            DownloadServiceClient.bindDownloadService();
        }
        return instance;
    }

    /**
     * Fades the folder overlay from opaque to transparent over 250 ms and sets it GONE only when
     * the fade ends, so during those 250 ms it still counts as visible to handleBack, close and
     * refreshPanel. The curl page is shown again at once (0 is View.VISIBLE) and the app grid is
     * refreshed before the fade finishes.
     */
    final void hideFolderList() {
        ProviderRegistry.getCurlPage().setCurlVisibility(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(folderList, "alpha", 1f, 0f);
        animator.addListener(new FolderHideAnimatorListener(this));
        animator.setDuration(250);
        animator.start();
        appAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing after release has cleared followFingerView.
     */
    private void closePanel() {
        logger.info("closePanel");
        if (followFingerView != null) {
            followFingerView.close();
        }
    }

    /**
     * Returns null after destroy, since release clears rootLayout.
     */
    public final View getView() {
        return rootLayout;
    }

    /**
     * The wrapper handed to followFingerView reads dataSource on every call, so a later
     * setDataSource takes effect through it and a null source makes it answer null or false.
     * Before the view exists or after release only the field is set.
     */
    public final void setDataSource(BitmapProvider source) {
        dataSource = source;
        if (followFingerView != null) {
            followFingerView.setBackgroundProvider(new PanelDataSource(this));
        }
    }

    /**
     * Acts only when the value changes; turning opening off also hides the inform view.
     */
    public final void setCanOpen(boolean open) {
        logger.info("setCanOpen");
        if (canOpen != open) {
            canOpen = open;
            if (followFingerView != null) {
                followFingerView.setCanOpen(open);
            }
            if (!open) {
                informView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the hint and the inform view together; nothing happens once the panel is released.
     */
    public final void dismissInform() {
        if (followFingerView != null) {
            followFingerView.hideHint();
            hideInform();
        }
    }

    /**
     * Clears flipSuppressed so the next FlipRunnable run can show the hint again, then refreshes
     * whichever grid is on screen: the folder grid's adapter when the overlay is visible (it may
     * have none yet), otherwise the app grid's.
     */
    public final void refreshPanel() {
        logger.info("refreshPanel");
        flipSuppressed = false;
        if (folderList.getVisibility() == View.VISIBLE) {
            GridView folderGrid = (GridView) folderList.findViewById(R.id.folder_list_gallery);
            FolderAppAdapter folderAdapter = (FolderAppAdapter) folderGrid.getAdapter();
            if (folderAdapter != null) {
            	logger.info("refreshPanel adapter != null");
                folderAdapter.notifyDataSetChanged();
            }
        }
        else {
            appAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports whether an open has been requested on the panel view; false after release.
     */
    public final boolean isShowing() {
        return (followFingerView != null) ? followFingerView.isOpenRequested() : false;
    }

    /**
     * Recycles the panel background, then, if a singleton exists, releases it, clears it and
     * unbinds the download service. IconRounder.recycle runs even when no instance remains.
     */
    public final void destroy() {
        logger.debug("destory");

        if (followFingerView != null) {
            followFingerView.recycleBackground();
        }
        if (instance != null) {
            logger.debug("releaseControlPanel");
            instance.release();
            instance = null;
            DownloadServiceClient.unbindDownloadService();
        }

        IconRounder.recycle();

    }

    /**
     * Drops the adapter, background provider and context, detaches rootLayout from its parent and
     * releases the edit page. Afterwards followFingerView, rootLayout, context and pageController
     * are null, so the public methods that check followFingerView do nothing; System.gc only
     * requests a collection.
     */
    private void release() {
        logger.info("release");

        if (paused) {
            instance.paused = false;
        }

        instance.appAdapter.release();
        instance.followFingerView.setBackgroundProvider(null);
        instance.dataSource = null;
        instance.followFingerView = null;
        instance.context = null;

        if (rootLayout != null) {
            ViewParent parent = rootLayout.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootLayout);
            }

            rootLayout = null;
        }

        pageController.release();
        pageController = null;
        System.gc();
    }

    /**
     * Unwinds in order: starts hiding the folder overlay if shown, closes the edit page, then
     * closes the panel itself.
     */
    public final void close() {
        logger.info("close");
        if (folderList.getVisibility() == View.VISIBLE) {
            hideFolderList();
        }
        pageController.closeEditPage(true);

        closePanel();
    }

    public final void refreshSource() {
        if (dataSource != null) {
            dataSource.getBitmap();
        }
    }

    /**
     * Consumes one back press per layer, innermost first: the folder overlay, then the edit page,
     * then the opened panel, the last only when no finger is on it. Returns false when none
     * applies so the caller handles back itself. Example: with the folder shown and the panel
     * open, the first press fades the folder and returns true while the panel stays open.
     */
    public final boolean handleBack() {
        if (folderList.getVisibility() == View.VISIBLE) {
            hideFolderList();
            return true;
        } else if (pageController.isEditPageOpen()) {
            pageController.closeEditPage(true);
            return true;
        } else if (followFingerView != null && !followFingerView.isTouching() && followFingerView.isOpened()) {
            followFingerView.close();
            return true;
        } else {
            return false; // 没有任何可以处理的
        }
    }

    /**
     * Restores an inform view deferred by showNewInform, re-enables render engine touches, shows
     * the curl page and turns the flashlight off. When a push message has flagged the panel, it
     * reloads the edit page data and clears the flag, so the reload happens once per flag.
     */
    @Override
    public final void onShow() {
        logger.debug("onClosePanel");
        if (informPending) {
            informView.setVisibility(View.VISIBLE);
        }
        ProviderRegistry.getRenderEngine().setTouchEnabled(true);
        ProviderRegistry.getCurlPage().setCurlVisibility(View.VISIBLE);
        resetTools();
        if(PushMessagePreferences.getInstance().isPanelHasNew()) {
            pageController.updateData();
            PushMessagePreferences.getInstance().setPanelHasNew(false);
        }
    }

    /**
     * Slides the panel view out to the bottom; SlideOutAnimationListener then hides it and opens
     * the edit page, and PageCallback.onClose slides it back when the edit page closes.
     */
    @Override
    public final void animateHide() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        animation.setAnimationListener(new SlideOutAnimationListener(this));
        followFingerView.startAnimation(animation);
    }

    /**
     * Removing the pending run first means repeated calls restart the 2500 ms wait rather than
     * queue extra runs.
     */
    public final void startFlipAnimation() {
        logger.info("startFlipAnimation");
        ThreadHelper.getInstance().removeCallbacks(flipRunnable);
        ThreadHelper.getInstance().postDelayedMain(flipRunnable, 2500);
    }

    /**
     * Runs on every onShow; the flashlight item exists even when it is not in the tool grid.
     */
    public final void resetTools() {
        FlashlightController.getInstance(ProviderRegistry.getContext()).turnOff();
        flashlightItem.getIcon();
    }

    /**
     * Acts only while the panel is closed. With a finger on the panel the inform is marked pending
     * for onShow instead; otherwise the handle image switches and the inform view appears.
     */
    public final void showNewInform() {
        if (followFingerView != null && !followFingerView.isOpened()) {
            if (!followFingerView.isTouching()) {
                logger.debug("haveNewInfrom VISIBLE");
                followFingerView.updateHandleImage(false);
                informView.setVisibility(View.VISIBLE);
            }
            else {
                informPending = true;
            }
        }
    }

    public final void hideInform() {
        if (followFingerView != null) {
            followFingerView.updateHandleImage(true);
            informView.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only while the app page is current; onPageSelected hides it when the inform page is
     * selected.
     */
    public final void showBadge() {
        if (viewPager.getCurrentItem() == 0) {
            newInformBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered as the handle click listener in getInstance, so a click on the handle closes the
     * panel.
     */
    @Override
    public void onClick(View view) {
        closePanel();
    }

    /**
     * Nothing happens after release clears followFingerView.
     */
    public final void hideBadge() {
        if (followFingerView != null) {
            newInformBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the inform page while the panel is open.
     */
    public final void flipInforms() {
        // followFingerView is null after release, so this skips then as well.
        if (followFingerView != null && followFingerView.isOpened()) {
            informController.refreshPanel();
        }
    }

    /**
     * Drops any pending inform, hides the inform view and curl page, stops render engine touches,
     * refreshes the inform page and hides its delete text, then triggers a server update of the
     * panel apps.
     */
    @Override
    public final void onHide() {
    	logger.info("onOpenPanel");
    	
        if (informPending) {
            informPending = false;
        }
        hideInform();
        ProviderRegistry.getCurlPage().setCurlVisibility(View.GONE);
        ProviderRegistry.getRenderEngine().setTouchEnabled(false);
        informController.refreshPanel();
        informController.hideDeleteText();
		PanelAppManager.getInstance();
		PanelAppManager.updateFromServer();

        logger.debug("onOpenPanel");
    }

    /**
     * Exposes the folder overlay through FolderView, the interface under which getInstance hands
     * this panel to the app adapter.
     */
    @Override
    public final View getFolderView() {
        return folderList;
    }

}
