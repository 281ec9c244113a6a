/*
 * Toggle listener for the remove-app setting screen. It sets the fragment's tip text to one of two
 * messages depending on the new state, then hides the fragment's loading indicator.
 */
package com.selrorix.homepage.fragment;

import com.selrorix.R;
import com.selrorix.homepage.adapter.OnToggleListener;

final class RemoveAppToggleListener implements OnToggleListener {
    RemoveAppToggleListener(RemoveAppSettingFragment removeappsettingfragment) {
        fragment = removeappsettingfragment;
    }

    @Override
    public final void onToggle(boolean flag) {
        if (flag) {
            fragment.tipTextView.setText(R.string.remove_app_tip);
        } else {
            fragment.tipTextView.setText(R.string.remove_app_tip2);
        }
        // The value 4 is Android's View.INVISIBLE, which hides the view but keeps its layout
        // space.
        fragment.loadProgressView.setVisibility(4);
    }

    final RemoveAppSettingFragment fragment;
}
