/*
 * Supplies the front-server addresses for one FrontType, keeping one provider per type.
 * getServerAddresses calls fetchAddresses, which reuses the cached list until it is empty or older
 * than the timeout. On a refresh it queries a numbered front server chosen by nextIndex and moves
 * to the next index after I/O failures. If that fails it tries the default front URL, and last it
 * uses a built-in address for the type. parseResult replaces the list from the XML reply and
 * stores any n and timeout values it finds as preferences.
 */
package app.wallpaper;

import com.fenrovel.common.phone.util.PhoneSystemStatus;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.HttpClientWrapper;
import com.fenrovel.component.provider.impl.IFrontService;
import com.fenrovel.component.provider.impl.IFrontService.FrontType;
import com.fenrovel.component.provider.tools.NameValuePairImpl;
import com.fenrovel.util.function.Product;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FrontServiceProvider implements IFrontService {
	private static Logger log = LoggerFactory.getLogger(FrontServiceProvider.class);
	/**
	 * Providers are keyed by FrontType alone, so a later getInstance for the same type returns the
	 * first provider and its serviceGroup is not used.
	 */
	private static Map instances = new HashMap();
	/**
	 * Number of numbered front servers to rotate over; the constructor replaces it with the
	 * "front"/"number" preference, default 4.
	 */
	private int retryCount = 4;
	/**
	 * 1-based index of the front server in use; -1 until nextIndex first seeds it.
	 */
	private int currentIndex = -1;
	/**
	 * Cache lifetime in seconds; zero or less makes fetchAddresses refresh on every call.
	 */
	private int timeoutSeconds = -1;
	private long lastUpdateTime = System.currentTimeMillis();
	private String serverUrlTemplate = null;
	private String serviceGroup = null;
	private HttpClientWrapper httpClient = new HttpClientImpl();
	private List addresses = new ArrayList();
	private Map requestParams = null;

	private FrontServiceProvider(final FrontType type, final String serviceId) {
		this.frontType = type;

		this.serverUrlTemplate = PhoneSystemStatus.getFrontUrl()
				+ type.name() + "/";

		String strNumber = ProviderRegistry.getStatus().getPreference("front",
				"number");
		String strTimeout = ProviderRegistry.getStatus().getPreference("front",
				"timeout");
		// Values that can't be parsed fall back to 4 servers and 600 seconds; these preferences
		// are read only here, so values written later by parseResult reach only a provider created
		// afterwards.
		retryCount = StringUtils.parseIntOr(strNumber, 4);
		timeoutSeconds = StringUtils.parseIntOr(strTimeout, 600);
		this.serviceGroup = serviceId;
		log.info("get FrontServiceProvider instance server:{}", serverUrlTemplate);
	}

	public static IFrontService getInstance(final FrontType type,
			String serviceGroup) {

		IFrontService provider = null;
		if (instances.containsKey(type)) {
			provider = (IFrontService) instances.get(type);
		} else {
			provider = new FrontServiceProvider(type, serviceGroup);
			instances.put(type, provider);
		}
		return provider;
	}

	private List buildParams(String serverId) {
		// The map is built once and reused, so the serverId of later calls is ignored; id comes
		// from serverId, else the IMEI (also sent as imei), else "0".
		if (requestParams == null) {
			requestParams = new ConcurrentHashMap();
			if (serverId != null) {
				requestParams.put("id", serverId);
			} else if (ProviderRegistry.getStatus().getImei() != null) {
				requestParams.put("id", ProviderRegistry.getStatus().getImei());
				requestParams.put("imei", ProviderRegistry.getStatus().getImei());
			} else {
				requestParams.put("id", "0");
			}

			requestParams.put("p", "a");
			requestParams.put("v", String.valueOf(4));
			requestParams.put("sv", ProviderRegistry.getStatus().getSoftVersion());
			requestParams.put("az", PhoneSystemStatus.getProductName());
		}

		Map map = requestParams;
		// Each call returns a fresh list of pairs copied from the map, in the map's iteration
		// order.
		List params = new ArrayList();
		Set keys = map.keySet();
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			String value = (String) map.get(key);
			params.add(new NameValuePairImpl(key, value));
		}

		return params;
	}

	private int nextIndex() {
		// A count of 1 or less pins the index to 1 and sets retryCount to 1.
		if (retryCount <= 1) {
			currentIndex = 1;
			retryCount = 1;
		} else {
			if (currentIndex <= 0) {
				// The first pick is spread by the clock: with retryCount 4 and a time ending in
				// 1002 ms, 1002 % 4 = 2 gives index 3, and later calls step through 4, 1, 2 and
				// wrap.
				long millis = System.currentTimeMillis();
				long r = millis % retryCount;
				currentIndex = (int) r + 1;
			} else {
				currentIndex++;
				if (currentIndex > retryCount) {
					currentIndex = 1;
				}
			}
		}

		return currentIndex;
	}

	private FrontType frontType;

	private String[] fetchAddresses(String serverId) {
		
		// Refreshes when no address is cached, when the timeout is zero or less, or when the list
		// is older than timeoutSeconds (600 s by default, compared as 600000 ms).
		if (addresses.size() <= 0
				|| timeoutSeconds <= 0
				|| System.currentTimeMillis() - lastUpdateTime > timeoutSeconds * 1000) {

			boolean success = true;
			int n = 0;
			// n keeps the first index chosen, and it also bounds how many retries follow I/O
			// errors.
			nextIndex();
			n = currentIndex;

			int retry = 0;
			while (true) {
				success = true;
				try {
					if (serverUrlTemplate != null) {
						// With the sprint product enabled the template is used as is; otherwise
						// its first 'n' character is replaced by the current index, so "fn.host/"
						// becomes "f3.host/" for index 3.
						String url = httpClient
								.buildUrl(Product.sprint.isEnable() ? serverUrlTemplate
										: serverUrlTemplate
												.replaceFirst(
														"n",
														String.valueOf(currentIndex)),
										buildParams(serverId));
						log.info("url:{}", url);
						String result = httpClient.getString(url);
						log.info("result:{}", result);
						parseResult(result);
						// The timestamp is updated even when parseResult returned early because
						// the reply did not start with '<'.
						lastUpdateTime = System.currentTimeMillis();
					} else {
						success = false;
					}
				} catch (IOException e) {
					// Advancing here makes the next pass of the loop hit the next numbered server.
					nextIndex();
					success = false;
					log.warn("", e);
					log.info("number:{},current:{}", n, currentIndex);
					// try the next front server before using the default one
					if (retry++ <= n) {
						// The test uses the value before the increment, so with n = 2 the errors
						// at retry 0, 1 and 2 continue, and the fourth failed attempt falls
						// through to the default URL.
						continue;
					}
				} catch (VTDNavParserException vtd) {
					// A malformed reply is not retried on another numbered server and goes
					// straight to the default URL below.
					nextIndex();
					log.error("vtd_error");
					success = false;
				}

				// Also reached when serverUrlTemplate is null; failures of this default request
				// are only logged.
				if (!success) {
					try {
						String defaultUrl = PhoneSystemStatus
						.getDefaultFrontUrl()
						+ frontType.name() + "/";
						String url = httpClient.buildUrl(defaultUrl,
								buildParams(serverId));
						log.info("url:{}", url);

						String result = httpClient.getString(url);
						log.info("result:{}", result);
						parseResult(result);

						lastUpdateTime = System.currentTimeMillis();
					} catch (IOException e) {
						log.warn("", e);
					} catch (VTDNavParserException vtd) {
						log.error("vtd_error");
					}
				}

				// The loop repeats only through the continue above; every other path leaves after
				// one pass.
				break;
			}

			// If every request failed or no reply filled the list, the built-in address for
			// server, download or stat is added.
			if (addresses.size() == 0) {
				switch (frontType) {
				case server:
					addresses.add(PhoneSystemStatus.getDefaultServerUrl());
					break;
				case download:
					addresses.add(PhoneSystemStatus.getDefaultDownloadUrl());
					break;
				case stat:
					addresses.add(PhoneSystemStatus.getStatisticUrl());
					break;
				}

			}

			log.debug("{}:{}", frontType, addresses.size());
		}
		
		// Callers get a new array copied from the list, so changing it does not alter the cached
		// addresses.
		return (String[]) addresses.toArray(new String[addresses.size()]);
	}

	private void parseResult(String xml) throws VTDNavParserException {

		// A null reply, or one not starting with '<', is ignored without error and leaves the
		// current addresses unchanged.
		if (xml != null && xml.startsWith("<")) {
			IParser parser = ProviderRegistry.getDocument().parseDocument(xml);

			if (parser.isMatch("body")) {

				try {
					int nValue = StringUtils.parseIntOr(
							parser.getChildText("n"), 0);
					// Only positive values are stored; a missing or unreadable n or timeout parses
					// to 0 and is skipped.
					if (nValue > 0) {
						ProviderRegistry.getStatus().putPreference("front",
								"number", String.valueOf(nValue));
					}
					int timeout = StringUtils.parseIntOr(
							parser.getChildText("timeout"), 0);
					if (timeout > 0) {
						ProviderRegistry.getStatus().putPreference("front",
								"timeout", String.valueOf(timeout));
					}

					// The list is cleared before the address elements are read, so a failure part
					// way leaves it partly filled or empty; any such failure is rethrown as
					// VTDNavParserException.
					addresses.clear();

					if (parser.toFirstChild("address")) {
						do {
							addresses.add(parser.getText());

						} while (parser.toNext("address"));

					}

				} catch (Exception e) {
					throw new VTDNavParserException(e);
				}

				// A body with no address elements counts as a parse failure.
				if (addresses.size() <= 0) {
					throw new VTDNavParserException(
							"Can't parser result without address element");
				}

			} else {
				throw new VTDNavParserException(
						"Can't parser result without body root element");
			}
		}
	}

	@Override
	public final String[] getServerAddresses() {
		String[] addr = fetchAddresses(serviceGroup);
		return addr;
	}
}
