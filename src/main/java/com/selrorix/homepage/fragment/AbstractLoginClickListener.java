package com.selrorix.homepage.fragment;

import android.view.View;

import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.abs.TaskLifecycleAdapter;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.selrorix.homepage.FragmentNavigator;

/**
 * A click that needs a logged-in user: logged in, it runs onLoginClicked; otherwise the login page
 * opens, and the callback given, if any, hears whether that login succeeded.
 */
public abstract class AbstractLoginClickListener implements View.OnClickListener {

	private final IProtocolCallBack loginCallback;

	public AbstractLoginClickListener() {
		this(null);
	}

	public AbstractLoginClickListener(IProtocolCallBack loginCallback) {
		this.loginCallback = loginCallback;
	}

	protected abstract void onLoginClicked(View view);

	@Override
	public void onClick(View view) {
		if (UserAccountHelper.getInstance().isLogined()) {
			onLoginClicked(view);
			return;
		}
		FragmentNavigator.getInstance().goToLoginFragment(new TaskLifecycleAdapter() {
			@Override
			public void onSuccess() {
				if (loginCallback != null) {
					loginCallback.handleSimpleData(null);
				}
			}

			@Override
			public void onError() {
				if (loginCallback != null) {
					loginCallback.handleError(null);
				}
			}
		});
	}
}
