/*
 * Back button of the second-level category page. It calls the host activity's onBackPressed, the
 * method the system back key also reaches.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class SecondLevelCategoryBackListener implements View.OnClickListener {
	final SecondLevelCategoryFragment fragment;

	SecondLevelCategoryBackListener(SecondLevelCategoryFragment secondLevelCategoryFragment) {
		this.fragment = secondLevelCategoryFragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
