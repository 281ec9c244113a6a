/*
 * Base for push handlers. handle runs the subclass check on a background thread and, when the
 * check returns true, stores the push message in the push version table.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.common.data.simple.local.PushMessageData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;

public abstract class PushHandler implements PushListener {
	static Logger logger = LoggerFactory.getLogger(PushHandler.class);
	
	// Runs the check in the background and stores the message only when it succeeds
	@Override
	public final void handle(final PushMessageData message) {
		ThreadHelper.getInstance().execute(new Runnable() {

			@Override
			public final void run() {
				try {
					if (check(ProviderRegistry.getContext())) {
						ProviderRegistry.getDatabase().getPushVersionTable().updateMessage(message);
					}
				} catch (Exception e) {
					// If check or the update throws, the exception is logged and the message is
					// not stored.
					logger.error("[PushProvider] call ", e);
				}

			}
		});
	}

	public abstract boolean check(Context android) ;
}
