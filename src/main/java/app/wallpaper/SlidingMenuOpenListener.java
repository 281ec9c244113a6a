/*
 * Reacts each time the category menu finishes opening. It records a tag-list-show event, refreshes
 * the home fragment's tags button and, if the category fragment still exists, has it log the
 * opening.
 */
package app.wallpaper;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.homepage.fragment.HomePageFragment;
import com.selrorix.homepage.view.slidingmenu.OnOpenedListener;

final class SlidingMenuOpenListener implements OnOpenedListener {
    final HomeActivity homeActivity;

    SlidingMenuOpenListener(HomeActivity paramHomeActivity) {
        homeActivity = paramHomeActivity;
    }

    @Override
    public final void onOpened() {
        UaTracker.log(UaEvent.tags_list_show, null);
        // The home fragment is found by the same tag that reset gave it when installing it.
        HomePageFragment homePageFragment = (HomePageFragment) ProviderRegistry.getFragmentManager().findOrCreateFragment("HomePageFragment", HomePageFragment.class.getName(), false);
        homePageFragment.updateTagsButton();
        // The category fragment is null after onDestroy, so the open log is skipped then.
        if (homeActivity.categoryFragment != null) {
            homeActivity.categoryFragment.logOpen();
        }
    }
}
