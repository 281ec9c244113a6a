/*
 * Shows a settings screen whose rows either open a sub-settings fragment or toggle a feature in
 * place. onCreateView inflates the layout, wires every row to onClick, and loads the panel and
 * memory-saving flags into two boolean fields. onResume and each toggle call refreshStatusViews,
 * which draws the checkbox icon and status text from those fields. A toggle applies the change to
 * its provider first, logs an analytics event tagged on or off, and then flips its field, so the
 * fields mirror what was just applied.
 */
package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.util.function.Product;
import com.selrorix.R;

import app.wallpaper.PanelAppManager;
import com.selrorix.homepage.view.Titlebar;

public class MoreSettingFragment extends SelrorixFragment implements View.OnClickListener {

	
	private Titlebar titleBar;
	private View.OnClickListener backClickListener = new MoreSettingBackClickListener(this);
	private LinearLayout wallpaperUpdateLayout;
	//panel
	private LinearLayout panelFunctionLayout;
	//去除双锁屏
	private LinearLayout removeDoubleLockLayout;
	//省内存模式
	private LinearLayout saveMemoryLayout;
	
	private LinearLayout xiaomiSettingLayout;
	
	private CheckBox panelFunctionCheckBox;
	private CheckBox saveMemoryCheckBox;
	
	private TextView panelFunctionStatusView;
	private TextView saveMemoryStatusView;
	
	/**
	 * These two fields drive what is drawn. They are read from the providers only in onCreateView,
	 * not again in onResume.
	 */
	private boolean panelFunctionEnabled ;
	private boolean saveMemoryEnabled ;
	
	/**
	 * Needs the views assigned in onCreateView. The checkboxes show state only through their
	 * button drawable, never through setChecked.
	 */
	private void refreshStatusViews(){
		logger.debug("isPanelFunctionOn = {}", panelFunctionEnabled);
    	if (panelFunctionEnabled) {
    		panelFunctionCheckBox.setButtonDrawable(R.drawable.button_open_set);
    		panelFunctionStatusView.setText(getResources().getString(R.string.function_enable));
		}else{
			panelFunctionCheckBox.setButtonDrawable(R.drawable.button_close_set);
    		panelFunctionStatusView.setText(getResources().getString(R.string.function_disable));
		}
    	if (saveMemoryEnabled) {
    		saveMemoryCheckBox.setButtonDrawable(R.drawable.button_open_set);
    		saveMemoryStatusView.setText(getResources().getString(R.string.function_enable));
		}else{
			saveMemoryCheckBox.setButtonDrawable(R.drawable.button_close_set);
    		saveMemoryStatusView.setText(getResources().getString(R.string.function_disable));
		}
	}

	/**
	 * open a setting fragment
	 */
	private static void openSettingFragment(String fragmentName , String className){
		// Carries the fragment name and class name, and passes the four slide-animation resources
		// through the setType, setPriority, setRetryCount and setTimeout setters, along with fixed
		// flags.
		TaskParams param = new TaskParams();
		param.setName(fragmentName).setUrl(className).setType(R.anim.setting_fragment_left_in)
				.setPriority(R.anim.setting_fragment_left_out).setRetryCount(R.anim.setting_fragment_right_in)
				.setTimeout(R.anim.setting_fragment_right_out).setFlags(0x110);
		ProviderRegistry.getFragmentManager().showFragment(param);
	}

	private static Logger logger = LoggerFactory.getLogger(MoreSettingFragment.class);

