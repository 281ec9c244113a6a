/*
 * Server module provider. It supplies the front service, an HTTP client, a zlib compressor and a
 * JSON request header, and sends protocols through ProtocolManager. Every send goes through
 * sendRequest, which returns null without sending while the module is disabled. sendRequest uses
 * java_server when no protocol type is given, and either blocks for a result under a timeout or
 * sends asynchronously. release closes all protocol connections.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol.PROTOCOL_TYPE;
import com.fenrovel.common.phone.util.PhoneSystemStatus;
import com.fenrovel.common.phone.util.PhoneSystemStatus.SERVER_TYPE;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.IServerProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.Compressor;
import com.fenrovel.component.provider.impl.HttpClientWrapper;
import com.fenrovel.component.provider.impl.IFrontService;
import com.fenrovel.component.provider.impl.IFrontService.FrontType;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.IServiceParameters;
import com.fenrovel.xml.protocol.SessionParameters;
import com.fenrovel.xml.protocol.SimpleProtocolParameters;

import org.json.JSONObject;

public class ServerProvider extends AbstractModuleProvider implements IServerProvider {

	@Override
	public final IFrontService getFrontService(FrontType frontType, String host) {
		return FrontServiceProvider.getInstance(frontType, host);
	}

	@Override
	public final HttpClientWrapper getFrontServiceImpl() {
		return new HttpClientImpl();
	}

	@Override
	public final Compressor getProcessor() {
		return new ZlibCompressor((byte) 0);
	}

	@Override
	public final String getFrontKey() {
		// Appends "xmpp" to the eshop server URL. Because String.valueOf is used, a null URL gives
		// "nullxmpp".
		return new StringBuilder(String.valueOf(PhoneSystemStatus.getUrl(SERVER_TYPE.eshop))).append("xmpp").toString();
	}

	@Override
	public final void release() {
		ProtocolManager.getInstance().closeAll();
	}

	@Override
	public final String getCurrentFront() {
		// Stays null if building the header throws, so callers may receive a null front.
		String apiHead = null;
		try {
			JSONObject head = new JSONObject();
            head.put("soft_version", ProviderRegistry.getStatus().getSoftVersion());
            head.put("product", ProviderRegistry.getStatus().getProductName());
            head.put("language", ProviderRegistry.getStatus().getLanguage());
            // Numbers are converted to strings, so the header carries, for example,
            // "channel_id":"12" rather than a number.
            head.put("channel_id", String.valueOf(ProviderRegistry.getStatus().getChannel()));
            head.put("paper_id", String.valueOf(ProviderRegistry.getStatus().getPaperId()));
            head.put("product_micro_version", String.valueOf(ProviderRegistry.getStatus().getBuildNumber()));
            apiHead = head.toString();
		} catch (Exception e) {
			LoggerFactory.getLogger(ServerProvider.class).warn(e);
		}
		return apiHead;
	}

	@Override
	public MODULE_NAME moduleName() {
		return MODULE_NAME.server;
	}
	// Sends only while the module is enabled; a blocking send without a timeout waits 20 seconds
	private Object sendRequest(IServiceParameters parameters, PROTOCOL_TYPE type, boolean waitForResult, long timeout) {
		if (this.isEnable()) {
			if (type == null) {
				type = PROTOCOL_TYPE.java_server;
			}

			if (waitForResult) {
				if (timeout == 0L) {
					// A timeout of 0 selects the default of 20000, the same value that
					// requestProtocol and callService pass.
					timeout = 20000L;
				}

				// parameters must be SessionParameters; any other IServiceParameters type throws
				// ClassCastException here.
				return ProtocolManager.getInstance().sendAndWait((SessionParameters) parameters, timeout, type);
			} else {
				ProtocolManager.getInstance().sendAsync((SessionParameters) parameters, type);
				// Async sends return null at once.
				return null;
			}
		} else {
			return null;
		}
	}
	@Override
	public final Object sendProtocol(AbstractSimpleProtocol protocol, IProtocolCallBack callBack, long timeout) {
		SimpleProtocolParameters parameters = new SimpleProtocolParameters(protocol);
		parameters.setCallback(callBack);
		// A timeout of 0 selects the 20000 default in sendRequest.
		return sendRequest(parameters, protocol.getProtocolType(), true, timeout);
	}

	@Override
	public final void sendProtocolAsync(AbstractSimpleProtocol protocol, IProtocolCallBack callBack) {
		SimpleProtocolParameters parameters = new SimpleProtocolParameters(protocol);
		parameters.setCallback(callBack);
		sendRequest(parameters, protocol.getProtocolType(), false, 0L);
		
	}

	@Override
	public final void startService(IServiceParameters parameters) {
		// Starts the service without waiting for a result, over java_server.
		sendRequest(parameters, null, false, 0L);
	}
	
	@Override
	public final Object requestProtocol(AbstractSimpleProtocol protocol, IProtocolCallBack callBack) {
		// Same as sendProtocol, with the 20000 default written out.
		return this.sendProtocol(protocol, callBack, 20000L);
	}

	@Override
	public final Object callService(IServiceParameters parameters) {
		return sendRequest(parameters, null, true, 20000L);
	}
}
