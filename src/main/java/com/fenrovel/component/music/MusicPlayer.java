/*
 * A lazily created singleton that streams one MP3 URL with a MediaPlayer and reports progress as
 * "music" actions sent through the cross provider. play does its MediaPlayer work on a
 * ThreadHelper worker. Buffering updates and Visualizer FFT data are posted to a main-looper
 * Handler, which checks player state before sending level, end, timeout or percent actions. A
 * timeout message is posted whenever a new stream starts and removed in onPrepared; if it fires
 * first, onError swaps in a fresh MediaPlayer. stop releases the player and clears the singleton,
 * so the next getMusicPlayer builds a new instance with default settings.
 */
package com.fenrovel.component.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IActionMap;

@SuppressLint({ "HandlerLeak", "HandlerLeak" })
class MusicPlayer implements OnPreparedListener, OnCompletionListener,OnErrorListener,MediaPlayer.OnBufferingUpdateListener {

	static Logger log = LoggerFactory
			.getLogger(MusicPlayer.class);
	
	private static final String BAIDU_MP3_PROVIDER ="http://music.baidu.com/search?key=";

	private static final int MSG_SEND_LEVEL = 1000;
	private static final int MSG_MUSIC_END = 1001;
	private static final int MSG_DOWNLOAD_TIMEOUT = 1002;
	private static final int MSG_DOWNLOAD_PRECNET = 1003;
	// In seconds; play multiplies by 1000 for the delayed message.
	private static final int DOWNLOAD_TIMEOUT = 40;

	private static MusicPlayer mMusicPlayer = null;
	Visualizer mVisualizer;
	MediaPlayer mediaPlayer;

	boolean isPaused = false;
	String mMp3Url = null;

	// setRhythm reads this many FFT bins, which needs at least 96 capture bytes.
	private int mSpectrumNum = 48;
	private String mMp3Title = null;

	boolean isNeedVisualizer = false;
	
	private AudioManager mAudioManager = null;
	
	// Set by getStreamVolume at construction; it raises every level input by 2.
	private boolean mNeedPlus = false;
	
	// Built only when a context exists at construction; onBufferingUpdate and onPrepared check it
	// for null.
	Handler mHandler = null;
	
	// When true, play calls prepareAsync and onPrepared starts playback; when false, play prepares
	// and starts on the worker thread.
	boolean mNeedAsync = true;

	public MusicPlayer() {
		// The Visualizer API exists from API level 9.
		isNeedVisualizer = (Build.VERSION.SDK_INT >= 9);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		Context context = (Context) getContext();
		if (null != context) {
			mAudioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			///TODO注意在主线程创建handler
			mHandler = new Handler(context.getMainLooper()){
				@Override
				public void handleMessage(android.os.Message msg) {
					if (msg != null && msg.what == MSG_SEND_LEVEL) {
						if (mediaPlayer != null && mediaPlayer.isPlaying() && !isPaused) {
							int level = msg.arg1;
							sendFlashLevel(level);
						}

					} else if (msg != null && msg.what == MSG_MUSIC_END) {
						if (mediaPlayer != null && !mediaPlayer.isPlaying() && !isPaused) {
							onCompletion(mediaPlayer);
						}

					} else if(msg!=null && msg.what == MSG_DOWNLOAD_TIMEOUT){
						// The timeout counts as an error only if playback still has not begun. The
						// 0, 0 arguments select the branch in onError that rebuilds the player.
						if(mediaPlayer!=null && !mediaPlayer.isPlaying() && !isPaused){
							onError(mediaPlayer, 0, 0);
						}
						
					} else if(msg!=null && msg.what == MSG_DOWNLOAD_PRECNET){
						if(mediaPlayer!=null && !isPaused){
							int percent = msg.arg1;
							sendFlashDownloadPrecent(percent);
						}
					}
				};
			};
		}
		getStreamVolume();
	}
	
	static MusicPlayer getMusicPlayer() {
		if (mMusicPlayer == null) {
			mMusicPlayer = new MusicPlayer();
		}
		return mMusicPlayer;
	}

