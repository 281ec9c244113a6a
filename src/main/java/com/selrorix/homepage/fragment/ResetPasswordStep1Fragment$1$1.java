package com.selrorix.homepage.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrovel.common.phone.util.PathHelper;

final class ResetPasswordStep1Fragment$1$1 implements Runnable
{
	final ResetPasswordStep1Fragment$1 holder;

	ResetPasswordStep1Fragment$1$1(final ResetPasswordStep1Fragment$1 listener) { 
		this.holder = listener;
	}

	@Override
	public final void run()
	{
		Bitmap s = BitmapFactory.decodeFile(PathHelper.getVerifyPath());
		holder.fragment.codeImage.setImageBitmap(s);
	}
}
