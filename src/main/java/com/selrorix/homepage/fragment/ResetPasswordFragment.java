/*
 * Shows a password-reset web page in a WebView under a title bar with a back action. It picks the
 * page address from the release type reported by the status provider. It also hides the web
 * client's loading indicator whenever the fragment pauses or is destroyed.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.cashslide.util.DetailWebViewClient;
import com.selrorix.cashslide.util.WebViewHelper;
import com.selrorix.homepage.view.Titlebar;

public class ResetPasswordFragment extends SelrorixFragment {
	private static Logger LOG = LoggerFactory.getLogger(ResetPasswordFragment.class);

	private Titlebar titleBar;

	private WebView webView;
	
	private WebViewClient webViewClient;
	
	private String pageUrl;
	
	/**
	 * Hides the loading indicator only when the client is a DetailWebViewClient; any other client
	 * is left alone.
	 */
	private void releaseWebViewClient(){
		if(DetailWebViewClient.class.isInstance(webViewClient)){
			((DetailWebViewClient) webViewClient).hideLoading();
		}
	}
	
	/**
	 * Back action given to the title bar; it holds a reference to this fragment.
	 */
	private OnClickListener backClickListener = new ResetPasswordBackListener(this);

	@Override
	public boolean backUp() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleBar = (Titlebar) getActivity().findViewById(R.id.reset_password_fragment_title_bar);
		titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, backClickListener);
		titleBar.setTitle(getActivity().getResources().getString(R.string.reset_password));
		webView = (WebView) getActivity().findViewById(R.id.reset_password_webview);
		webViewClient = new DetailWebViewClient(getActivity());
		WebViewHelper.setupWebView(getActivity(), webView, webViewClient);
		// Only the release and stage types set a URL; any other type leaves pageUrl unchanged,
		// which is null the first time this runs.
		IStatusProvider.ReleaseType releaseType = ProviderRegistry.getStatus().getReleaseType();
		if (releaseType == IStatusProvider.ReleaseType.release) {
			pageUrl = "http://api.service.example/findpass.html";
		}else if(releaseType == IStatusProvider.ReleaseType.stage){
			pageUrl = "http://stage.service.example/apis/findpass.html";
		}
		
		webView.loadUrl(pageUrl);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LOG.debug("onCreateView");
		View rootView = inflater.inflate(R.layout.layout_reset_password_fragment, container, false);

		return rootView;
	}

	@Override
	public void onDestroy() {
		// Loading is hidden both here and in onPause, so the indicator is cleared whichever way
		// the page is left.
		super.onDestroy();
		releaseWebViewClient();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		releaseWebViewClient();
	}
}
