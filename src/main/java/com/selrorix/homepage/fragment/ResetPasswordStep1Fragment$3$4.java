package com.selrorix.homepage.fragment;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class ResetPasswordStep1Fragment$3$4 implements Runnable
{
	final ResetPasswordStep1Fragment$3 owner;

	ResetPasswordStep1Fragment$3$4(final ResetPasswordStep1Fragment$3 callback) {
		
		this.owner = callback;
	}

	@Override
	public final void run()
	{
		IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.reset_password_send_message_failed).show();;
	}
}
