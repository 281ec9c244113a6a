/*
 * Base wrapper for an HTTP entity whose content a subclass transforms in wrapStream, counting
 * bytes as writeTo copies them and reporting to an optional ProgressCallback. Since the
 * transformed length is unknown, getContentLength reports -1, while progress uses the wrapped
 * entity's length captured at construction, so for gzip the count of decompressed bytes can pass
 * it.
 */
package app.wallpaper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * 
 * @消息体代理类
 * 
 */
abstract class ProgressEntityWrapper extends HttpEntityWrapper implements
		ProgressAware {
	private ProgressCallback progressCallback = null;
	/**
	 * Not reset between writeTo calls, so a second write continues counting from where the first
	 * stopped.
	 */
	private long loading = 0;
	private long total;
	private InputStream is;

	public ProgressEntityWrapper(HttpEntity wrappedEntity) {
		super(wrappedEntity);
		this.total = wrappedEntity.getContentLength();
	}

	@Override
	public void setProgressCallback(ProgressCallback progressCallback) {
		this.progressCallback = progressCallback;
	}

	abstract InputStream wrapStream(InputStream input) throws IOException;

	private InputStream openStream() throws IOException {
		InputStream result = null;
		InputStream input = null;
		try {
			input = wrappedEntity.getContent();
			result = wrapStream(input);
		} catch (IOException e) {
			com.lidroid.xutils.util.b.a(input);
			throw e;
		}
		return result;
	}

	@Override
	public InputStream getContent() throws IOException {

		InputStream result = null;
		if (wrappedEntity.isStreaming()) {
			// A streaming entity yields its content only once, so its wrapped stream is opened
			// once and returned on every call; other entities get a fresh stream each time.
			if (is == null) {
				is = openStream();
			}
			result = is;
		} else {
			result = openStream();
		}

		return result;
	}

	@Override
	public long getContentLength() {
		return -1;
	}

	@Override
	public void writeTo(OutputStream outputStream) throws IOException {
		if (outputStream == null) {
			throw new IllegalArgumentException("Output stream may not be null");
		}
		InputStream inputStream = null;
		try {
			inputStream = getContent();
			byte[] tmp = new byte[4096];
			int len;
			while ((len = inputStream.read(tmp)) != -1) {
				outputStream.write(tmp, 0, len);
				loading += len;
				if (progressCallback != null
						&& !progressCallback.onProgress(total, loading, false)) {
					// A false answer aborts the copy with InterruptedIOException, unlike the final
					// report, whose answer is ignored.
					throw new InterruptedIOException("cancel");
				}
			}
			outputStream.flush();
			if (progressCallback != null) {
				progressCallback.onProgress(total, loading, true);
			}
		} finally {
			com.lidroid.xutils.util.b.a(inputStream);
		}

	}
}
