/*
 * Wakes the thread blocked in CardPluginProvider.waitForSync. start and stop behave the same: each
 * sets the shared flag to true and notifies all waiters while holding the shared lock.
 */
package app.wallpaper;

import android.os.Bundle;

final class SyncNotifier implements Startable {
	final CardPluginProvider owner;
	private final Object lock;
	private final Bundle result;

	SyncNotifier(CardPluginProvider provider, Object lock, Bundle result) {
		this.owner = provider;
		this.lock = lock;
		this.result = result;
	}

	@Override
	public final void start() {
		synchronized (this.lock) {
			this.result.putBoolean("result", true);
			this.lock.notifyAll();
		}
	}

	@Override
	public final void stop() {
		synchronized (this.lock) {
			this.result.putBoolean("result", true);
			this.lock.notifyAll();
		}
	}
}
