/*
 * Bridges signals from a page to native behaviour. Console messages at ERROR level are logged, and
 * when one carries the "selrorixBack" marker the WebView goes back one history step. Geolocation
 * requests become a blocking OK/Cancel dialog whose answer is passed back to the WebView. The
 * WebView given to the constructor serves both for navigation and as the dialog's context.
 */
package com.selrorix.cashslide.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ConsoleWebChromeClient extends WebChromeClient {

    private WebView webView;

    public ConsoleWebChromeClient(WebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Only ERROR-level messages are inspected; every other level goes straight to the default
        // handling below.
        if (consoleMessage.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)) {
            String message = consoleMessage.message();

            WebViewHelper.logger.error("[onConsoleMessage]  onConsoleMessage : " + message);

            // The marker is matched anywhere in the text, so a page asks for native back
            // navigation by logging an error that contains it; at the start of history nothing
            // happens.
            if (message != null && message.contains("selrorixBack")) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        WebViewHelper.logger.debug("onGeolocationPermissionsShowPrompt[origin={}]", origin);
        // The default handling runs first; the request is then answered only from the dialog
        // buttons below.
        super.onGeolocationPermissionsShowPrompt(origin, callback);

        final String requestOrigin = origin;
        final GeolocationPermissions.Callback requestCallback = callback;
        // setCancelable(false) means the dialog can only close through OK or Cancel, so the
        // callback is always invoked exactly once per dialog.
        new AlertDialog.Builder(webView.getContext())
                .setMessage(requestOrigin + " wants to use your location.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last argument is false, so the grant is not retained and a later
                        // request from the same origin shows the dialog again.
                        requestCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
    }
}
