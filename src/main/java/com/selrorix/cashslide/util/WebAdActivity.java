/*
 * Hosts a full-screen WebView page inside a plugin activity handler, reading the page address and
 * title from the launching intent's "url" and "title" extras. onActivityCreate inflates the
 * layout, wires the back, close, open-externally and refresh buttons, installs a
 * LoadingWebViewClient through WebViewHelper.setupWebView and then loads the intent's URL.
 * onNewIntent blanks the page and repeats the load for the new intent. Start and stop both call
 * restoreLoadingDialog, which acts only when the installed client is a DetailWebViewClient.
 */
package com.selrorix.cashslide.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.PluginActivityHandler;
import com.fenrovel.ui.progress.EngineProgressBar;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class WebAdActivity extends PluginActivityHandler {

    /**
     * The last URL taken from an intent; it keeps its previous value when a new intent has no
     * "url" extra, and the open-externally button reads it.
     */
    String url;
    private Logger logger = LoggerFactory.getLogger(WebAdActivity.class);

    WebView webView;
    private String title;
    private WebViewClient webViewClient;

    private void restoreLoadingDialog() {
        // isInstance is false for a null client, so this does nothing if called before a client
        // has been assigned.
        if (DetailWebViewClient.class.isInstance(webViewClient)) {
            DetailWebViewClient wc = (DetailWebViewClient) webViewClient;
            wc.hideLoading();
        }
    }

    private void loadIntentUrl() {
        Intent intent = getActivity().getIntent();

        String urlPara = intent.getStringExtra("url");

        logger.debug("initUrl url={}", urlPara);
        // A missing extra loads nothing and leaves url unchanged.
        if (urlPara != null) {
            url = urlPara;
            webView.loadUrl(url);
        }

        String titlePara = intent.getStringExtra("title");
        // The title bar gets a title and back handler only when the extra is present; its arrow
        // finishes the activity rather than stepping back in WebView history.
        if (titlePara != null) {
            title = titlePara;

            Titlebar titlebar = (Titlebar) getActivity().findViewById(R.id.web_ad_titlebar);
            titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        logger.debug("onNewIntent");

        super.onNewIntent(intent);

        // The old page is replaced first, so an intent without a "url" extra leaves a blank view
        // instead of the earlier page.
        webView.loadUrl("about:blank");

        loadIntentUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        logger.debug("onCreate");
        super.onActivityCreate(savedInstanceState);

        // Must come before setContentView below, as the platform rejects window features requested
        // after content is set.
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Context context = ProviderRegistry.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated from the registry's context with no parent, then installed as the whole content
        // view.
        View view = layoutInflater.inflate(R.layout.web_ad_layout, null);
        getActivity().setContentView(view);

        webView = (WebView) getActivity().findViewById(R.id.web_ad_webview);
        webViewClient = null;
        logger.debug("onCreate mWebViewClient:{}", webViewClient);
        
        if (webViewClient == null) {
            EngineProgressBar progressBar = (EngineProgressBar) getActivity().findViewById(R.id.load_progressbar);
            webViewClient = new LoadingWebViewClient(progressBar);
        } 

        ImageView webview_goback = (ImageView) getActivity().findViewById(R.id.webview_goback);
        webview_goback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only steps back through WebView history; at the first page the tap does nothing
                // and the activity stays open.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        ImageView webview_close = (ImageView) getActivity().findViewById(R.id.webview_close);
        webview_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        ImageView webview_other = (ImageView) getActivity().findViewById(R.id.webview_other);
        webview_other.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProviderRegistry.getSuicideManager().setKeepAlive(true);
                // Uses the url field set in loadIntentUrl, so this opens the address from the most
                // recent intent, not a page the user has since navigated to inside the WebView.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getActivity().startActivity(intent);

            }
        });

        ImageView webview_refresh = (ImageView) getActivity().findViewById(R.id.webview_refresh);
        webview_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        // Setup must precede loadIntentUrl so the client and settings are in place for the first
        // load.
        WebViewHelper.setupWebView(getActivity(), webView, webViewClient);
        loadIntentUrl();

        logger.debug("onCreate[end]");
    }

    @Override
    public final void onStart() {

        super.onStart();
        restoreLoadingDialog();
    }

    @Override
    public final void onStop() {

        super.onStop();
        restoreLoadingDialog();
    }
}
