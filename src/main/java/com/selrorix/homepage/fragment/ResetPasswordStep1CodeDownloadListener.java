/*
 * Listens to the download task that fetches the verification code image. On finish it posts a
 * ResetPasswordStep1CodeImageRunnable to the UI thread to show the image; on an exception it only
 * logs. Both callbacks then return the base listener's result.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskException;

final class ResetPasswordStep1CodeDownloadListener extends AbstractTaskListener
{

	final  ResetPasswordStep1Fragment fragment;

	ResetPasswordStep1CodeDownloadListener(final  ResetPasswordStep1Fragment fragment) {
		
		super();
		this.fragment = fragment;
	}

	@Override
	public final boolean onException(DownloadTask task, TaskException exception)
	{
		ResetPasswordStep1Fragment.log.info("onException  throwable = {}", exception);
		return super.onException(task, exception);
	}

	@Override
	public final boolean onFinish(DownloadTask task)
	{

		ResetPasswordStep1Fragment.log.debug("onFinish");
		
		// The view update is posted to the UI thread rather than done here, so codeImage is
		// touched only from that thread.
		ThreadHelper.getInstance().runOnUiThread(new ResetPasswordStep1CodeImageRunnable(this));
			
		return super.onFinish(task);
	}
}
