/*
 * Supplies finish and fail toasts for one download, but only when the reported destination path
 * matches the stored URI's path; any other path yields null.
 */
package com.fenrovel.component.jumper;

import android.content.Context;
import android.widget.Toast;

import com.fenrovel.component.provider.impl.ToastFactory;
import com.fenrovel.planting.utils.IntentHelper;

import java.net.URI;

final class DownloadResultToastFactory implements ToastFactory{
	private final URI uri;
	private final String finishText;
	private final Context context;
	private final String failText;
	
	DownloadResultToastFactory(URI uri, String finishText, Context context,
			String failText) {
		this.uri = uri;
		this.finishText = finishText;
		this.context = context;
		this.failText = failText;
	}

	@Override
	public Toast getFinishToast(String destpath) {
		// This is an exact string match against uri.getPath(), so "/sdcard/a.apk" matches only
		// that same text, and a null URI path never matches.
		if(!destpath.equals(uri.getPath())||finishText == null){
			return null;
		}	
		return IntentHelper.makeToast(context, finishText, Toast.LENGTH_SHORT);
	}

	@Override
	public Toast getFailToast(String destpath) {
		if (!destpath.equals(uri.getPath())||finishText == null) {
			return null;
		}
		return IntentHelper.makeToast(context, failText, Toast.LENGTH_SHORT);
	}

}
