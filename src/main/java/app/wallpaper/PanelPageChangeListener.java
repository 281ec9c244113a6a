/*
 * Keeps the tab look and usage logging in step with the pager: onPageSelected restyles the two
 * tabs, and onPageScrollStateChanged logs a page change only when it came from a finger drag.
 */
package app.wallpaper;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;

final class PanelPageChangeListener implements ViewPager.OnPageChangeListener {
    final ControlPanel panel;

    PanelPageChangeListener(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * DRAGGING marks a swipe, SETTLING logs it if the current page differs from lastPage, and IDLE
     * ends it and records the page. Example: resting on page 0 (lastPage 0), a drag sets swiping;
     * when it settles on page 1, 1 differs from 0, so panel_swiping_notice is logged. A tab click
     * settles without a drag, so swiping stays false and only the tab's own click event is logged.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            panel.swiping = false;
            panel.lastPage = panel.viewPager.getCurrentItem();
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            panel.swiping = true;
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            if (panel.swiping && panel.lastPage != panel.viewPager.getCurrentItem()) {
                if (panel.viewPager.getCurrentItem() == 0) {
                     //滑动到应用页面
                    UaTracker.log(UaEvent.panel_swiping_app, null);
                } else if (panel.viewPager.getCurrentItem() == 1) {
                     //滑动到通知页面
                    UaTracker.log(UaEvent.panel_swiping_notice, null);
                }
            }
        }
    }

    /**
     * Any position other than 0 is treated as the inform page; selecting it also hides the
     * new-inform badge and the inform page's delete text.
     */
    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            panel.appTab.setBackgroundResource(R.drawable.icon_panel_application_pressed);

			panel.appTab.setTextColor(panel.context.getResources().getColor(     
	                 R.color.tab_select_text));
            panel.informTab.setBackgroundResource(R.drawable.icon_panel_inform);
            panel.informTab.setTextColor(panel.context.getResources().getColor(     
	                 R.color.tab_unselect_text));
          
        } else {
            panel.informTab.setBackgroundResource(R.drawable.icon_panel_inform_pressed);
            panel.informTab.setTextColor(panel.context.getResources().getColor(     
	                 R.color.tab_select_text));
            panel.appTab.setBackgroundResource(R.drawable.icon_panel_application);
            panel.appTab.setTextColor(panel.context.getResources().getColor(     
	                 R.color.tab_unselect_text));            
            
            panel.newInformBadge.setVisibility(View.GONE);
            panel.informController.hideDeleteText();
        }
    }
}
