/*
 * Holds cached channel, cell and network state for the status provider and builds HTTP clients.
 * Channel and paper id are parsed from a bundled asset by loadChannel. Each cell getter refreshes
 * all four cell fields from the telephony service while its own value is null or empty.
 * getApnStatus classifies the active network and records the mobile net mode that getNetMode later
 * returns. createHttpClient lazily builds one connection manager and one parameter set, which
 * every client it returns shares.
 */
package com.fenrovel.common.phone.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.Locale;

import app.wallpaper.ByteCodec;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

@SuppressLint("DefaultLocale")
class WallpaperResourceInfo {

	private static Logger logger = LoggerFactory
			.getLogger(WallpaperResourceInfo.class);
	private long channel;
	private int paperId;
	private HttpParams httpParams;
	private ClientConnectionManager connManager;
	private boolean ready;
	private String mcc;
	private String mnc;
	private String lac;
	private String cellId;
	private boolean loaded;
	private String netMode;
	private boolean wallpaperResource;

	/**
	 * Synchronized so concurrent first calls parse the asset only once. After a load, the
	 * do/while(false) breaks straight to marking loaded. If no asset is found, the method returns
	 * before loaded is set, so later calls try again. A parse error is logged and still marks the
	 * data loaded. Both spellings of the file name and of the tag are tried.
	 */
	final synchronized void loadChannel() {
		do {
			if (loaded) {
				break;
			}
			try {
				byte[] buffer = ResourceReader
						.readAssetBytes("local/channels.xml");
				if (buffer == null) {
					buffer = ResourceReader
							.readAssetBytes("local/channles.xml");
				}
				if (buffer == null) {
					logger.info("channel: file is null");
					return;
				}
				String ret = ByteCodec.decodeUtf8(buffer);
				// Both opening tag spellings are 9 characters long. With '<channel>123</channel>',
				// start goes from 0 to 9 and end is 12, so '123' is parsed. A non-numeric value
				// gives 0, and a missing tag pair leaves channel unchanged.
				int start = ret.indexOf("<channle>");
				int end = ret.indexOf("</channle>");
				if ((start == -1) || (end == -1)) {
					start = ret.indexOf("<channel>");
					end = ret.indexOf("</channel>");
					if ((start != -1) && (end != -1)) {
						start += 9;
						String channelStr = ret.substring(start, end);
						channel = StringUtils.parseLongOr(channelStr, 0L);
					}
				} else {
					start += 9;
					String channelStr = ret.substring(start, end);
					channel = StringUtils.parseLongOr(channelStr, 0L);
				}
				// '<paper_id>' is 10 characters, hence the offset of 10; a missing pair leaves
				// paperId unchanged and a bad number gives 0.
				start = ret.indexOf("<paper_id>");
				end = ret.indexOf("</paper_id>");
				if ((start != -1) && (end != -1)) {
					start += 10;
					String str2 = ret.substring(start, end);
					paperId = StringUtils.parseIntOr(str2, 0);
				}
				logger.info("channel:{} paper_id:{} {}", new Object[] { channel,
						paperId, ret });
			} catch (Throwable e) {
				logger.error("error", e);
			}

		} while (false);
		loaded = true;
	}

	/**
	 * Any failure here is logged as a warning, and the cell fields keep their previous values.
	 */
	final void refreshCellInfo() {

		
		try {
			TelephonyManager localTelephonyManager = (TelephonyManager) ProviderRegistry
					.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String str = localTelephonyManager.getNetworkOperator();
			// Only a five-digit operator string is split, e.g. '12345' gives mcc '123' and mnc
			// '45'; any other length leaves both unchanged.
			if ((str != null) && (str.length() == 5)) {
				mcc = str.substring(0, 3);
				mnc = str.substring(3);
			}

			CellLocation localObject = localTelephonyManager.getCellLocation();
			// A GSM location supplies the cell id and lac as decimal strings.
			if ((localObject instanceof GsmCellLocation)) {
				GsmCellLocation localGsmCellLocation = (GsmCellLocation) localTelephonyManager
						.getCellLocation();
				if (localGsmCellLocation != null) {
					cellId = new StringBuilder().append(
							localGsmCellLocation.getCid()).toString();
					lac = new StringBuilder().append(
							localGsmCellLocation.getLac()).toString();
				}

			} else if ((localObject instanceof CdmaCellLocation)) {
				// A CDMA location overwrites mnc with the system id and fills lac and cell id from
				// the network and base station ids.
				CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation) localObject;
				mnc = ""
						+ localCdmaCellLocation.getSystemId();
				lac = ""
						+ localCdmaCellLocation.getNetworkId();
				cellId = ""
						+ localCdmaCellLocation.getBaseStationId();
			}
		} catch (Throwable e) {
			logger.warn(e);
		}

