package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.DownloadCallback;

public interface DataLoaderProvider extends IModuleProvider {

	void stopLoading();

	void startLoading();

	void setEnabled(boolean enabled);

	DownloadCallback getDownloadCallback(String url);

	boolean isLoaded();

	DownloadCallback createDownloadCallback(String tag);
}
