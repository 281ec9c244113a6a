/*
 * Callback that handles an intent delivered to a service, and can be stopped.
 */
package app.wallpaper;

import android.app.Service;
import android.content.Intent;

public abstract interface ServiceHandler {
	void handleServiceIntent(Intent paramIntent,
			Service paramService);

	void stop();
}
