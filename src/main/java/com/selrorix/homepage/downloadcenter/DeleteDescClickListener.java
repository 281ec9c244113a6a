/*
 * Makes a tap on the delete dialog's description text toggle the dialog's checkbox, so the label
 * behaves like part of the checkbox.
 */
package com.selrorix.homepage.downloadcenter;

import android.view.View;
import android.widget.CheckBox;

final class DeleteDescClickListener implements View.OnClickListener {
	final DownloadCenterAppAdapter adapter;
	private final CheckBox checkBox;

	DeleteDescClickListener(DownloadCenterAppAdapter adapter,
			CheckBox checkBox) {
		this.adapter = adapter;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View v) {
		checkBox.toggle();
	}
}
