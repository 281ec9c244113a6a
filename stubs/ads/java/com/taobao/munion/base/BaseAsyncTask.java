// Stand-in for the missing part of the ad SDK: the background task base that InitTask extends.
// doInBackground runs off the main thread and its result is handed to notifyResult on it.
package com.taobao.munion.base;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<P, Pr, R> extends AsyncTask<P, Pr, R> {

	protected abstract void notifyResult(R result);

	@Override
	protected void onPostExecute(R result) {
		notifyResult(result);
	}
}
