/*
 * Turns HTTP download callbacks into callbacks on a DownloadTask. Each callback copies the
 * HttpHandler state onto the task on the calling thread. It then posts the task's own hook
 * (onStart, canPause, onProgress, onChildProgress, canResume or onError) to the given Handler,
 * runs it under synchronized(task), and logs any exception instead of throwing it. startTime and
 * elapsedTime measure active download time across pauses for a speed event. On success the temp
 * file is length-checked and either moved into place or downloaded again.
 */
package com.fenrovel.component.download;

import android.os.Handler;

import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

import app.wallpaper.HttpCallback;
import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class DownloadTaskListener extends HttpCallback {

	Logger log = LoggerFactory.getLogger(DownloadTaskListener.class);
	private final Handler handler;
	final DownloadTask task;
	/**
	 * Wall-clock ms when the current run began; onCancelled sets it to 0.
	 */
	private long startTime;
	/**
	 * Active ms from earlier runs, so a paused and resumed task is timed only while it ran.
	 */
	private long elapsedTime;

	/**
	 * Package-private; both arguments are required and null fails fast.
	 */
	DownloadTaskListener(DownloadTask downloadTask, Handler handler) {
		if (downloadTask == null) {
			throw new IllegalArgumentException("downloadTask can't be null!");
		}
		if (handler == null) {
			throw new IllegalArgumentException("handler can't be null!");
		}
		this.task = downloadTask;
		this.handler = handler;
	}

	/**
	 * Speed is KB per active second. Example: 5242880 bytes >> 10 = 5120 KB; over 2000 ms,
	 * floor(5120 * 1000 / 2000) = 2560.
	 */
	private void reportDownloadSpeed() {
		long totalBytes = this.task.getTotalBytes();
		if (totalBytes > 0 && totalBytes >> 20 >= 1) {// 只对1M或以上的任务计算下载速度
			long now = System.currentTimeMillis() - startTime + elapsedTime;
			final double speed = Math
					.floor((task.getTotalBytes() >> 10) * 1000d / now);
			// The speed is computed on the callback thread, but the event is logged on the
			// handler's thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					IUaMap map = UaTracker.creatUaMap();
					map.append("path", task.getTargetPath());
					map.append("dev_value", speed);
					UaTracker.log(UaEvent.dev_download_speed, map);
				}
			});
		}
	}

	/**
	 * Only tasks whose data type is "app" are logged; a task with no data logs nothing.
	 */
	final void logDownloadFailure() {
		CustomerDownloadTaskData data = task.getTaskData();
		if (data != null && "app".equals(data.getType())) {
			UaTracker.log(
					UaEvent.apk_download_fail,
					UaTracker.creatUaMap()
							.append("ua_action", data.getAuthor())
							.append("id", data.getId()));
		}
	}

	@Override
	public final void onStart() {
		// elapsedTime is left as is, so a resumed run adds to the time already counted.
		startTime = System.currentTimeMillis();
		final HttpHandler httpHandler = task.getHttpHandler();
		if (httpHandler != null) {
			task.setState(httpHandler.getState());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized (task) {
						task.onStart(task);
					}
				} catch (Exception e) {
					log.warn(e);
				}
			}
		});
	}

	@Override
	public final void onCancelled() {
		// Adds this run's time to the total before startTime is cleared.
		elapsedTime = System.currentTimeMillis() - startTime + elapsedTime;
		startTime = 0;
		final HttpHandler httpHandler = task.getHttpHandler();
		if (httpHandler != null) {
			task.setState(httpHandler.getState());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized (task) {
						task.canPause(task);
					}
				} catch (Exception e) {
					log.warn(e);
				}
			}
		});

	}

	@Override
	public final void onLoading(long total, long current) {
		HttpHandler httpHandler = task.getHttpHandler();
		if (httpHandler != null) {
			task.setState(httpHandler.getState());
		}
		long oldTotal = task.getTotalBytes();
		final long finalTotal = total;
		final long finalCurrent = current;
		final long finalOldTotal = oldTotal;
		// A changed total is posted before the progress update, and the Handler queue keeps that
		// order, so listeners see the new size first.
		if (finalOldTotal != finalTotal) {
			task.setTotalBytes(finalTotal);
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						synchronized (task) {
							task.onChildProgress(task, finalOldTotal, finalTotal);
						}
					} catch (Exception e) {
						log.warn(e);
					}
				}
			});
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized (task) {
						task.onProgress(task, finalTotal, finalCurrent);
					}
				} catch (Exception e) {
					log.warn(e);
				}
			}
		});
	}

	@Override
	public final void onSuccess(ResponseInfo responseInfo) {
		// Runs before the file checks, so a download that is later found to be short still reports
		// its speed.
		reportDownloadSpeed();
		final String targetPath = task.getTargetPath();
		final String tempPath = targetPath + ".apptemp";
		final ResponseInfo finalResponseInfo = responseInfo;
		final HttpHandler httpHandler = task.getHttpHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					final File tempFile = (File) finalResponseInfo.result;
					// A total of -1 skips the length check, and the file is accepted as is.
					if (task.getTotalBytes() != -1
							&& tempFile.length() != task.getTotalBytes()) {
						log.error(
								"file length not match, file length:{}, inputStream length:{}",
								tempFile.length(), task.getTotalBytes());
						// Makes at most three delete attempts and only logs if all of them fail;
						// the restart goes ahead either way.
						int c = 0;
						while (!tempFile.delete()) {
							c++;
							if (c == 3) {
								log.error("[onSuccess()] [file delete failed] [{}]",
												tempFile.getAbsolutePath());
								break;
							}
						}
						if (httpHandler != null) {
							task.setState(httpHandler.getState());
						}
						task.start();
						logDownloadFailure();
					} else {
						final File targetFile = new File(targetPath);
						if (targetFile.exists()) {
							// Removes any existing target so the rename can take its place.
							targetFile.delete();
						}
						synchronized (task) {
							boolean placed = FileUtils.renameFile(tempPath, targetPath);
							// The task reads as finished only from here, on its handler's thread,
							// so no one (a group's other tasks, the download centre) sees it
							// finished before its file is in place.
							if (httpHandler != null) {
								task.setState(httpHandler.getState());
							}
							if (placed) {
								task.canResume(task);
							} else {
								// A failed rename ends the task with fileError instead of
								// reporting it as finished.
								task.onError(task, new TaskException(
										TaskError.fileError));
							}
						}
					}
				} catch (Exception e) {
					log.warn(e);
				}
			}
		});
	}

	@Override
	public final void onFailure(HttpException exception, final String message) {
		reportDownloadSpeed();
		HttpHandler httpHandler = task.getHttpHandler();
		if (httpHandler != null) {
			task.setState(httpHandler.getState());
		}
		final TaskException taskException;
		// Besides the cases below, any other code ends the task with connectionError and the given
		// message.
		final int errorCode = exception.getExceptionCode();
		log.warn("[onFailure()] [key:{}] [errorCode:{}] [message:{}]",
				task.getKey(), errorCode, message);
		switch (errorCode) {
		case 416:// 文件存在，且下载完成
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// The state is forced to SUCCESS because the handler's state would show a
						// failure here.
						task.setState(HttpHandler.State.SUCCESS);
						synchronized (task) {
							task.canResume(task);
						}
					} catch (Exception e) {
						log.warn(e);
					}
				}
			});
			break;
		case 404:// 有备用地址时换地址重新下载
			// If no other URL is available, control falls through to default and the task fails.
			boolean switched = task.switchUrl();
			if (switched) {
				task.start();
				break;
			}
		default:
			taskException = new TaskException(TaskError.connectionError, null,
					message);
			handler.post(new Runnable() {

				@Override
				public void run() {
					try {
						synchronized (task) {
							task.onError(task, taskException);
						}
					} catch (Exception e) {
						log.warn(e);
					}
				}
			});
			// Logged on the callback thread, not inside the posted runnable.
			logDownloadFailure();
		}
	}
}
