/*
 * Delete icon handler for the private-message list, working as a two-step delete mode. The first
 * tap enters delete mode, shows the pressed icon and switches the adapter to its selectable state.
 * A later tap asks for confirmation when conversations are selected, or simply leaves delete mode
 * when none are.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;

import java.util.List;

final class PrivateMessageDeleteListener implements View.OnClickListener {
	final PrivateMessageFragment fragment;

	PrivateMessageDeleteListener(PrivateMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		UaTracker.log(UaEvent.letterlist_click_delete, null);
		if (!this.fragment.deleteMode) {
			this.fragment.enterDeleteMode();
			this.fragment.deleteIcon.setImageResource(R.drawable.icon_actionbar_delete_press);
			this.fragment.adapter.changeDeleteMode();
			this.fragment.adapter.notifyDataSetChanged();
		} else {
			List<String> deleteList = this.fragment.adapter.getDeleteConversationList();
			if (deleteList.size() > 0) {
				// The alert has one content line, can be cancelled, and uses button type 5 with
				// ids 4 and 1 as its two buttons. DeleteConfirmCallback acts on those same ids.
				StringPrefs stringPrefs = ProviderRegistry.getAlert().newAlertBundle();
				String[] messages = new String[1];
				messages[0] = this.fragment.getString(R.string.alert_confirm_delete_wallpaper);
				stringPrefs.setContentLines(messages);
				stringPrefs.setCancelable(true);
				stringPrefs.setButtonType(5);
				stringPrefs.setButtonText(4, this.fragment.getResources().getString(R.string.alert_confirm_delete_wallpaper_neg));
				stringPrefs.setButtonText(1, this.fragment.getResources().getString(R.string.alert_confirm_delete_wallpaper_pos));
				stringPrefs.setTag("confirm_delete_wallpaper");
				ProviderRegistry.getAlert().show(0, stringPrefs, false, new DeleteConfirmCallback(this, deleteList));
				// Delete mode stays on until DeleteConfirmCallback handles the pressed button.
				return;
			}
			this.fragment.exitDeleteMode();
		}
	}
}