	// Maps an averaged magnitude to "1", "2" or "3"; "0" is never returned. For example, 5 gives
	// "1", but with mNeedPlus it becomes 7 and gives "2".
	private String getMusicRhythmMax(int vol) {
		String result = "0";
		
		if(mNeedPlus){
			vol+=2;
		}

		if (vol >= 9) {
			result = "3";
		} else if (vol >= 6) {
			result = "2";
		} else {
			result = "1";
		}

		return result;
	}

	private void getStreamVolume() {
		if (mAudioManager != null) {
			int vol = 0;
			int maxVol = 0;
			
			try {
				vol = mAudioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				maxVol = mAudioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			} catch (Exception e) {
				log.warn(e);
			}

			// Integer division, so with a maximum of 15, volume 5 gives 3 and sets the flag while
			// volume 6 gives 2 and does not. Volume 0 is skipped to avoid dividing by zero.
			if (vol != 0 && (maxVol / vol) > 2) {
				mNeedPlus = true;
			}
		}
	}

	final void sendFlashDownloadPrecent(int percent){
		IActionMap actionMap = ActionCreator.createActionMap();
		actionMap.setEvent("music");
		actionMap.setAction("download_precent");
		actionMap.put("result", ActionCreator.createStringAction(percent+""));
		ProviderRegistry.getCross().sendAction(actionMap);
	}

	private void sendFlashDownloadTimeout() {
		IActionMap actionMap = ActionCreator.createActionMap();
		actionMap.setEvent("music");
		actionMap.setAction("download_timeout");
		ProviderRegistry.getCross().sendAction(actionMap);
	}
	
	final void sendFlashDownloading(){
		IActionMap actionMap = ActionCreator.createActionMap();
		actionMap.setEvent("music");
		actionMap.setAction("download");
		ProviderRegistry.getCross().sendAction(actionMap);
	}

	final void sendFlashLevel(int level) {
		IActionMap actionMap = ActionCreator.createActionMap();
		actionMap.setEvent("music");
		actionMap.setAction("level");
		actionMap.put("result",
				ActionCreator.createStringAction(String.valueOf(level)));
		ProviderRegistry.getCross().sendAction(actionMap);
	}

