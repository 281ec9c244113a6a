/*
 * Declares the login module from ProviderRegistry.getLogin: third-party logins and a logout, a
 * stored token, a TaskLifecycle, and onActivityResult to pass back Android activity results.
 */
package com.fenrovel.component.provider;

import android.app.Activity;
import android.content.Intent;

import com.fenrovel.component.provider.impl.TaskLifecycle;

public interface LoginProvider extends IModuleProvider{
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void setTaskLifecycle(TaskLifecycle lifecycle);
	void loginWithWeixin();
	void loginWithWeibo(Activity activity);
	void loginWithQq(Activity activity);
	void logoutQq();
	TaskLifecycle getTaskLifecycle();
	
	void setToken(String token);
	
	String getToken();
}
