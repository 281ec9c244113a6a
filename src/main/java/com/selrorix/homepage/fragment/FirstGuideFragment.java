/*
 * Shows the first-use guide screen with three tappable areas: one opens the home-key guide through
 * the fragment navigator, one sends the user to the system screen-lock settings, and one closes
 * the guide by popping this fragment off the fragment stack. Each tap first logs its own tracking
 * event. While the view exists the app menu is kept from showing: onResume forbids it and
 * onDestroyView enables it again, so those two calls must stay paired.
 */
package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.XiaomiLockHelper;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;

public class FirstGuideFragment extends SelrorixFragment {

	Logger logger = LoggerFactory.getLogger(FirstGuideFragment.class);
	private TextView guideFinishView;

	private RelativeLayout setHomeArea;

	private RelativeLayout closeSyslockArea;

	@Override
	public boolean onRequestBack() {
		return true;
	}

	@Override
	public boolean backUp() {
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout attributes are not resolved
		// against a container; the lint warning for that is suppressed on the method.
		View rootView = inflater.inflate(R.layout.layout_first_use, null);
		setHomeArea = (RelativeLayout) rootView.findViewById(R.id.set_home_area);
		setHomeArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UaTracker.log(UaEvent.setting_guide_home, null);
				FragmentNavigator.getInstance().goToHomeKeyGuideFragment();
			}
		});

		closeSyslockArea = (RelativeLayout) rootView.findViewById(R.id.close_syslock_area);
		closeSyslockArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UaTracker.log(UaEvent.setting_guide_sys_lock, null);
				// Devices whose brand matches the string case-insensitively go through a
				// brand-specific lock helper; all others get the generic settings activity that
				// chooses the lock type, started explicitly by component in a new task.
				String brand = Build.BRAND;
				if (!"xiaomi".equalsIgnoreCase(brand)) {
					Intent intent = new Intent("/");
					ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric");
					intent.setComponent(cm);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						IntentHelper.startAppActivityUnchecked(intent);
					} catch (Exception e) {
						logger.warn(e.toString());
						IntentHelper.makeToast(getActivity(), getResources().getString(R.string.disable_password_hint), Toast.LENGTH_LONG);
					}
				} else {
					XiaomiLockHelper.openLockSettings(FirstGuideFragment.this.getActivity());
				}

			}
		});

		guideFinishView = (TextView) rootView.findViewById(R.id.iv_guide_finish);

		guideFinishView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UaTracker.log(UaEvent.setting_guide_experience, null);
				ProviderRegistry.getFragmentManager().popFragment();
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		MenuController.getInstance().forbidMenuShow(true);
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		MenuController.getInstance().enableMenu();
		super.onDestroyView();
	}
}
