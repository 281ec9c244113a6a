/*
 * Supplies the last row of the detail list: a bottom view inflated once from
 * inc_detail_bottom_view and returned on every call, whatever the position.
 */
package com.selrorix.homepage.detail;

import android.view.LayoutInflater;
import android.view.View;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

final class BottomViewHandler implements DetailItemHandler {

	final DetailAdapter adapter;

	private View bottomView;

	BottomViewHandler(DetailAdapter detailAdapter) {
		this.adapter = detailAdapter;
	}

	@Override
	public final View getView(int paramInt) {
		// Inflating with a null parent means the layout params of the XML root are not applied.
		if (this.bottomView == null) {
			this.bottomView = ((LayoutInflater) ProviderRegistry.getContext()
					.getSystemService("layout_inflater")).inflate(
					R.layout.inc_detail_bottom_view, null);
		}
		return this.bottomView;
	}
}
