/*
 * Sends protocol requests over one of two ProtocolConnections, java_server or php_server, which
 * share a single response listener. Each request becomes an IProtocolHandler whose id keys three
 * maps: parameters, a CountDownLatch and a result. sendAndWait registers the id, starts a latch
 * wait on a separate thread, enqueues the handler, and returns the stored result if the latch
 * reaches zero in time. sendAsync only registers the parameters and enqueues the handler.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.connection.network.core.ProtocolConnection;
import com.fenrovel.connection.network.core.ResponseCallback;
import com.fenrovel.xml.protocol.IProtocolHandler;
import com.fenrovel.xml.protocol.ProtocolProvider;
import com.fenrovel.xml.protocol.SessionParameters;
import com.fenrovel.xml.protocol.SimpleProtocolParameters;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ProtocolManager {

	static Logger log = LoggerFactory.getLogger(ProtocolManager.class);
	private static ProtocolManager instance = new ProtocolManager();

	/**
	 * Keyed by handler id; these are ConcurrentHashMap instances, so the waiting task and other
	 * threads can read and write them at the same time.
	 */
	Map parametersById;
	Map latchById;
	Map resultById;

	private ResponseCallback listener;
	private ProtocolConnection javaConnection;
	private ProtocolConnection phpConnection;

	private ProtocolManager() {
		this.parametersById = new ConcurrentHashMap();
		this.latchById = new ConcurrentHashMap();
		this.resultById = new ConcurrentHashMap();
		// Both connections get this one listener, built with a reference to this manager.
		this.listener = new ResponseDispatcher(this);
		this.javaConnection = new ProtocolConnection(
				PROTOCOL_TYPE.java_server, this.listener);
		this.phpConnection = new ProtocolConnection(
				PROTOCOL_TYPE.php_server, this.listener);
	}

	private ProtocolConnection connectionFor(PROTOCOL_TYPE type) {
		// Any type other than php_server, including null, maps to the java connection.
		return (ProtocolConnection) (type == PROTOCOL_TYPE.php_server ? this.phpConnection
				: this.javaConnection);
	}

	private static IProtocolHandler createHandler(SessionParameters pa) {
		boolean isSimple = pa instanceof SimpleProtocolParameters;
		IProtocolHandler protocolHandler = ProtocolProvider.getProvider()
				.getProtocolHandler(pa.getSubDomain(), pa.getXmlns(),
						pa.getMethod(), isSimple);
		log.debug(
				"getIProtocolHandler  SubDomain : {} , Xmlns: {}, Method : {} ,isSimple : {} ,handler :{}",
				pa.getSubDomain(), pa.getXmlns(), pa.getMethod(),
				Boolean.valueOf(isSimple), protocolHandler);
		// A null handler means no protocol matched, and both send methods then send nothing.
		if (protocolHandler != null) {
			protocolHandler.setParameters(pa);
			if (pa.getCallback() != null) {
				protocolHandler.registerCallback(pa.getCallback());
			}
		}

		return protocolHandler;
	}

	public static ProtocolManager getInstance() {
		return instance;
	}

	public final ProtocolConnection getJavaConnection() {
		return this.javaConnection;
	}

	public final Object sendAndWait(SessionParameters pa,
			long timeoutInMs, PROTOCOL_TYPE target) {
		Object result = null;

		try {
			if (pa != null) {
				IProtocolHandler handler = createHandler(pa);
				if (handler != null) {
					String id = handler.getID();
					ExecutorService executorService = Executors
							.newSingleThreadExecutor();

					try {
						// The latch is registered before the handler is enqueued, so a reply that
						// arrives at once still finds it; whatever counts the latch down must put
						// the result in resultById first.
						this.parametersById.put(id, pa);
						this.latchById.put(id, new CountDownLatch(1));
						// waits on the latch until the response arrives or the timeout passes
						Future future = executorService
								.submit(new AwaitLatchTask(this, id,
										timeoutInMs));
						this.connectionFor(target).enqueue(handler);
						// future.get() blocks the caller until the latch opens or timeoutInMs
						// passes; false leaves result null.
						if (((Boolean) future.get()).booleanValue()) {
							result = this.resultById.get(id);
						}
					} finally {
						// Entries are removed even on failure or timeout, and shutdownNow
						// interrupts the wait if it is still running.
						this.parametersById.remove(id);
						this.latchById.remove(id);
						this.resultById.remove(id);
						executorService.shutdownNow();
					}
				} else {
					log.warn(
							"parameters can\'t create IProtocolHandler");
				}
			} else {
				log.warn("parameters ==null ");
			}
		} catch (Exception e) {
			log.warn(e);
		}

		return result;
	}

	public final void sendAsync(SessionParameters pa,
			PROTOCOL_TYPE target) {
		log.debug("asyncSend pa , type :{}", target);
		if (pa != null) {
			IProtocolHandler handler = createHandler(pa);
			if (handler != null) {
				this.parametersById.put(handler.getID(), pa);
				this.connectionFor(target).enqueue(handler);
			}
		}

	}

	public final ProtocolConnection getPhpConnection() {
		return this.phpConnection;
	}

	public final void closeAll() {
		// Ends both sessions: each connection logs in again before it sends the next request.
		this.javaConnection.getSender().pushHandlers((List) null);
		this.phpConnection.getSender().pushHandlers((List) null);
	}
}
