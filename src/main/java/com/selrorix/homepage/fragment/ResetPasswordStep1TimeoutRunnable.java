/*
 * Treats a connectionTask dialog that is still showing as an unanswered request: it shows a
 * connection-failed toast via the fragment's activity and dismisses the dialog. If the dialog is
 * null or already dismissed, nothing happens.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class ResetPasswordStep1TimeoutRunnable implements Runnable
{

	final ResetPasswordStep1Fragment fragment;

	ResetPasswordStep1TimeoutRunnable(final ResetPasswordStep1Fragment fragment) {
		
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		if(fragment.connectionTask != null)
		{
			if(fragment.connectionTask.isShowing())
			{
				IntentHelper.makeToast(fragment.getActivity(), R.string.try_to_connect_failed_please_try_later).show();
				fragment.connectionTask.dismiss();
			}
		}
	}
}