	// bytes[0] is taken as the first bin, and each later bin is the hypot of a byte pair starting
	// at index 2. Magnitudes that wrap negative in the byte cast are clamped to 127. The sum is
	// divided by twice the bin count, so 48 bins of 10 give 480 / 96 = 5.
	final void setRhythm(byte[] bytes) {
		if (!isPaused) {
			byte[] realFreq = new byte[bytes.length / 2 + 1];

			realFreq[0] = (byte) Math.abs(bytes[0]);
			int idx = 2;
			int max = 0;

			for (int i = 1; i < mSpectrumNum; i++) {
				realFreq[i] = (byte) Math.hypot(bytes[idx++], bytes[idx++]);
			}

			for (int i = 0; i < mSpectrumNum; i++) {
				if (realFreq[i] < 0) {
					realFreq[i] = 127;
				}
				max += realFreq[i];
			}

			max = (max / (mSpectrumNum * 2));
			String str = getMusicRhythmMax(max);

			Message msg = mHandler.obtainMessage(MSG_SEND_LEVEL);
			msg.arg1 = StringUtils.parseIntOr(str, 0);
			mHandler.sendMessage(msg);
			
			// While capture runs, each frame also checks whether playback has stopped, and the
			// handler then treats that as completion.
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				mHandler.sendEmptyMessage(MSG_MUSIC_END);
			}
		}
	}

	// Captures FFT data only, not waveform, at 1000 milliHertz (one frame per second), with the
	// default capture size. Callers enable it afterwards.
	private void startVisualizer() {
		mVisualizer = new Visualizer(mediaPlayer.getAudioSessionId());
		mVisualizer
				.setDataCaptureListener(
						new Visualizer.OnDataCaptureListener() {
							public void onWaveFormDataCapture(
									Visualizer visualizer, byte[] bytes,
									int samplingRate) {
							}

							public void onFftDataCapture(Visualizer visualizer,
									byte[] bytes, int samplingRate) {
								setRhythm(bytes);
							}
						}, 1000, false, true);
	}

	/**
	 * 播放MP3
	 */
	void play() {
	
		if (TextUtils.isEmpty(mMp3Url)) {
			if(!TextUtils.isEmpty(mMp3Title) && getContext() != null){
				Uri uri = Uri.parse(BAIDU_MP3_PROVIDER+StringUtils.urlEncode(mMp3Title));
				Intent it = new Intent("android.intent.action.VIEW", uri);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				IntentHelper.startAppActivityUnchecked(it);
			}
		} else {
			ThreadHelper.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					if(Looper.myLooper()==null){
						Looper.prepare();
					}
					try {
						if (mediaPlayer != null) {
							if (isPaused) {
								isPaused = false;
								if(isNeedVisualizer && mVisualizer != null){
									mVisualizer.setEnabled(true);
								}
								mediaPlayer.start();
							} else {
								isPaused = false;
								mediaPlayer.reset();
								sendFlashDownloading();
								mHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_TIMEOUT, DOWNLOAD_TIMEOUT*1000);
								mediaPlayer.setDataSource(mMp3Url);
								if(mNeedAsync){
									mediaPlayer.prepareAsync();
								}else{
									mediaPlayer.prepare();
									// No Visualizer is created on this path, so it is enabled only
									// if an earlier asynchronous play left one.
									if (isNeedVisualizer && mVisualizer != null) {
										mVisualizer.setEnabled(true);
									}
									mediaPlayer.start();
								}
							}

						}
					} catch (Exception e) {
						log.error("",e);
					} 
				}
			});
		}
	}

	// After this the instance is detached from the singleton and has no MediaPlayer, so later
	// calls on it do nothing here. Callers must fetch a new one through getMusicPlayer.
	void stop() {
		if (mediaPlayer != null) {
			isPaused = false;

			if (isNeedVisualizer && mVisualizer != null) {
				mVisualizer.setEnabled(false);
				mVisualizer = null;
			}
			
			try{
				mediaPlayer.stop();
				mediaPlayer.release();
			}catch (Exception e) {
				log.error("",e);
			}
			mediaPlayer = null;
			mMusicPlayer = null;
			mMp3Url = "";
			mMp3Title = "";
		}
	}

	// Only a playing player is paused, and isPaused then makes the next play resume instead of
	// reloading.
	void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			if (isNeedVisualizer && mVisualizer != null) {
				mVisualizer.setEnabled(false);
			}
			mediaPlayer.pause();
			isPaused = true;
		}
	}

	private Context getContext(){
		return ProviderRegistry.getContext();
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		if(mHandler!=null){
			Message msg = mHandler.obtainMessage(MSG_DOWNLOAD_PRECNET);
			msg.arg1 = percent;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		stop();
		IActionMap actionMap = ActionCreator.createActionMap();
		actionMap.setEvent("music");
		actionMap.setAction("end");
		ProviderRegistry.getCross().sendAction(actionMap);
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		if (arg0 != null && arg1 == 0 && arg2 == 0) {
			
			if (isNeedVisualizer && mVisualizer != null) {
				mVisualizer.setEnabled(false);
			}
			arg0.release();
			
			// The new player replaces the released one in mediaPlayer.
			arg0 = new MediaPlayer();
			mediaPlayer = arg0;
			arg0.setOnPreparedListener(this);
			arg0.setOnCompletionListener(this);
			arg0.setOnErrorListener(this);
			arg0.setOnBufferingUpdateListener(this);
			isPaused = false;
			sendFlashDownloadTimeout();
			return true;
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		IActionMap actionMap = ActionCreator.createActionMap();
		actionMap.setEvent("music");
		actionMap.setAction("start");
		ProviderRegistry.getCross().sendAction(actionMap);
		if(mHandler!=null && mHandler.hasMessages(MSG_DOWNLOAD_TIMEOUT)){
			mHandler.removeMessages(MSG_DOWNLOAD_TIMEOUT);
		}
		
		if(mNeedAsync){
			if (isNeedVisualizer) {
				startVisualizer();
				mVisualizer.setEnabled(true);
			}
			arg0.start();
		}
	}

	public void setMp3Title(String mp3Title) {
		this.mMp3Title = mp3Title;
	}

	public void setMp3Url(String mp3Url) {
		this.mMp3Url = mp3Url;
	}

	public void setNeedAsync(boolean mNeedAsync) {
		this.mNeedAsync = mNeedAsync;
	}
}
