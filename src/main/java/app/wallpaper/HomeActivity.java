/*
 * Drives the home screen. The first call to reset builds the sliding category menu and installs
 * the home and category fragments. handleIntent routes incoming intents by their "uikey" extra to
 * fragment navigation. A back press closes an open menu before fragments get it. The sliding menu
 * and category fragment are reached through package-visible fields by CategoryMenuCallback,
 * CategoryMenuClosedListener and SlidingMenuOpenListener. onDestroy unhooks the menu view from
 * MenuController and releases the category fragment.
 */
package app.wallpaper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.FirstGuidePreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.util.function.Function;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.fragment.CategoryFragment;
import com.selrorix.homepage.fragment.HomePageFragment;
import com.selrorix.homepage.fragment.MenuController;
import com.selrorix.homepage.fragment.PersonalPageFragment;
import com.selrorix.homepage.view.slidingmenu.SlidingMenu;
import com.selrorix.plugin.module.ModuleActivity;

public class HomeActivity extends FragmentHandler {
    Logger LOG = LoggerFactory.getLogger(HomeActivity.class);
    /**
     * Stays null until the first reset. Once it is non-null, reset skips all setup, so that setup
     * runs at most once per instance.
     */
    SlidingMenu slidingMenu = null;

    /**
     * Set by reset and cleared by onDestroy. The listeners check it for null before use.
     */
    CategoryFragment categoryFragment;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        FragmentNavigator.getInstance();
        LOG.info("attachBaseContext activity:{}", getActivity());
    }

    @Override
    public boolean handleIntent(Intent intent) {
        LOG.debug("handleFragmentByIntent");
        // Starts as true. Only a key that no branch recognises, including a missing extra, turns
        // it false. A missing extra is safe because each comparison calls equals on the literal,
        // so a null key simply matches nothing.
        boolean handled = true;
        String uikey = intent.getStringExtra("uikey");
        if ("HOME_TAG".equals(uikey)) {
            // Because reset builds the menu only once, a repeated "HOME_TAG" intent after setup
            // does nothing beyond logging.
            reset();
        } else if ("PreviewFragment".equals(uikey)) {
            LOG.info("gotoPreviewFragment intent:{}", intent.toString());
            String paperId = intent.getStringExtra("paper_id");
            LOG.debug("[gotoPreviewFragment] downloadPaperId:{}", paperId);
            Bundle bundle = new Bundle();
            bundle.putString("type", "simple");
            bundle.putString("paperId", paperId);
            // The preview is opened with type "simple" and the paper id taken from the intent,
            // which may be null if the extra is absent.
            FragmentNavigator.getInstance().gotoPreviewFragment(bundle, false);
        } else if ("WallpaperListFragment".equals(uikey)) {
            LOG.info("handleNotificationEventForClassify intent:{}", intent);
            String tagId = intent.getStringExtra("show_classify_tag_id");
            // The tag id from the intent is resolved against the local tag store. An unknown id
            // opens nothing and is only logged.
            WallpaperTag tag = ProviderRegistry.getDatabase().getTagStore().getById(tagId);
            if (tag != null) {
                CategoryFragment.openCategory(tag);
            } else {
                LOG.info("handleNotificationEventForClassify tagData is null,tagID:{}", tagId);
            }
        } else if ("DownloadCenterFragment".equals(uikey)) {
            LOG.debug("[handleFragmentByIntent] [category default]");
            FragmentNavigator fragmentController = FragmentNavigator.getInstance();
            SelrorixFragment currentFragment = fragmentController.getCurrentFragment();
            // Skips navigation when the personal page is already current, so it is not opened a
            // second time.
            if (!(currentFragment instanceof PersonalPageFragment)) {
                FragmentNavigator.getInstance().goToMyPersonalPageFragment();
            }
        } else if ("UserCommentFragment".equals(uikey)) {//评论 消息界面
            Bundle bundle = new Bundle();
            FragmentNavigator.getInstance().goToUserCommentFragment(bundle);
        } else if ("PrivateMessageFragment".equals(uikey)) {
            Bundle bundle = new Bundle();
            FragmentNavigator.getInstance().goToPrivateMessageFragment(bundle);
        } else if ("CashSlideFragment".equals(uikey)) {
            FragmentNavigator.getInstance().goToSelrorixCashSlideFragment();
        } else if ("HomeKeyGuideFragment".equals(uikey)) {//家键引导
            FragmentNavigator.getInstance().goToHomeKeyGuideFragment();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        // Detaches first so MenuController stops routing menu calls to this activity's
        // CategoryMenuCallback.
        MenuController.getInstance().setMenuView(null);
        if (categoryFragment != null) {
            categoryFragment.onDestroyCategory();
            categoryFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guide is posted only while the preference still asks for it and the home-key
        // function is enabled.
        if ((FirstGuidePreferences.getInstance().shouldShow(FirstGuidePreferences.ScreenName.firstGuideFragment))
                && Function.selrorix_homekey.isEnable()) {
            try {
                // The guide is marked shown before the post, so the mark is kept even if posting
                // throws. Any exception is only logged.
                FirstGuidePreferences.getInstance().markShown(FirstGuidePreferences.ScreenName.firstGuideFragment);
                ThreadHelper.getInstance().postDelayedMain(new FirstGuideRunnable(this), 0);
            } catch (Exception e) {
                LOG.error(e.toString());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open category menu absorbs the back press by closing. Otherwise the navigator decides
        // whether the press was handled.
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {// process category
            slidingMenu.showContent();
            return true;
        }
        return FragmentNavigator.getInstance().handleBackPressed();
    }


    @Override
    public void reset() {
        LOG.info("init activity:{}", getActivity());
        if (slidingMenu == null) {
            // The database save and tag request start on a background thread and run alongside the
            // menu setup below.
            ThreadHelper.getInstance().execute(new DelayedInitRunnable(this));
            slidingMenu = new SlidingMenu(getActivity());
            slidingMenu.setMode(1);
            slidingMenu.setBackgroundColor(Color.WHITE);
            slidingMenu.setTouchModeAbove(1);
            slidingMenu.setBehindWidthRes(R.dimen.slide_menu_width);
            slidingMenu.setBehindScrollScale(0.0f);
            slidingMenu.attachToActivity(getActivity(), 1);
            slidingMenu.setMenu(R.layout.layout_slidemenu);

            slidingMenu.setOnOpenedListener(new SlidingMenuOpenListener(this));

            // The callback links MenuController to this activity's menu and category fragment, so
            // it must be registered before forbidMenuShow is called below.
            CategoryMenuCallback menuCallback = new CategoryMenuCallback(this);
            HomePageFragment homePageFragment = new HomePageFragment();
            MenuController.getInstance().setMenuView(menuCallback);
            categoryFragment = new CategoryFragment();
            FragmentManager fragmentManager = ((ModuleActivity) getActivity()).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The home fragment gets the tag "HomePageFragment", the same string
            // SlidingMenuOpenListener passes to findOrCreateFragment.
            ft.replace(R.id.fragment_container, homePageFragment,
                    "HomePageFragment");
            ft.replace(R.id.category_fragment_container, categoryFragment);
            ft.addToBackStack("HomePageFragment");
            ft.commit();
            // Runs after setMenuView, so the controller already holds the callback it will act
            // through.
            MenuController.getInstance().forbidMenuShow(false);
        }
    }
}
