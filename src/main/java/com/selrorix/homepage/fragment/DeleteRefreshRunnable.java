/*
 * Reloads the conversation list after a deletion by handing the adapter a freshly queried
 * conversation cursor. When the fragment has no adapter, no query is made.
 */
package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;

import com.fenrovel.component.provider.ProviderRegistry;

final class DeleteRefreshRunnable implements Runnable {
	final DeleteConfirmCallback owner;

	DeleteRefreshRunnable(DeleteConfirmCallback deleteConfirmCallback) {
		this.owner = deleteConfirmCallback;
	}

	@Override
	@SuppressLint("NewApi")
	public final void run() {
		if (this.owner.owner.fragment.adapter != null) {
			this.owner.owner.fragment.adapter.swapCursor(ProviderRegistry.getDatabase().getConversationTable().queryConversations());
		}
	}
}
