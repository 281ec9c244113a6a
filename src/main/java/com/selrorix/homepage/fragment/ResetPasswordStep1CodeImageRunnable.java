/*
 * Decodes the image file at PathHelper.getVerifyPath() and sets it on the fragment's codeImage
 * view, reaching the fragment through the download listener that created this runnable.
 */
package com.selrorix.homepage.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrovel.common.phone.util.PathHelper;

final class ResetPasswordStep1CodeImageRunnable implements Runnable
{
	final ResetPasswordStep1CodeDownloadListener holder;

	ResetPasswordStep1CodeImageRunnable(final ResetPasswordStep1CodeDownloadListener listener) { 
		this.holder = listener;
	}

	@Override
	public final void run()
	{
		Bitmap s = BitmapFactory.decodeFile(PathHelper.getVerifyPath());
		holder.fragment.codeImage.setImageBitmap(s);
	}
}
