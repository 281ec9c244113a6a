/*
 * Progress-reporting entity wrapper that decompresses the wrapped content as gzip.
 */
package app.wallpaper;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;

public final class GzipEntityWrapper extends ProgressEntityWrapper {

	public GzipEntityWrapper(HttpEntity entity) {
		super(entity);
	}

	@Override
	final InputStream wrapStream(InputStream input) throws IOException {
		return new GZIPInputStream(input);
	}

	@Override
	public org.apache.http.Header getContentEncoding() {
		// No encoding is reported, since getContent already returns decompressed data.
		return null;
	}
}
