/*
 * Waits on an executor thread for the CountDownLatch that ProtocolManager registered under an id,
 * and yields true if the latch reached zero within the timeout or false if the time ran out.
 */
package app.wallpaper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class AwaitLatchTask implements Callable {
	private final String id;
	private final long timeoutMillis;
	final ProtocolManager owner;

	AwaitLatchTask(ProtocolManager protocolManager, String id,
			long millis) {
		this.owner = protocolManager;
		this.id = id;
		this.timeoutMillis = millis;
	}

	@Override
	public final Object call() throws InterruptedException {
		return Boolean.valueOf(((CountDownLatch) this.owner.latchById
				.get(this.id)).await(this.timeoutMillis, TimeUnit.MILLISECONDS));
	}
}
