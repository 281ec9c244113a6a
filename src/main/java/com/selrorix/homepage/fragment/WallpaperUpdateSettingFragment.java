/*
 * Settings screen for automatic wallpaper updates, with three rows: auto update, Wi-Fi only, and
 * update interval. onActivityCreated finds the views through the activity and reads the two flags
 * from preferences. A click on a flag row flips the flag, writes it back, logs an on/off stat
 * event and calls refreshState. refreshState redraws every row and makes the Wi-Fi and interval
 * rows clickable only while auto update is on. The interval row opens a list dialog whose close
 * callbacks log the stored interval in hours. refreshState dereferences views bound in
 * onActivityCreated, so it depends on that having run; onResume comes after it in the lifecycle.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovel.component.perference.DefinedXmlPreferences;
import com.fenrovel.component.perference.RefreshWallpaperSchedulePreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.Stoppable;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.adapter.WallpaperUpdateIntervalAdapter;
import com.selrorix.homepage.view.Titlebar;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class WallpaperUpdateSettingFragment extends SelrorixFragment implements View.OnClickListener {
    private static Logger logger = LoggerFactory.getLogger(WallpaperUpdateSettingFragment.class);
    private LinearLayout intervalLayout;
    private LinearLayout autoUpdateLayout;
    private LinearLayout wifiLayout;
    private CheckBox wifiCheckBox;
    private CheckBox autoUpdateCheckBox;
    private TextView intervalStatus;
    private TextView intervalShowText;
    private TextView wifiShowText;
    /**
     * Cached copies of two preferences, loaded in onActivityCreated. Each click updates both the
     * field and the preference, and refreshState draws from these fields.
     */
    private boolean wifiOnly;
    private boolean autoUpdateEnabled;
    private Titlebar titlebar;


	private View.OnClickListener backListener = new WallpaperUpdateSettingHelpListener(this);

    @Override
    public boolean backUp() {
    	// Pops the fragment manager's back stack itself before returning false.
    	getFragmentManager().popBackStack();
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up in the activity rather than in this fragment's view, so these ids
        // have to resolve in the activity's hierarchy.
        titlebar = (Titlebar) getActivity().findViewById(R.id.wallpaper_update_setting_fragment_title_bar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, backListener);
        titlebar.setTitle(getResources().getString(R.string.wallpaper_update_setting));
        autoUpdateLayout = (LinearLayout) getActivity().findViewById(R.id.allow_wallpaper_auto_update_layout);
        wifiLayout = (LinearLayout) getActivity().findViewById(R.id.only_update_in_wifi_layout);
        intervalLayout = (LinearLayout) getActivity().findViewById(R.id.update_interval_layout);
        autoUpdateCheckBox = (CheckBox) getActivity().findViewById(R.id.allow_wallpaper_auto_update_checkbox);
        wifiCheckBox = (CheckBox) getActivity().findViewById(R.id.only_update_in_wifi_layout_checkbox);
        intervalStatus = (TextView) getActivity().findViewById(R.id.update_interval_status);
        wifiShowText = (TextView) getActivity().findViewById(R.id.only_update_in_wifi_show);
        intervalShowText = (TextView) getActivity().findViewById(R.id.update_interval_show);
        autoUpdateLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        intervalLayout.setOnClickListener(this);
        // The two flags come from different preference stores: the schedule preferences and the
        // XML-defined preferences.
        autoUpdateEnabled = RefreshWallpaperSchedulePreferences.getInstance().isRefresh();
        wifiOnly = DefinedXmlPreferences.getInstance().isWifiWallpaperAutoUpdate();
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        int resId = view.getId();
        if (resId == R.id.allow_wallpaper_auto_update_layout) {
            // Flip first, then persist, then log, so the logged action is the new state: turning
            // the flag on from off logs "on".
            autoUpdateEnabled = !autoUpdateEnabled;
            RefreshWallpaperSchedulePreferences.getInstance().setRefresh(autoUpdateEnabled);
            IUaMap uaMap = UaTracker.creatUaMap();
            if (autoUpdateEnabled) {
            	uaMap.append("ua_action", "on");
            } else {
            	uaMap.append("ua_action", "off");
            }
            UaTracker.log(UaEvent.setting_curlpage_push, uaMap);
            // A redraw is needed so the Wi-Fi and interval rows follow the new enabled state.
            refreshState();

        } else if (resId == R.id.only_update_in_wifi_layout) {
            // Clicks reach this row only while auto update is on, because refreshState makes the
            // row unclickable otherwise.
            wifiOnly = !wifiOnly;

            DefinedXmlPreferences.getInstance().setWifiWallpaperAutoUpdate(wifiOnly);
            IUaMap uaMap = UaTracker.creatUaMap();
            if (wifiOnly) {
            	uaMap.append("ua_action", "on");
            } else {
            	uaMap.append("ua_action", "off");
            }
            UaTracker.log(UaEvent.setting_wp_update_wifi, uaMap);
            refreshState();
        } else if (resId == R.id.update_interval_layout) {
        	UaTracker.log(UaEvent.setting_wp_update_interval, null);
        	// The interval dialog is a cancelable list titled with update_interval and backed by
        	// WallpaperUpdateIntervalAdapter.
        	StringPrefs stringPreferenceSwitch = ProviderRegistry.getAlert().newAlertBundle();
        	stringPreferenceSwitch.setTitle(getResources().getString(R.string.update_interval));
        	stringPreferenceSwitch.setCancelable(true);
        	stringPreferenceSwitch.prepare();
        	stringPreferenceSwitch.setAdapter(new WallpaperUpdateIntervalAdapter(getActivity()));
			// Cancel and dismiss both log the stored interval in whole hours; only dismiss redraws
			// the screen.
			Stoppable intervalCallback = new Stoppable() {
                @Override
                public void onCancel() {
                    // The schedule is stored as a string count of minutes; parseInt throws if the
                    // stored value is not numeric. A stored "360" logs 6.
                    int count = Integer.parseInt(RefreshWallpaperSchedulePreferences.getInstance().getRefreshSchedule());
                    UaTracker.log(UaEvent.setting_wp_update_interval_set,
                    		UaTracker.creatUaMap().append("ua_action", count / 60));
                }

                @Override
                public void onButtonClick(int position) {
                }

                @Override
                public void onDismiss() {
                    int count = Integer.parseInt(RefreshWallpaperSchedulePreferences.getInstance().getRefreshSchedule());
                    UaTracker.log(UaEvent.setting_wp_update_interval_set,
                    		UaTracker.creatUaMap().append("ua_action", count / 60));
                    // Runs whenever the dialog closes (a picked interval or a cancel) and shows the stored value.
                    refreshState();
                }
			};
			ProviderRegistry.getAlert().show(0, stringPreferenceSwitch, false, intervalCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        logger.info("[onCreateView(...)]");
        // This only inflates the layout; the views are bound later, in onActivityCreated.
        View view = inflater.inflate(R.layout.layout_wallpaper_update_setting_fragment, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("[onResume]");
        refreshState();
    }

    /**
     * Redraws every row from the cached flags; only the interval text reads a preference again.
     * With auto update off, the Wi-Fi checkbox gets a separate drawable when wifiOnly is true, so
     * a saved Wi-Fi-only choice still looks different from "off".
     */
    final void refreshState() {
        autoUpdateCheckBox.setChecked(autoUpdateEnabled);
        if (autoUpdateEnabled) {
            wifiLayout.setClickable(true);
            // The Wi-Fi row gets a selector drawable while active, whereas the interval row uses a
            // plain color in both states.
            wifiLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_page_list_selector));
            wifiShowText.setTextColor(getResources().getColor(R.color.setting_fragment_list_text_clickable));
            if (wifiOnly) {
                wifiCheckBox.setButtonDrawable(R.drawable.button_open_set);
            } else {
                wifiCheckBox.setButtonDrawable(R.drawable.button_close_set);
            }

            intervalLayout.setClickable(true);
            intervalLayout.setBackgroundColor(getResources().getColor(R.color.setting_fragment_list_background_clickable));
            intervalShowText.setTextColor(getResources().getColor(R.color.setting_fragment_list_text_clickable));
            // The interval text is refreshed in both branches so its color follows
            // autoUpdateEnabled.
            updateIntervalText();
        } else {
            wifiLayout.setClickable(false);
            wifiLayout.setBackgroundColor(getResources().getColor(R.color.setting_fragment_list_background_unclickable));
            wifiShowText.setTextColor(getResources().getColor(R.color.setting_fragment_list_text_unclickable));
            if (wifiOnly) {
                wifiCheckBox.setButtonDrawable(R.drawable.button_close_set_reverse);
            } else {
                wifiCheckBox.setButtonDrawable(R.drawable.button_close_set);
            }
            intervalLayout.setClickable(false);
            intervalLayout.setBackgroundColor(getResources().getColor(R.color.setting_fragment_list_background_unclickable));
            intervalShowText.setTextColor(getResources().getColor(R.color.setting_fragment_list_text_unclickable));
            updateIntervalText();
        }
    }

    /**
     * Shows the stored interval in hours. A stored "0" is first rewritten as "360" and saved, so
     * the preference changes just by being displayed.
     */
    private void updateIntervalText() {
        String time;
        if ("0".equals(RefreshWallpaperSchedulePreferences.getInstance().getRefreshSchedule())) {
        	RefreshWallpaperSchedulePreferences.getInstance().setRefreshSchedule("360");
        	time = "360";
        } else {
        	time = RefreshWallpaperSchedulePreferences.getInstance().getRefreshSchedule();
        }
        int count = Integer.parseInt(time);
        // Integer division: 360 shows 6, 90 shows 1, and any value under 60 shows 0, each followed
        // by the hours string.
        intervalStatus.setText(count / 60 + getResources().getString(R.string.hours));
        // The color matches the row's label: the clickable color while auto update is on, the
        // unclickable color otherwise.
        if (autoUpdateEnabled) {
            intervalStatus.setTextColor(getResources().getColor(R.color.setting_fragment_list_text_clickable));
        } else {
            intervalStatus.setTextColor(getResources().getColor(R.color.setting_fragment_list_text_unclickable));
        }
    }
}
