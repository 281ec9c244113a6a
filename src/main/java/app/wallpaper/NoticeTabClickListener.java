/*
 * Moves the pager to page 1, the inform page, when the inform tab is clicked and logs the click;
 * with the inform function off the pager holds only page 0.
 */
package app.wallpaper;

import android.view.View;

import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

final class NoticeTabClickListener implements View.OnClickListener {
    final ControlPanel panel;

    NoticeTabClickListener(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final void onClick(View view) {
        panel.viewPager.setCurrentItem(1);
        UaTracker.log(UaEvent.panel_click_notice, null);
    }
}
