/*
 * Shows the mail website for the address passed from step 2 in an embedded WebView.
 * onActivityCreated sets up the title bar, installs a DetailWebViewClient through WebViewHelper,
 * and loads a URL built from the email's domain. onPause and onDestroy both ask that client to
 * hide its loading indicator. Back requests clear the stack down to "LoginFragment".
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.cashslide.util.DetailWebViewClient;
import com.selrorix.cashslide.util.WebViewHelper;
import com.selrorix.homepage.view.Titlebar;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import java.util.regex.Pattern;

public class ResetPasswordStep3ForEmailFragment extends SelrorixFragment {

	private WebView webView;
	private String url;
	private Titlebar titleBar;
	private WebViewClient webViewClient;

	private static Logger log = LoggerFactory.getLogger(ResetPasswordStep3ForEmailFragment.class);

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		titleBar = (Titlebar) getActivity().findViewById(R.id.reset_password_step3_for_email_fragment_title_bar);
		titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, backClickListener);
		titleBar.setTitle(getActivity().getResources().getString(R.string.reset_password));

		webView = (WebView) getActivity().findViewById(R.id.reset_password_step3_for_email_webview);
		webViewClient = new DetailWebViewClient(getActivity());
		WebViewHelper.setupWebView(getActivity(), webView, webViewClient);
		
		String userEmail = getBundle().getString("userEmail");
		if (userEmail != null) {
			String[] tmp = userEmail.split(Pattern.quote("@"));
			url = "http://mail." + tmp[1];
		} else {
			log.error("userEmail = null");
		}
		
		// When the email was null, url has not been assigned here and still holds its initial
		// value.
		webView.loadUrl(url);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.debug("onCreateView");
		return inflater.inflate(R.layout.layout_reset_password_step3_for_email_fragment, container, false);
	}

	public boolean backUp() {
		return false;
	}

	@Override
	public boolean onRequestBack() {
		goToLogin();
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		hideWebLoading();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideWebLoading();
	}
	
	private void hideWebLoading() {
		// isInstance returns false for null, so the cast and hideLoading are skipped if the
		// fragment is destroyed before onActivityCreated created the client.
		if (DetailWebViewClient.class.isInstance(webViewClient)) {
			DetailWebViewClient detailWebViewClient = (DetailWebViewClient) webViewClient;
			detailWebViewClient.hideLoading();
		}
	}
	
	static void goToLogin(){
		ProviderRegistry.getFragmentManager().cleanToFragment("LoginFragment");
	}
	
	/**
	 * Created at construction, so it exists before onActivityCreated passes it to the title bar.
	 */
	private View.OnClickListener backClickListener = new ResetPasswordStep3EmailClickListener(this);
	
}
