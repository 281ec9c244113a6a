/*
 * Wraps a ToastFactory: makeToast hands the message to the factory's fail-toast builder, and
 * makeInfoText hands its text to the finish-toast builder.
 */
package com.fenrovel.component.download;

import android.widget.Toast;

import com.fenrovel.component.provider.impl.ToastFactory;

final class ToastHelper {
	private ToastFactory toastSource;

	final Toast makeDefaultToast(){
		return null;
	}
	
	final Toast makeToast(String message){
		return this.toastSource.getFailToast(message);
	}
	
	final Toast makeInfoToast(){
		return null;
	}
	
	final Toast makeInfoText(String info){
		return this.toastSource.getFinishToast(info);
	}
	
	final Toast makeErrorToast(){
		return null;
	}
}
