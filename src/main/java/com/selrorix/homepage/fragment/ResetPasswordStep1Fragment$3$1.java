package com.selrorix.homepage.fragment;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class ResetPasswordStep1Fragment$3$1 implements Runnable
{
	final ResetPasswordStep1Fragment$3 owner;

	ResetPasswordStep1Fragment$3$1(final ResetPasswordStep1Fragment$3 callback) {
		
		this.owner = callback;
	}

	@Override
	public final void run()
	{
		IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.check_code_is_wrong_please_reinput).show();
	}
}
