/*
 * Switches the panel's pager to the app page, index 0, when the app tab is clicked, and logs the
 * click as a usage event.
 */
package app.wallpaper;

import android.view.View;

import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

final class AppTabClickListener implements View.OnClickListener {
    final ControlPanel panel;

    AppTabClickListener(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final void onClick(View view) {
        panel.viewPager.setCurrentItem(0);
        UaTracker.log(UaEvent.panel_click_app, null);
    }
}
