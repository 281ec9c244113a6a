/*
 * Shows the reset-password send-failed toast. The find-password callback posts it to the UI thread
 * both on a protocol error and on any reply code it does not handle.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class ResetPasswordStep1SendFailedToastTask implements Runnable
{
	final ResetPasswordStep1FindPasswordCallback owner;

	ResetPasswordStep1SendFailedToastTask(final ResetPasswordStep1FindPasswordCallback callback) {
		
		this.owner = callback;
	}

	@Override
	public final void run()
	{
		IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.reset_password_send_message_failed).show();;
	}
}
