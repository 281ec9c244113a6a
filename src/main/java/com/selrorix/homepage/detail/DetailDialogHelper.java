/*
 * Shows a single-button alert with the given message at most once per process, because the static
 * flag is never reset. A null message neither shows an alert nor uses up that one chance.
 */
package com.selrorix.homepage.detail;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.selrorix.R;

public final class DetailDialogHelper {

	private static boolean shown = false;

	public static void showDialogOnce(String msg){
		if ((!shown) && (msg != null)) {
			shown = true;

			StringPrefs prefs = ProviderRegistry.getAlert().newAlertBundle();
			prefs.setCancelable(true);
			prefs.setButtonType(2);
			prefs.setButtonText(2,
					ProviderRegistry.getContext().getResources().getString(R.string.ok));
			prefs.setContentLines(new String[] { msg });

			ProviderRegistry.getAlert().show(0, prefs, false, null);
		}
	}
}
