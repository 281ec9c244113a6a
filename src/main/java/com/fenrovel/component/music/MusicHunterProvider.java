/*
 * Records audio for music recognition through MusicRecognizer and reports the outcome to the
 * ProgressReporter kept from startRecord. It also looks up an MP3 link for a track md5 over HTTP
 * and plays, pauses or stops that link through the shared MusicPlayer. Recognizer events arrive
 * through the RecognizeListener callbacks, which stop or cancel the recognizer before reporting.
 * isRecording gates startRecord, sendRecord and stopRecord. mMp3Url carries the last link found by
 * getMp3Url, or given to playResult, on to later play and pause calls.
 */
package com.fenrovel.component.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.PhoneSystemStatus;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.ProgressReporter;
import com.brirebex.musicclient.DoresoMusicTrack;
import com.brirebex.musicclient.MusicRecognizer;
import com.brirebex.musicclient.RecognizeListener;
import com.brirebex.musicclient.ServerConfig;

import java.io.File;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

@SuppressLint({ "HandlerLeak", "HandlerLeak", "DefaultLocale" })
public class MusicHunterProvider extends AbstractModuleProvider implements
		com.fenrovel.component.provider.MusicHunterProvider, RecognizeListener {

	private static Logger log = LoggerFactory
			.getLogger(MusicHunterProvider.class);

	// Set by startRecord and sendRecord, cleared by stopRecord and onRecordEnd; while true, both
	// start methods do nothing.
	private boolean isRecording = false;
	private static final String KEY = "YOUR_DORESO_APP_KEY";
	private MusicRecognizer mDoresoManager;
	private com.fenrovel.component.provider.impl.ProgressReporter callBack;
	private File mSaveFile;
	// Empty until getMp3Url finds a link or playResult gets a non-null one; sendRecord resets it
	// to empty.
	private String mMp3Url = "";

	private static final String MP3ADDRESS_HEADER = "http://music.doreso.com/doresoData/getmp3Link.php?md5=";

	@Override
	public IModuleProvider.MODULE_NAME moduleName() {
		return IModuleProvider.MODULE_NAME.music_hunter;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
	}

	@Override
	public void startRecord(ProgressReporter reporter) {
		log.error("startRecord");
		callBack = reporter;
		boolean isNetworkEnable = isNetworkEnable();
		if (!isNetworkEnable) {
			if (callBack != null) {
				callBack.onNetworkError();
			}
			return;
		}
		if (!isRecording){
			log.error("isRecording:"+isRecording);
			initDoresoManager();
			if(mDoresoManager != null){
				if (!mDoresoManager.isUploadFinished()) {
					// mSaveFile is assigned only here, and sendRecord streams the same file.
					mSaveFile = new File(PathHelper.getPcmFilePath());
					mDoresoManager.startUpload(mSaveFile);
				}
				// endRecording runs whether or not an upload was started just above.
				mDoresoManager.endRecording();
			}
			this.isRecording = true;
		}
	}

	@Override
	public void sendRecord() {
		log.error("sendRecord");
		log.error("isRecording:"+isRecording);
		// Right after startRecord, isRecording is true, so this branch runs only after stopRecord
		// or onRecordEnd has cleared it.
		if (!isRecording){
			log.error("sendRecord");
			isRecording = true;
			if(mDoresoManager != null){
				this.mDoresoManager.startStreaming(mSaveFile);
			}
			mMp3Url = "";
		}
	}

	@Override
	public void stopRecord() {
		log.error("stopRecord");
		log.error("isRecording:"+isRecording);
		if (isRecording){
			log.error("stopRecord");
			if(mDoresoManager != null){
				this.mDoresoManager.stop();
			}
			this.isRecording = false;
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		if (mDoresoManager != null) {
			mDoresoManager.cancel();
		}
		if (callBack != null) {
			callBack.onNoResult();
		}
	}

	@Override
	public void onFinish(DoresoMusicTrack[] tracks) {
		if (mDoresoManager != null) {
			mDoresoManager.stop();
		}
		try {
			if (tracks.length > 0) {
				log.debug("找到结果 取第一个");
				log.debug("music AlbumName:" + tracks[0].getAlbum());
				log.debug("music artist_name:" + tracks[0].getArtistName());
				log.debug("music name:" + tracks[0].getName());
				log.debug("music md5:" + tracks[0].getImageUrl());

				if (this.callBack != null) {
					new StringBuilder(String.valueOf(tracks[0].getTrackId())).toString();
					this.callBack.onResult(tracks[0].getName(), tracks[0].getArtistName(),
							tracks[0].getAlbum(), tracks[0].getImageUrl());
				}
			}
		} catch (Exception e) {
			log.error("", e);
		}

	}

	@Override
	public void onRecordEnd() {
		if(mDoresoManager != null){
			mDoresoManager.stop();
		}
		isRecording = false;
	}

	@Override
	public void onVolumeChanged(double vol) {
	}

	// Synchronized so concurrent callers share one recognizer. It returns null when creation
	// throws, and mDoresoManager may then still be null.
	private synchronized MusicRecognizer initDoresoManager() {
		try {
			if (this.mDoresoManager == null) {
				// The recognition server, like the app's other servers, is the one server_host names.
				URI server = URI.create(PhoneSystemStatus.toServerHost("http://" + ServerConfig.host + ":" + ServerConfig.port + "/"));
				// The static ServerConfig fields are overwritten from the mapped URI. A URI with
				// no explicit port, whose getPort is -1, yields port "80".
				ServerConfig.host = server.getHost();
				ServerConfig.port = String.valueOf(server.getPort() < 0 ? 80 : server.getPort());
				mDoresoManager = new MusicRecognizer(ProviderRegistry.getContext(),
						"YOUR_DORESO_APP_KEY");
				mDoresoManager.setListener(this);
			}
		} catch (Exception e) {
			log.warn(e);
			return null;
		}
		return mDoresoManager;
	}

	// False when there is no context or no active network, or when the active network reports it
	// is unavailable.
	private boolean isNetworkEnable() {
		boolean result = false;
		if(getContext()==null){
			return result;
		}
		ConnectivityManager connManager = (ConnectivityManager) getContext()
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = connManager.getActiveNetworkInfo();
		result=net!=null && net.isAvailable();
		return result;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public String getMp3Url(String md5) {
		String result = "";

		if (StringUtils.isEmpty(md5)) {
			return result;
		}

		boolean isNetworkEnable = isNetworkEnable();
		if (!isNetworkEnable) {
			log.error("NetworkDisabled");
			return result;
		}

		String accessStr = PhoneSystemStatus.toServerHost(MP3ADDRESS_HEADER) + md5;
		log.info("music url:" + accessStr);
		HttpClient client = ProviderRegistry.getStatus().getHttpClient();
		HttpGet get = new HttpGet(accessStr);
		
		HttpResponse response;
		try {
			response = client.execute(get);
			byte[] data = EntityUtils.toByteArray(response.getEntity());
			// The bytes are decoded with the platform default charset.
			String content = new String(data);
			
			if (!TextUtils.isEmpty(content) && content.toLowerCase().contains(".mp3")) {
				result = content.trim().replaceAll(" ", "%20");
				mMp3Url = result;
				log.error("result:"+result);
			}
		} catch (Exception e) {
			log.error("",e);
			log.error("result = error");
		}

		return result;
	}

	@Override
	public void playResult(String mp3Url) {
		
		// A null argument keeps the earlier link; an empty string replaces it, and then nothing
		// plays.
		if(mp3Url!=null){
			mMp3Url = mp3Url;
		}
		
		if (!TextUtils.isEmpty(mMp3Url)) {
			log.error("playResult url:{}", mMp3Url);
			MusicPlayer musicPlayer = MusicPlayer.getMusicPlayer();
			musicPlayer.setMp3Url(mMp3Url);
			int networkType = getNetworkType();
			// On Wi-Fi or non-2G mobile, the player prepares synchronously. Otherwise it keeps its
			// own setting, which is true on a fresh instance because stop discards the singleton.
			if(networkType == Doreso.WIFI || networkType == Doreso.THIRD_G){
				musicPlayer.setNeedAsync(false);
			}
			log.error("url:"+mMp3Url);
			musicPlayer.play();
		}
	}

	@Override
	public void stopResult() {
		// getMusicPlayer builds a new player if none exists, so this may create one only to stop
		// it.
		MusicPlayer.getMusicPlayer().stop();
	}

	@Override
	public void pauseResult() {
		if (!TextUtils.isEmpty(mMp3Url)) {
			MusicPlayer.getMusicPlayer().pause();
		}
	}
	
	// CDMA, EDGE and GPRS subtypes map to PCS. Any other non-Wi-Fi network, unknown subtypes
	// included, maps to THIRD_G.
	private int getNetworkType() {
		int result = 0;
		if(getContext()==null){
			return result;
		}
		ConnectivityManager connMgr = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetwork = connMgr.getActiveNetworkInfo();
		if (mNetwork != null) {
			if (mNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				result = Doreso.WIFI;
			} else {
				int type = mNetwork.getSubtype();
				if (type == TelephonyManager.NETWORK_TYPE_CDMA
						|| type == TelephonyManager.NETWORK_TYPE_EDGE
						|| type == TelephonyManager.NETWORK_TYPE_GPRS) {
					result = Doreso.PCS;
				} else {
					result = Doreso.THIRD_G;
				}
			}
		}
		return result;
	}

	public boolean isRecording() {
		return isRecording;
	}

}
