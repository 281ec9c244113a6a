package com.fenrovel.component.provider;

import android.app.Activity;
import android.content.Intent;

import com.fenrovel.component.provider.impl.TaskLifecycle;

public interface LoginProvider extends IModuleProvider{

	void handleActivityResult(int requestCode, int resultCode, Intent data);

	void setLifecycle(TaskLifecycle lifecycle);

	void startLogin();

	TaskLifecycle getLifecycle();

	void attachActivity(Activity context);

	void detachActivity(Activity context);
	
	void setToken(String token);
	
	String getToken();

	void logout();

}
