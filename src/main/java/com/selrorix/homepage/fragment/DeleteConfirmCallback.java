/*
 * Acts on the button pressed in the delete-confirmation alert for private-message conversations.
 * The positive button marks each selected conversation deleted, unchecks it in the adapter and
 * lowers the title count. It then posts a list reload to the UI thread and leaves delete mode. The
 * negative button only leaves delete mode.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.Startable;
import com.selrorix.homepage.view.Titlebar;

import java.util.List;

final class DeleteConfirmCallback implements Startable {
	final PrivateMessageDeleteListener owner;
	/**
	 * Conversation ids picked for deletion, handed over by the delete listener when it showed the
	 * alert.
	 */
	private final List<String> conversationList;

	DeleteConfirmCallback(PrivateMessageDeleteListener privateMessageDeleteListener, List<String> list) {
		this.owner = privateMessageDeleteListener;
		this.conversationList = list;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onButtonClick(int buttonId) {
		switch (buttonId) {
			// Ids 1 and 4 are the positive and negative button ids that
			// PrivateMessageDeleteListener sets on the alert.
			case 1:
				for (String conversationId : this.conversationList) {
					ProviderRegistry.getDatabase().getConversationTable().markDeleted(conversationId);
					this.owner.fragment.adapter.changeCheckStatus(conversationId);
					Titlebar titlebar = this.owner.fragment.titleBar;
					// The title is rebuilt as title(count) after each deletion; for example, title
					// "Letters" with count 3 becomes "Letters(2)".
					StringBuilder append = new StringBuilder(String.valueOf(this.owner.fragment.title)).append("(");
					PrivateMessageFragment privateMessageFragment = this.owner.fragment;
					privateMessageFragment.conversationCount--;
					titlebar.setTitle(append.append(this.owner.fragment.conversationCount).append(")").toString());
				}
				ThreadHelper.getInstance().runOnUiThread(new DeleteRefreshRunnable(this));
				this.owner.fragment.exitDeleteMode();
				break;
			case 4:
				this.owner.fragment.exitDeleteMode();
				break;
			default:
				break;
		}
	}
}
