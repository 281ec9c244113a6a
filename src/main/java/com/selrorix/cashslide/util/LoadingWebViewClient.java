/*
 * Drives an EngineProgressBar from WebView page-load events and sends links with non-web schemes
 * to other apps. onPageStarted starts the bar, and both onPageFinished and onReceivedError call
 * dismissLoadingDialog, which speeds the bar up rather than hiding any dialog. URLs that are not
 * http or https become ACTION_VIEW intents. SSL errors cancel the load.
 */
package com.selrorix.cashslide.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.ui.progress.EngineProgressBar;
import com.selrorix.R;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class LoadingWebViewClient extends WebViewClient {

    private Logger logger = LoggerFactory.getLogger(LoadingWebViewClient.class);

    private EngineProgressBar progressBar;

    public LoadingWebViewClient(EngineProgressBar progressBar) {
        logger.info("AbstractWebViewClient");

        this.progressBar = progressBar;
        // Colour and height come from app resources and are applied once here, so the bar passed
        // in must be non-null.
        this.progressBar.setProgressColor(progressBar.getResources().getColor(R.color.refresh_progressbar_color),

        progressBar.getResources().getDimensionPixelSize(R.dimen.refresh_progress_height));

    }

    private void dismissLoadingDialog() {
        logger.info("dismissLoadingDialog");

        progressBar.speedUp();
    }

    public final void setLoadingDialogIsCanCancel() {
        boolean isCanCancel = true;
        logger.info("setLoadingDialogIsCanCancel isCanCancel:{}", isCanCancel);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        dismissLoadingDialog();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        logger.info("showLoadingDialog");

        progressBar.startProgress();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        logger.debug("onReceivedError[errorCode={}][description={}][failingUrl={}]", errorCode, description, failingUrl);

        // A failed load also ends the progress, so the bar does not keep running after an error.
        dismissLoadingDialog();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        logger.debug("onReceivedSslError[error={}]", error);
        // Every certificate error cancels the load; there is no prompt or proceed path.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        logger.debug("shouldOverrideUrlLoading[url={}]", url);
        boolean isShowWeb = true;
        // Web URLs keep the default WebView decision; anything else, for example "tel:123", goes
        // to the else branch and is offered to another app.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            isShowWeb = super.shouldOverrideUrlLoading(view, url);
        } else {
            // If no app handles the scheme or the start fails, the exception is only logged. In
            // both cases isShowWeb stays true, so the WebView treats the URL as handled and never
            // loads it itself.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startAppActivityUnchecked(intent);
            } catch (Exception e) {
                logger.warn("shouldOverrideUrlLoading[e={}]", e);
            }
        }
        return isShowWeb;

    }
}
