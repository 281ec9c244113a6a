/*
 * Adapts the home activity's sliding category menu to the menu-view interface that MenuController
 * drives. show and hide open or close the menu, and isShowing reports its state. setForbidden
 * locks the menu's touch mode and enable unlocks it; each also notifies the category fragment.
 * Forbidding while the menu is open is put off until it closes: the shared
 * CategoryMenuClosedListener then notifies the fragment and removes itself.
 */
package app.wallpaper;

import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.fragment.HomePageFragment;
import com.selrorix.homepage.fragment.SecondLevelCategoryFragment;
import com.selrorix.homepage.fragment.WallpaperListFragment;
import com.selrorix.homepage.impl.ForbiddableMenuView;
import com.selrorix.homepage.view.slidingmenu.OnClosedListener;

final class CategoryMenuCallback implements ForbiddableMenuView {
    final HomeActivity homeActivity;
    /**
     * One instance is created per callback. setForbidden installs it when the menu is open, and
     * both enable and the listener itself clear it again.
     */
    private OnClosedListener closeListener;

    CategoryMenuCallback(HomeActivity paramHomeActivity) {
        homeActivity = paramHomeActivity;
        closeListener = new CategoryMenuClosedListener(this);
    }

    @Override
    public final void show() {
        homeActivity.LOG.info("[showCategoryList]");
        homeActivity.slidingMenu.showMenu();
    }

    @Override
    public final void setForbidden(boolean isForbid) {
        homeActivity.LOG.info("[categoryMenuForbidShow]");
        // Only a true argument notifies the fragment, but the touch mode below is set either way.
        if (isForbid) {
            // With the menu open, onForbidShow waits for the close event. With the menu closed,
            // the fragment is told at once.
            if (homeActivity.slidingMenu.isMenuShowing()) {
                homeActivity.slidingMenu.setOnClosedListener(closeListener);
            } else {
                homeActivity.categoryFragment.onForbidShow();
            }
        }

        // enable sets this back to 1, the value reset first gives the menu.
        homeActivity.slidingMenu.setTouchModeAbove(2);
    }

    @Override
    public final void hide() {
        homeActivity.LOG.info("[hideshowCategoryList]");
        homeActivity.slidingMenu.showContent();
    }

    @Override
    public final boolean isShowing() {
        homeActivity.LOG.info("[isShowing] isShowig:{}", homeActivity.slidingMenu.isMenuShowing());
        return homeActivity.slidingMenu.isMenuShowing();
    }

    @Override
    public final void enable() {
        homeActivity.LOG.info("[categoryMenuCanShow]");
        FragmentNavigator fragmentController = FragmentNavigator.getInstance();
        SelrorixFragment currentFragment = fragmentController.getCurrentFragment();
        // Unlocking happens only when no fragment is current or the current one is a home page,
        // wallpaper list or second-level category fragment. On any other fragment the call does
        // nothing at all.
        if (currentFragment == null || currentFragment instanceof HomePageFragment || currentFragment instanceof WallpaperListFragment
                || currentFragment instanceof SecondLevelCategoryFragment) {
            homeActivity.LOG.info("[categoryMenuCanShow] canShow");
            homeActivity.slidingMenu.setTouchModeAbove(1);
            // Drops a close listener still pending from setForbidden, so onForbidShow cannot fire
            // after the menu has been unlocked.
            homeActivity.slidingMenu.setOnClosedListener(null);
            homeActivity.categoryFragment.onCanShow();
        }
    }
}
