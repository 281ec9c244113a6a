/*
 * Request callback base with empty start, loading and finish hooks, abstract success and failure
 * handlers, and a timeout that defaults to 1000.
 */
package app.wallpaper;

import com.lidroid.xutils.exception.HttpException;

/**
 * 网络回调方法
 * 
 */
public abstract class HttpCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	
	public void onStart() {
	}

	public abstract void onSuccess(com.lidroid.xutils.http.ResponseInfo result);

	public abstract void onFailure(HttpException error, String msg);

	public void onLoading(long total, long current) {
	}

	public void onFinish() {
	}

	private int timeout = 1000;

	public final int getTimeout() {
		// 不低于 200
		return timeout >= 200 ? timeout : 200;
	}
	
	public final void setShortTimeout() {
		timeout = 50;
	}

	private String tag;

	public final void setTag(String tag) {
		this.tag = tag;
	}

}
