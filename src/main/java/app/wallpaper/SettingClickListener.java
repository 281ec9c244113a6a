/*
 * Opens the settings screen from the panel's setting button: builds an intent for the wrapper
 * action and category with uikey set to SettingFragment, starts it through IntentHelper and logs
 * the click.
 */
package app.wallpaper;

import android.content.Intent;
import android.view.View;

import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;

final class SettingClickListener implements View.OnClickListener {
    final ControlPanel panel;

    SettingClickListener(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final void onClick(View view) {
        ControlPanel.logger.info("onClick");
        Intent settingIntent = new Intent("android.intent.action.wrapper");
        settingIntent.addCategory("com.selrorix.intent.category.WRAPPER");
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settingIntent.putExtra("uikey", "SettingFragment");
        IntentHelper.startAppActivity(settingIntent);

        UaTracker.log(UaEvent.panel_click_setting, null);

    }
}
