/*
 * Shows and edits the unlock-sound and night-switch settings. onCreateView binds the rows,
 * registers this fragment as their click listener and loads the flags and times from
 * LockscreenPreference. onResume then draws them through refreshViews. onClick picks its branch by
 * which row was tapped: the two toggle rows flip a flag, persist it, redraw and log an analytics
 * event, and the two time rows open a 24-hour picker whose callback persists the chosen time and
 * redraws. The fields must be loaded in onCreateView before onResume's refreshViews reads them.
 */
package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.perference.LockscreenPreference;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Settings page for the unlock sound and its night switch. The two checkbox flags and the four
 * time fields are in-memory copies of LockscreenPreference. Each click handler writes the preference
 * first, then updates the field, and refreshViews() redraws from the fields alone.
 */
public class UnlockSoundSettingFragment extends SelrorixFragment implements View.OnClickListener{
    /**
     * Used only to log entry into onCreateView.
     */
    private static Logger logger = LoggerFactory.getLogger(UnlockSoundSettingFragment.class);
    private Titlebar titleBar;
    private LinearLayout soundFunctionLayout;
    private LinearLayout nightFunctionLayout;
    private LinearLayout nightEnableTimeLayout;
    private LinearLayout nightDisableTimeLayout;
    private CheckBox soundFunctionCheckBox;
    private CheckBox nightFunctionCheckBox;
    private TextView soundStatusText;
    private boolean soundEnabled;
    private boolean nightEnabled;
    private TextView nightFunctionText;
    private TextView nightEnableTimeText;
    private TextView nightDisableTimeText;
    private TextView nightEnableTimeStatus;
    private TextView nightDisableTimeStatus;
    /**
     * Hour and minute as TimePickerDialog reports them in 24-hour mode (hour 0–23, minute 0–59);
     * they are package-private and also written by the anonymous time-set listeners in onClick.
     */
    int enableHour;
    int enableMinute;
    int disableHour;
    int disableMinute;
    
    

    /**
     * Attached to the title bar's left arrow in onCreateView; it is built with a reference to this
     * fragment.
     */
    private View.OnClickListener titleBarBackListener = new UnlockSoundSettingHelpListener(this);
    
    @SuppressLint("SimpleDateFormat")
	private static String formatTime(int hour,int min){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        date.setHours(hour);
        date.setMinutes(min);
        String time = format.format(date);
        return time;
    }
    
	/**
	 * Reads only the in-memory fields, never the preference. The night checkbox is never
	 * setChecked; its state is shown only by swapping its button drawable. With sound off, the row
	 * is greyed and a night switch that is still on shows the reverse close drawable, so its saved
	 * state remains visible though inactive.
	 */
	final void refreshViews() {
		
		soundFunctionCheckBox.setChecked(soundEnabled);
		if (soundEnabled) {
			nightFunctionLayout.setClickable(true);
			nightFunctionLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_page_list_selector));
			nightFunctionText.setTextColor(getResources().getColor(
					R.color.setting_fragment_list_text_clickable));
			soundStatusText.setText(getResources().getString(
					R.string.function_enable));
			