	@Override
	public boolean backUp() {
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v != null) {
			// Rows are matched by object identity against the fields set in onCreateView, not by
			// view id.
			if (v == wallpaperUpdateLayout) {
				UaTracker.log(UaEvent.setting_wp_update_open, null);
				openSettingFragment("UpdateSettingFragment", WallpaperUpdateSettingFragment.class.getName());
			}else if (v == panelFunctionLayout) {
				IUaMap map = null;
				// Example: with the field true, the panel module is refreshed with false and "off"
				// is logged. The field then becomes false and the row draws the closed icon.
				if (panelFunctionEnabled) {
					ProviderRegistry.getPanel().refreshModuleStatus(false);
					map = UaTracker.creatUaMap().append("ua_action", "off");
				} else {
					ProviderRegistry.getPanel().refreshModuleStatus(true);
					map = UaTracker.creatUaMap().append("ua_action", "on");
				}
				// The lock screen is reloaded after either direction so it picks up the new panel
				// status.
				ProviderRegistry.getLockscreen().reloadLockscreen();
				UaTracker.log(UaEvent.setting_panel, map);
				panelFunctionEnabled = !panelFunctionEnabled;
				refreshStatusViews();
			}else if(v==removeDoubleLockLayout){
				UaTracker.log(UaEvent.setting_remove_double_lock, null);
				openSettingFragment("RemoveAppSettingFragment", RemoveAppSettingFragment.class.getName());
			}else if(v==saveMemoryLayout){
				IUaMap map = null;
				// The render engine and the stored preference are changed together, so the setting
				// also applies on the next load. The one-button warning dialog appears only when
				// the mode is turned on.
				if (saveMemoryEnabled) {
					ProviderRegistry.getRenderEngine().enableMemorySavingMode(false);
					UserInfoPreferences.getInstance().setSaveMemoryModel(false);
					map = UaTracker.creatUaMap().append("ua_action", "off");
				} else {
					ProviderRegistry.getRenderEngine().enableMemorySavingMode(true);
					UserInfoPreferences.getInstance().setSaveMemoryModel(true);
					map = UaTracker.creatUaMap().append("ua_action", "on"); 
					// warn that the lock screen may not run smoothly
					StringPrefs alertDialogParam = ProviderRegistry.getAlert().newAlertBundle();
					alertDialogParam.setCancelable(true);
					alertDialogParam.setContentLines(new String[]{getResources().getString(R.string.if_save_memory_model_on_maybe_not_fluency),getResources().getString(R.string.lockscreen_maybe_not_fluency)});
					alertDialogParam.setButtonType(1);
					alertDialogParam.setButtonText(1, getResources().getString(R.string.i_see));
					ProviderRegistry.getAlert().show(0, alertDialogParam, false, null);
				}
				UaTracker.log(UaEvent.setting_memory, map);
				saveMemoryEnabled = !saveMemoryEnabled;
				refreshStatusViews();
			}else if(v==xiaomiSettingLayout){
				// This row is hidden in onCreateView, so this branch only logs its event.
				UaTracker.log(UaEvent.setting_xiaomi, null);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logger.info("[onCreateView(...)]");
		View rootView = inflater.inflate(R.layout.layout_more_setting_fragment, container, false);
		titleBar = (Titlebar) rootView.findViewById(R.id.more_setting_fragment_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, backClickListener);
		titleBar.setTitle(getResources().getString(R.string.more_setting));
		wallpaperUpdateLayout = (LinearLayout) rootView.findViewById(R.id.wallpaper_update_setting_layout);
		panelFunctionLayout = (LinearLayout) rootView.findViewById(R.id.panel_function_setting_layout);
		removeDoubleLockLayout = (LinearLayout) rootView.findViewById(R.id.remove_double_lockscreen_setting_layout);
		// Panel app lists are updated and refreshed each time the view is created.
		PanelAppManager.updateFromServer();
		PanelAppManager.getInstance().refreshPanelLists();
		// Under this product flag, the remove-double-lock row is hidden while its listener stays
		// attached.
		if(Product.oppo_new_frame.isEnable()){
			removeDoubleLockLayout.setVisibility(View.GONE);
		}
		saveMemoryLayout = (LinearLayout) rootView.findViewById(R.id.save_memory_model_layout);
		xiaomiSettingLayout = (LinearLayout) rootView.findViewById(R.id.xiaomi_special_setting_layout);
		
		panelFunctionStatusView = (TextView) rootView.findViewById(R.id.panel_function_textview_status);
		saveMemoryStatusView = (TextView) rootView.findViewById(R.id.save_memory_model_textview_status);
		wallpaperUpdateLayout.setOnClickListener(this);
		panelFunctionLayout.setOnClickListener(this);
		removeDoubleLockLayout.setOnClickListener(this);
		saveMemoryLayout.setOnClickListener(this);
		xiaomiSettingLayout.setOnClickListener(this);
		// A listener is attached, but the row is hidden right away.
		xiaomiSettingLayout.setVisibility(View.GONE);
		
		panelFunctionCheckBox=(CheckBox)rootView.findViewById(R.id.panel_function_checkbox);
		saveMemoryCheckBox=(CheckBox)rootView.findViewById(R.id.save_memory_model_checkbox);
		
		// Both flags are loaded even when the panel row is hidden below.
		panelFunctionEnabled = ProviderRegistry.getPanel().isEnable();
		saveMemoryEnabled = UserInfoPreferences.getInstance().isSaveMemoryModel();
		//3part version has no panel
		if(Product.pet.isEnable()){
			logger.debug("you r not in 3part");
		}else{
			// When the pet product flag is off, the panel row is hidden and its toggle cannot be
			// reached.
			panelFunctionLayout.setVisibility(View.GONE);
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
    	// Redraws from the cached fields on every resume; the providers are not re-read here.
    	refreshStatusViews();
	}
}
