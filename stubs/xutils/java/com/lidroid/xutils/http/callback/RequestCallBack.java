package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for xUtils' request callback (xUtils is not served). The calls come from the download
 * thread: onStart, then onLoading while bytes arrive, then one of onSuccess, onFailure or
 * onCancelled.
 */
public abstract class RequestCallBack {

    public void onStart() {
    }

    public void onLoading(long total, long current) {
    }

    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
