// Stand-in for the missing part of the ad SDK: the WebView base of the MRAID view. Every constructor
// keeps the Context and then calls init(), which subclasses extend.
package com.taobao.munion.view.webview.windvane;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WindVaneWebView extends WebView {

	protected Context mContext;
	protected WebViewClient mWebViewClient;

	public WindVaneWebView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public WindVaneWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public WindVaneWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	protected void init() {
	}
}
