/*
 * Downloads one SegmentTask over HTTP into that segment's temp file and moves to another server
 * address when a connection times out. Each worker goes through attach, then run, then recycle,
 * and every step is guarded by a compare-and-set on state. After each run the pool is told through
 * onWorkerChanged. download sends a ranged GET and writes the body at the segment's absolute
 * offset. It keeps the segment's progress and the index file's 32768-byte block counts up to date
 * as it goes. Failures are turned into TaskError codes, and run reports either finish or error to
 * the segment.
 */
package com.fenrovel.connection.http.download.worker;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.IFrontService;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.DownloadUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.Md5;
import app.wallpaper.SegmentTask;
import app.wallpaper.WorkerListener;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class DownloadWorker implements Runnable {
	public enum State {
		not_init, waiting_run, in_run, waiting_recycle
	}

	private static Logger logger = LoggerFactory.getLogger(DownloadWorker.class);
	/**
	 * Each time the segment is found stopped, the index file is saved and changeTask is thrown, so
	 * the caller can tell a stop apart from a failure.
	 */
	private static void download(String url, SegmentTask segment) throws TaskException {
		try {
		
			long start = segment.getStart();
			long end = segment.getEnd();
			long alreadyFinished = segment.getDownloaded();
			HttpGet request = new HttpGet(url);

			// Example: start=1000, end=1999, alreadyFinished=200 gives "bytes=1200-1999". If both
			// bounds are zero, a Range of "bytes=200-" is sent only when some bytes are already
			// done; otherwise no Range header is added.
			if (start > 0 || end > 0) {
				request.addHeader("Range", "bytes=" + (start + alreadyFinished) + "-" + end);
			} else if (alreadyFinished > 0) {
				request.addHeader("Range", "bytes=" + alreadyFinished + "-");
			}

			// 在HTTP GET 请求中增加约定字段
			long time = System.currentTimeMillis();

			// The t header carries the millisecond time, and c carries the MD5 of a fixed prefix
			// joined with that same time, so both values come from one timestamp.
			String token = "pqrs-client-android-" + time;

			token = Md5.md5(token);

			request.addHeader("t", String.valueOf(time));
			request.addHeader("c", token);

			// This check runs before the request is sent, so a stopped segment opens no
			// connection.
			if (segment.isStopped()) {
				segment.getIndexFile().writeFile();
				throw new TaskException(TaskError.changeTask);
			}
			logger.info("[prepare downloading] [indexFile:{}] [url:{}] [{}->{}] [alreadyFinished:{}]",segment.getIndexPath(), url, start, end, alreadyFinished);
			if (ProviderRegistry.getStatus().getHttpClient() != null) {
				HttpResponse response = ProviderRegistry.getStatus().getHttpClient().execute(request);

				// 打印Header
				Header[] headers = response.getAllHeaders();
				for (Header header : headers) {
					String name = header.getName();
					String value = header.getValue();
					logger.debug("response url:{} header:[{},{}]", url, name, value);
				}
				int responseCode = response.getStatusLine().getStatusCode();
				// Any status outside 200 to 299, redirects included, aborts the request; 206
				// Partial Content is accepted.
				if (responseCode < 200 || responseCode >= 300) {
					logger.error("[indexFile:{}] [url:{}] [http response code:{} error]", segment.getIndexPath(),url,responseCode);
					request.abort();
					throw new TaskException(TaskError.connectionError);
				}
				if (segment.isStopped()) {
					logger.error("segment stoped pre");
					request.abort();
					segment.getIndexFile().writeFile();
					throw new TaskException(TaskError.changeTask);
				}
				// count is the bytes already done plus the remaining body length. Example: 0 done
				// and a 100000-byte body gives ceil(100000/32768) = 4 blocks.
				long count = alreadyFinished + response.getEntity().getContentLength();
				int totalCount = (int) Math.ceil(((double) count) / ((double) 32768));
				segment.getIndexFile().setTotalCount(totalCount);
				segment.getIndexFile().writeFile();
				// 设置总长度
				if (start == 0 && end == 0) {
					// For a whole-file request the duration becomes count, so 100000 bytes gives
					// an end of 99999.
					segment.setDuration(count);
					// 下载的字节是从0~num-1
					segment.setEnd(count - 1);
				}
				RandomAccessFile raf = null;
				InputStream inputStream = null;
				try {
					inputStream = response.getEntity().getContent();
					// Only used as a fallback file length when the duration is still unknown after
					// the steps above.
					int curSize = inputStream.available();
					File tempFile = segment.getTempFile();
					if (!tempFile.exists()) {
						FileUtils.ensureDirectory(tempFile.getParentFile());
						tempFile.createNewFile();
					}
					raf = new RandomAccessFile(segment.getTempFile(), "rws");
					// Setting the full length first means a write at any segment's offset falls
					// inside the file.
					if (segment.getDuration() <= 0) {
						segment.setDuration(curSize);
						raf.setLength(curSize);
					} else {
						raf.setLength(segment.getDuration());
					}
					// This is an absolute offset in the whole file, so several segments can share
					// one temp file.
					raf.seek(start + alreadyFinished);

					byte[] buffer = new byte[32768];
					int len = 0;

					while ((len = inputStream.read(buffer)) != -1) {
						raf.write(buffer, 0, len);
						alreadyFinished = alreadyFinished + len;
						// A segment that receives more bytes than getLength() reports fails with
						// fileError.
						if (segment.getLength() < alreadyFinished) {
							logger.error("the count > segment length {} {}", alreadyFinished, segment.getLength());
							inputStream.close();
							throw new TaskException(TaskError.fileError);
						}
						segment.setDownloaded(alreadyFinished);
						// Shifting right by 15 divides by 32768 and rounds down, so only whole
						// blocks count: 100000 bytes gives 3. This updates only the in-memory
						// field; the file is written when a stop is found.
						int avaliabelCount = (int)(alreadyFinished>>15);
						segment.getIndexFile().setAvaliableCount(avaliabelCount);
						// The stop check runs after every chunk, so a stop request takes effect
						// within about one 32768-byte read.
						if (segment.isStopped()) {
							segment.getIndexFile().writeFile();
							logger.verbose("change task");
							throw new TaskException(TaskError.changeTask);
						}
						segment.notifyProgress();
						logger.verbose("toDownload count:{}", alreadyFinished);
					}
					logger.info("toDownload download count:{} length:{}", alreadyFinished, segment.getLength());
				} finally {
					if (raf != null) {
						logger.debug("toDownload raf papre close");
						// 关闭文件
						raf.close();
						logger.debug("toDownload raf close");
					}
					// Errors from closing the stream are only logged, so they do not hide the
					// outcome of the download.
					if (inputStream != null) {
						logger.debug("toDownload inputStream papre close");
						try {
							inputStream.close();
						} catch (Exception e) {
							logger.warn(e);
						}
						logger.debug("toDownload inputStream close");
					}
				}
			} else {
				logger.error("DownloadWorker ProviderFactory.getStatusProvider().getHttpClient() == null");
				throw new TaskException(TaskError.connectionError);
			}
		} catch (ClientProtocolException e) {
			logger.warn(segment.toString(), e);
			throw new TaskException(TaskError.connectionError);
		} catch (IllegalStateException e) {
			logger.warn(segment.toString(), e);
			throw new TaskException(TaskError.connectionError);
		} catch (UnknownHostException e) {
			logger.warn(segment.toString(), e);
			throw new TaskException(TaskError.connectionError);
		} catch (ConnectTimeoutException e) {
			logger.warn(segment.toString(), e);
			throw new TaskException(TaskError.timeout);
		} catch (IOException e) {
			logger.warn(segment.toString(), e);
			throw new TaskException(TaskError.fileError);
		} 
	}

	/**
	 * Picks a random server index for the first try.
	 */
	private Random random = new Random();
	/**
	 * @attention 状态变化为： not_init---attach-->waiting_run---run-->waiting_recycle---recycle-->not_init
	 */
	private AtomicReference<State> state = new AtomicReference<State>();
	private SegmentTask segment;;

	private WorkerListener pool;;

	public DownloadWorker(WorkerListener pool) {
		this.state.set(State.not_init);
		this.pool = pool;
	}

	public final void recycle() {
		// recycle is allowed only from waiting_recycle; it clears the downloading flag before
		// dropping the segment.
		if (!state.compareAndSet(State.waiting_recycle, State.not_init)) {
			throw new IllegalStateException("this worker state is not waiting_recycle!");
		}
		segment.setDownloading(false);
		this.segment = null;
	}

	public final void attach(SegmentTask segment) {
		// attach is allowed only from not_init, so a worker holds at most one segment at a time.
		if (!state.compareAndSet(State.not_init, State.waiting_run)) {
			throw new IllegalStateException("this worker state is not not_init!");
		}
		this.segment = segment;
		this.segment.setDownloading(true);
	}

	/**
	 * @status waiting_run-->in_run-->waiting_recycle
	 */
	@Override
	public void run() {
		try {
			if (!state.compareAndSet(State.waiting_run, State.in_run)) {
				throw new IllegalStateException("this worker state is not waiting_run!");
			}
			String token = ProviderRegistry.getStatus().getUserId();
			String[] urls = ProviderRegistry.getServer().getFrontService(IFrontService.FrontType.download, token).getServerAddresses();
			// Example: with 3 addresses and start=1, a string of timeouts tries 1, 2 and 0, then
			// stops when the index wraps back to 1. With a single address there is one try only.
			int start = random.nextInt(urls.length);
			int index = start;
			boolean success = false;
			do {
				try {
					String requestUrl = DownloadUtil.buildDownloadUrl(token, urls, index, segment.getUrl());
					// 获取文件长度
					if (segment.getDuration() <= 0) {
						// When no duration is known yet, the content length is asked for before
						// the first request.
						int length = DownloadUtil.queryContentLength(segment.getUrl());
						segment.setDuration(length);
					}
					download(requestUrl, segment);
					success = true;
				} catch (TaskException e) {
					// Any error other than timeout leaves the loop at once and is reported by the
					// outer catch.
					if (e.getError() != TaskError.timeout) {
						throw e;
					} else {
						index++;
						if (index > urls.length - 1) {
							index = 0;
						}
					}
				}
			} while (start != index && !success);
			if (success) {
				segment.notifyFinish();
			} else {
				// Reached only when every address timed out.
				segment.notifyError(new TaskException(TaskError.timeout));
			}
		} catch (TaskException e) {
			segment.notifyError(e);
		} catch (Exception e) {
			logger.warn(segment.toString(), e);
			// Any unexpected exception is reported to the segment as taskStop.
			segment.notifyError(new TaskException(TaskError.taskStop));
		} finally {
			// This runs even after errors, so the state always moves on and the pool must call
			// recycle before the next attach.
			if (!state.compareAndSet(State.in_run, State.waiting_recycle)) {
				throw new IllegalStateException("this worker state is not in_run!");
			}
			pool.onWorkerChanged(this);
		}
	}
}
