package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

/**
 * The copyright terms page that the register screens link to.
 */
public class CopyrightFragment extends SelrorixFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_copyright_fragment, container, false);
		Titlebar titleBar = (Titlebar) view.findViewById(R.id.copyright_fragment_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		titleBar.setTitle(getResources().getString(R.string.copy_right_fragment_title));
		return view;
	}

	@Override
	public boolean backUp() {
		return false;
	}
}