		logger.info("refreshAPN mcc:{} mnc:{} lac:{} cellid:{}", new Object[] { mcc,
				mnc, lac, cellId });
	}

	/**
	 * Set from the meta-data is_wallpaper_resouce: the package is a wallpaper resource whose
	 * paper id is its wallpaper.
	 */
	final void setWallpaperResource(boolean wallpaperResource) {
		this.wallpaperResource = wallpaperResource;
	}

	/**
	 * Appended to the soft version of builds that are not release: the paper id of a wallpaper
	 * resource package, else the channel.
	 */
	final String getVersionSuffix() {
		return String.valueOf(wallpaperResource ? getPaperId() : getChannel());
	}

	final void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	final void setChannel(long channel) {
		this.channel = channel;
	}

	final void setReady(boolean ready) {
		this.ready = ready;
	}

	final boolean isReady() {
		return this.ready;
	}

	final int getPaperId() {
		return this.paperId;
	}

	/**
	 * This getter and the next three refresh all four cell fields whenever their own value is null
	 * or empty. A value that stays unset therefore queries telephony on every call and can still
	 * return null.
	 */
	final String getMcc() {
		if ((this.mcc == null) || ("".equals(this.mcc))) {
			refreshCellInfo();
		}
		return this.mcc;
	}

	final String getMnc() {
		if ((this.mnc == null) || ("".equals(this.mnc))) {
			refreshCellInfo();
		}
		return this.mnc;
	}

	final String getLac() {
		if ((this.lac == null) || ("".equals(this.lac))) {
			refreshCellInfo();
		}
		return this.lac;
	}

	final String getCellId() {
		if ((this.cellId == null) || ("".equals(this.cellId))) {
			refreshCellInfo();
		}
		return this.cellId;
	}

	/**
	 * loadChannel runs on each call, but after a completed load it only checks the flag.
	 */
	final long getChannel() {
		loadChannel();
		return this.channel;
	}

	/**
	 * Builds the shared settings: 10 s to obtain a pooled connection, at most 10 connections per
	 * route and 30 in total, a 30 s connect timeout and a 20 s socket timeout, stale checking off
	 * and redirects followed. http is registered on port 80 and https on 443 with
	 * browser-compatible host name checks. Exceptions are logged, not thrown.
	 */
	final void initConnManager() {
		try {
			SSLSocketFactory localSSLSocketFactory = SSLSocketFactory
					.getSocketFactory();
			localSSLSocketFactory
					.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			this.httpParams = new BasicHttpParams();
			ConnManagerParams.setTimeout(this.httpParams, 10000L);
			ConnManagerParams.setMaxConnectionsPerRoute(this.httpParams,
					new ConnPerRouteBean(10));
			ConnManagerParams.setMaxTotalConnections(this.httpParams, 30);
			HttpClientParams.setRedirecting(this.httpParams, true);
			HttpProtocolParams.setVersion(this.httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(this.httpParams, "UTF-8");
			HttpConnectionParams.setStaleCheckingEnabled(this.httpParams, false);
			HttpConnectionParams.setSoTimeout(this.httpParams, 20000);
			HttpConnectionParams.setConnectionTimeout(this.httpParams, 30000);
			HttpProtocolParams.setUserAgent(this.httpParams, "Android client");
			HttpConnectionParams.setTcpNoDelay(this.httpParams, true);
			HttpConnectionParams.setSocketBufferSize(this.httpParams, 10240);

			SchemeRegistry localSchemeRegistry = new SchemeRegistry();
			localSchemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			localSchemeRegistry.register(new Scheme("https",
					localSSLSocketFactory, 443));
			this.connManager = new ThreadSafeClientConnManager(this.httpParams,
					localSchemeRegistry);

		} catch (Exception e) {
			logger.error("", e);
		}

	}

	final HttpClient createHttpClient() {
		if (this.connManager == null) {
			initConnManager();
		}
		// The parameter set is shared by every client, so the default-proxy route is removed
		// before each new client is built.
		this.httpParams.removeParameter("http.route.default-proxy");
		DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient(
				this.connManager, this.httpParams);
		return localDefaultHttpClient;
	}

	/**
	 * Returns APN_DISCONNECT when there is no connectivity service or no active network, APN_WIFI
	 * for Wi-Fi and APN_UNKOWN for other types. Mobile gives APN_NET, or APN_WAP when its
	 * lower-cased extra info is cmwap, 3gwap or uniwap. Any throwable yields APN_UNKOWN.
	 */
	@SuppressLint("DefaultLocale")
	final IStatusProvider.NetStatus getApnStatus() {
		IStatusProvider.NetStatus apn;

		try {
			ConnectivityManager conMan = (ConnectivityManager) ProviderRegistry
					.getContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			if (conMan == null) {
				logger.info("currentApn: conMan is null");
				apn = IStatusProvider.NetStatus.APN_DISCONNECT;
			} else {
				NetworkInfo info = conMan.getActiveNetworkInfo();
				if (info == null) {
					logger.info("currentApn: info is null");
					apn = IStatusProvider.NetStatus.APN_DISCONNECT;
				} else {
					switch (info.getType()) {
					case ConnectivityManager.TYPE_MOBILE:
						apn = IStatusProvider.NetStatus.APN_NET;
						// netMode is overwritten only for mobile networks, so after a Wi-Fi check
						// it keeps the last mobile value.
						netMode = info.getExtraInfo();
						logger.info("netMode:"+netMode);
						if (netMode != null) {
							// Locale.CHINA fixes the lower-casing rules, so the comparison does
							// not depend on the device's default locale.
							netMode = netMode.toLowerCase(Locale.CHINA);
							if (netMode.equals("cmwap") || netMode.equals("3gwap")
									|| netMode.equals("uniwap")) {
								apn = IStatusProvider.NetStatus.APN_WAP;
							} else {
								apn = IStatusProvider.NetStatus.APN_NET;

							}
						}
						break;
					case ConnectivityManager.TYPE_WIFI:
						apn = IStatusProvider.NetStatus.APN_WIFI;
						break;
					default:
						apn = IStatusProvider.NetStatus.APN_UNKOWN;
						break;
					}
					logger.info("currentApn:{}", apn);
				}
			}
		} catch (Throwable t) {
			logger.error("", t);
			apn = IStatusProvider.NetStatus.APN_UNKOWN;
		}

		return apn;
	}

	public final String getNetMode() {
		return this.netMode;
	}

}
