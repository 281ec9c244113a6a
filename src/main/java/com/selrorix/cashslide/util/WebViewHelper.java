package com.selrorix.cashslide.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Prepares the app's web pages: JavaScript on, the given client, ConsoleWebChromeClient, and the
 * JS modules jsJumper and jsLog bound under their identifiers.
 */
public final class WebViewHelper {

    static Logger logger = LoggerFactory.getLogger(WebViewHelper.class);

    private WebViewHelper() {
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void setupWebView(Activity activity, WebView webView, WebViewClient webViewClient) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ConsoleWebChromeClient(webView));
        JsModule[] modules = new JsModule[] {new JsJumper(activity), JsLogger.getInstance()};
        for (JsModule module : modules) {
            webView.addJavascriptInterface(module, module.getIdentifier());
        }
        logger.debug("setupWebView[modules={}]", modules.length);
    }
}