			// Re-enables both time rows only in this branch; every other combination falls through
			// to the greying block below.
			if(nightEnabled){
				nightFunctionCheckBox.setButtonDrawable(R.drawable.button_open_set);
				nightEnableTimeLayout.setClickable(true);
				nightEnableTimeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_page_list_selector));
				nightEnableTimeText.setTextColor(getResources().getColor(
						R.color.setting_fragment_list_text_clickable));
				nightDisableTimeLayout.setClickable(true);
				nightDisableTimeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_page_list_selector));
				nightDisableTimeText.setTextColor(getResources().getColor(
						R.color.setting_fragment_list_text_clickable));
			}else{
				nightFunctionCheckBox.setButtonDrawable(R.drawable.button_close_set);
			}
		} else {
			nightFunctionLayout.setClickable(false);
			nightFunctionLayout.setBackgroundColor(getResources().getColor(R.color.setting_fragment_list_background_unclickable));
			nightFunctionText.setTextColor(getResources().getColor(R.color.setting_fragment_list_text_unclickable));
			soundStatusText.setText(getResources().getString(R.string.function_disable));
			if (nightEnabled) {
				nightFunctionCheckBox.setButtonDrawable(R.drawable.button_close_set_reverse);
			} else {
				nightFunctionCheckBox.setButtonDrawable(R.drawable.button_close_set);
			}
		}
		// the time rows stay clickable only while both switches are on
		if (!soundEnabled || !nightEnabled) {
			nightEnableTimeLayout.setClickable(false);
			nightEnableTimeLayout.setBackgroundColor(getResources().getColor(R.color.setting_fragment_list_background_unclickable));
			nightEnableTimeText.setTextColor(getResources().getColor(R.color.setting_fragment_list_text_unclickable));
			nightDisableTimeLayout.setClickable(false);
			nightDisableTimeLayout.setBackgroundColor(getResources().getColor(R.color.setting_fragment_list_background_unclickable));
			nightDisableTimeText.setTextColor(getResources().getColor(R.color.setting_fragment_list_text_unclickable));
		}
		
		// The time labels are rewritten on every refresh, even while the rows are greyed, so they
		// always show the saved times.
		String enableTime = formatTime(enableHour,enableMinute);
		String disableTime = formatTime(disableHour,disableMinute);
		nightEnableTimeStatus.setText(enableTime);
		nightDisableTimeStatus.setText(disableTime);
    }
    
    @Override
	public boolean backUp() {
	    return false;
    }

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View view) {
		// Branches on reference identity against the four bound rows, so clicks from any other
		// view do nothing.
		if(view!=null){
			if (view == soundFunctionLayout) {
				IUaMap uamap = null;
				// The preference receives the opposite of the current field before the field is
				// flipped, so the two match afterwards. For example, soundEnabled true leads to
				// setPlaySound(false), and the field then becomes false.
				if (soundEnabled) {
					LockscreenPreference.getInstance().setPlaySound(false);
					uamap = UaTracker.creatUaMap().append("ua_action", "off");
				} else {
					LockscreenPreference.getInstance().setPlaySound(true);
					uamap = UaTracker.creatUaMap().append("ua_action", "on");
				}
				soundEnabled = !soundEnabled;
				refreshViews();
				// Logged after the redraw, with "off" or "on" matching the new state.
				UaTracker.log(UaEvent.setting_lockscreen_sound, uamap);
			} else if (view == nightFunctionLayout) {
				IUaMap uamap = null;
				if (nightEnabled) {
					LockscreenPreference.getInstance().setMidnightNoBother(false);
					uamap = UaTracker.creatUaMap().append("ua_action", "off");
				} else {
					LockscreenPreference.getInstance().setMidnightNoBother(true);
					uamap = UaTracker.creatUaMap().append("ua_action", "on");
				}
				nightEnabled = !nightEnabled;
				refreshViews();
				UaTracker.log(UaEvent.setting_sound_night, uamap);
			} else if (view == nightEnableTimeLayout) {
				// The picker opens at the currently stored enable time in 24-hour mode. Cancelling
				// never calls the listener, so the fields and preference stay unchanged.
				TimePickerDialog tpd = new TimePickerDialog(getActivity(),
						TimePickerDialog.THEME_HOLO_LIGHT,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hour,
									int minute) {
								// Fields are set before persisting and redrawing, so refreshViews
								// formats the newly picked values.
								enableHour = hour;
								enableMinute = minute;
								
								LockscreenPreference.getInstance().setMidnightNoBotherEnableHour(enableHour);
								LockscreenPreference.getInstance().setMidnightNoBotherEnableMinute(enableMinute);
								refreshViews();
							}
						}, enableHour, enableMinute, true);
				tpd.show();
			} else if (view == nightDisableTimeLayout) {
				// Mirrors the enable-time branch for the disable time, with its own preference
				// keys.
				TimePickerDialog tpd = new TimePickerDialog(getActivity(),
						TimePickerDialog.THEME_HOLO_LIGHT,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hour,
									int minute) {
								disableHour = hour;
								disableMinute = minute;
								
								LockscreenPreference.getInstance().setMidnightNoBotherDisableHour(disableHour);
								LockscreenPreference.getInstance().setMidnightNoBotherDisableMinute(disableMinute);
								refreshViews();
							}
						}, disableHour, disableMinute, true);
				tpd.show();
			}
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.info("[onCreateView(...)]");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.layout_unlock_sound_setting_fragment, container, false);

        titleBar = (Titlebar) view.findViewById(R.id.unlock_sound_setting_fragment_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, titleBarBackListener);
        titleBar.setTitle(getResources().getString(R.string.unlock_sound));

        soundFunctionLayout = (LinearLayout) view.findViewById(R.id.unlock_sound_function_layout);
        nightFunctionLayout = (LinearLayout) view.findViewById(R.id.midnight_nobother_function_layout);
        nightEnableTimeLayout= (LinearLayout) view.findViewById(R.id.midnight_nobother_enable_time_layout);
        nightDisableTimeLayout= (LinearLayout) view.findViewById(R.id.midnight_nobother_disable_time_layout);
        soundStatusText = (TextView) view.findViewById(R.id.unlock_sound_function_textview_status);
        // All four rows share this fragment as their listener, and onClick tells them apart by
        // reference.
        soundFunctionLayout.setOnClickListener(this);
        nightFunctionLayout.setOnClickListener(this);
        nightEnableTimeLayout.setOnClickListener(this);
        nightDisableTimeLayout.setOnClickListener(this);
        soundFunctionCheckBox = (CheckBox) view.findViewById(R.id.unlock_sound_function_checkbox);
        nightFunctionCheckBox= (CheckBox) view.findViewById(R.id.midnight_nobother_function_checkbox);
        nightFunctionText=(TextView)view.findViewById(R.id.midnight_nobother_function_textview);
        nightEnableTimeText=(TextView)view.findViewById(R.id.midnight_nobother_enable_time_textview);
        nightDisableTimeText=(TextView)view.findViewById(R.id.midnight_nobother_disable_time_textview);
        nightEnableTimeStatus=(TextView)view.findViewById(R.id.midnight_nobother_enable_time_status);
        nightDisableTimeStatus=(TextView)view.findViewById(R.id.midnight_nobother_disable_time_status);
        
        // State is loaded once per view creation, not in onResume. A resume without a new view
        // therefore redraws from the in-memory copies, which every click handler keeps equal to
        // the preference.
        soundEnabled = LockscreenPreference.getInstance().isPlaySound();
        nightEnabled = LockscreenPreference.getInstance().isMidnightNoBother();
        
        enableHour = LockscreenPreference.getInstance().getMidnightNoBotherEnableHour();
        enableMinute= LockscreenPreference.getInstance().getMidnightNoBotherEnableMinute();
        
        disableHour =LockscreenPreference.getInstance().getMidnightNoBotherDisableHour();
        disableMinute = LockscreenPreference.getInstance().getMidnightNoBotherDisableMinute();
        
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the checkboxes, row enablement and time labels from the fields loaded in
        // onCreateView.
        refreshViews();
    }
}
