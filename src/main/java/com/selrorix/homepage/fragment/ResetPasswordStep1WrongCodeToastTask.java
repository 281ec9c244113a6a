/*
 * Shows the toast asking the user to re-enter the verification code. The find-password callback
 * posts it to the UI thread when the reply code is check_not_right.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class ResetPasswordStep1WrongCodeToastTask implements Runnable
{
	final ResetPasswordStep1FindPasswordCallback owner;

	ResetPasswordStep1WrongCodeToastTask(final ResetPasswordStep1FindPasswordCallback callback) {
		
		this.owner = callback;
	}

	@Override
	public final void run()
	{
		IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.check_code_is_wrong_please_reinput).show();
	}
}
