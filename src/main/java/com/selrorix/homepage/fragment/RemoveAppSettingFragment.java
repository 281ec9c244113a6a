/*
 * Lists apps through RemoveAppListAdapter and starts the system uninstall screen for the tapped
 * entry, logging an analytics event with its package name first. The list is built in
 * onCreateView. It is cleared and loaded again on every onResume while a progress view is shown,
 * so it is rebuilt each time the user comes back from the uninstall screen.
 */
package com.selrorix.homepage.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.adapter.RemoveAppListAdapter;
import com.selrorix.homepage.view.Titlebar;

public class RemoveAppSettingFragment extends SelrorixFragment implements OnItemClickListener {
	private static Logger LOG = LoggerFactory.getLogger(RemoveAppSettingFragment.class);

	private Titlebar titleBar;
	
	private ListView appListView;
	/**
	 * Holds the package list; created in initViews and reloaded in onResume.
	 */
	private RemoveAppListAdapter appListAdapter;
	TextView tipTextView;
	/**
	 * Progress indicator made visible at the start of each reload in onResume.
	 */
	View loadProgressView;

	private void initTitleBarViews(View rootView) {
		titleBar = (Titlebar) rootView.findViewById(R.id.remove_app_selrorix_fragment_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, new RemoveAppSettingBackClickListener(this));
		titleBar.setTitle(getResources().getString(R.string.remove_app_title));
	}

	/**
	 * Views are found through the inflated root rather than the activity, so this works inside
	 * onCreateView before the view is attached.
	 */
	private void initViews(View rootView) {
		initTitleBarViews(rootView);
		appListView = (ListView)rootView.findViewById(R.id.remove_app_list);
		tipTextView = (TextView)rootView.findViewById(R.id.remove_app_tip);
		loadProgressView = rootView.findViewById(R.id.setting_remove_app_load_progress);

		appListAdapter = new RemoveAppListAdapter(getActivity());
		// The adapter reports data changes back to this fragment through a listener that holds a
		// reference to it.
		appListAdapter.setDataObserver(new RemoveAppToggleListener(this));
		appListView.setAdapter(appListAdapter);
		appListView.setOnItemClickListener(this);
		appListAdapter.notifyDataSetChanged();
		
	}

	@Override
	public boolean backUp() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
		LOG.debug("onCreateView");
		View rootView = inflater.inflate(R.layout.layout_setting_remove_app_fragment, container, false);
		initViews(rootView);
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		LOG.debug("onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		LOG.debug("onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LOG.debug("remove app...");
		String pkg = appListAdapter.getItemPkgName(position);
		
		IUaMap uaMap = UaTracker.creatUaMap();
		uaMap.append("value", pkg);
		UaTracker.log(UaEvent.setting_other_lock, uaMap);
		
		try {
			Intent uninstallIntent = new Intent("android.intent.action.UNINSTALL_PACKAGE", Uri.parse("package:"
				+ pkg));
			getActivity().startActivity(uninstallIntent);
		} catch (Exception e) {
			LOG.warn("remove app failed[exception={}]", e);
		}
	}

	@Override
	public void onResume() {
		// Shows the progress view, then resets and reloads the data so removed apps drop out;
		// super.onResume runs after the reload starts.
		loadProgressView.setVisibility(View.VISIBLE);
		appListAdapter.resetData();
		appListAdapter.initData(getActivity());
		super.onResume();
	}

}
