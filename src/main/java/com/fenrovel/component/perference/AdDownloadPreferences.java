/*
 * Singleton preference group named ad_download_params, with no accessors beyond those it inherits
 * from PreferenceBase.
 */
package com.fenrovel.component.perference;

public class AdDownloadPreferences extends PreferenceBase {
	public AdDownloadPreferences() {
		super("ad_download_params");
	}

	public static AdDownloadPreferences getInstance() {
		return (AdDownloadPreferences) AdDownloadPreferences.instantiate(AdDownloadPreferences.class);
	}
}
