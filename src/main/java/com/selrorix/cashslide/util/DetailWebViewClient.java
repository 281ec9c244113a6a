/*
 * WebViewClient that shows a cancelable loading dialog while pages load and hands links with
 * non-web schemes to other apps. The dialog comes from the registry's alert provider and may be
 * null, so every use checks it first. It is shown when a page starts unless it is already up, and
 * dismissed when the page finishes or fails. Any SSL error cancels the request.
 */
package com.selrorix.cashslide.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.fenrovel.planting.utils.IntentHelper;

public class DetailWebViewClient extends WebViewClient {
    private Logger log = LoggerFactory.getLogger(DetailWebViewClient.class);

    public DetailWebViewClient(Activity activity) {
        super();
        loadingIndicator = ProviderRegistry.getAlert().createDialogController(activity);
        if (loadingIndicator != null) {
            loadingIndicator.setCancelable(true);
        }
    }

    private NetworkTask loadingIndicator;

    public final void hideLoading() {
        // The isShowing check makes repeated finish and error callbacks harmless.
        if (loadingIndicator != null && loadingIndicator.isShowing()) {
            loadingIndicator.dismiss();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        hideLoading();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (loadingIndicator != null && !loadingIndicator.isShowing()) {
            loadingIndicator.show();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        log.debug("onReceivedError[errorCode={}][description={}][failingUrl={}]",errorCode,description,failingUrl);
        hideLoading();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        log.debug("onReceivedSslError[error={}]",error);
        // No certificate error is ever passed over; every SSL error cancels the request.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        log.debug("shouldOverrideUrlLoading[url={}]",url);
        // Starts true so that this client consumes non-http URLs even when the external launch
        // fails; only http and https fall back to the default handling.
        boolean result = true;
        if (url.startsWith("http:") || url.startsWith("https:")) {
            result = super.shouldOverrideUrlLoading(view, url);
        } else {
            // non-http schemes are handed to other apps
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startAppActivityUnchecked(intent);

            } catch (Exception e) {
                // A URL that no app can open, or that cannot be parsed, ends here, and the WebView
                // still does not load it.
                log.verbose("shouldOverrideUrlLoading[e={}]", e);
            }
        }
        return result;

    }
}
