/*
 * Reads an HTTP entity as text, line by line in the given charset, reporting progress to the
 * callback; a cancel keeps the text read so far.
 */
package app.wallpaper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;

/**
 * 获取响应数据类
 * 
 * 
 */
public final class EntityReader {

	/**
	 * 获取数据
	 * 
	 * @return 获取到的数据 或者 null
	 * @throws IOException
	 */
	public static String readEntityToString(HttpEntity entity,
			ProgressCallback callback, String charset) throws IOException {

		if (entity == null) {
			return null;
		}
		String result = null;
		long total = entity.getContentLength();
		long loading = 0;
		if (callback != null) {
			// A false answer before reading returns null rather than an empty string.
			if (!callback.onProgress(total, 0, true)) {
				return null;
			}
		}

		StringBuilder sb = new StringBuilder();
		InputStream inStream = null;
		try {
			inStream = entity.getContent();
			BufferedReader in = new BufferedReader(new InputStreamReader(inStream, charset));
			String line = "";
			while ((line = in.readLine()) != null) {
				sb.append(line).append('\n');
				loading += com.lidroid.xutils.util.e.a(line, charset);

				if (callback != null) {
					// 取消时保留已读取的数据
					if (!callback.onProgress(total, loading, false)) {
						break;
					}
				}
			}
			// This final call is made even after a cancel broke the loop, and its answer is
			// ignored.
			if (callback != null) {
				callback.onProgress(total, loading, true);
			}
		} finally {
			com.lidroid.xutils.util.b.a(inStream);
		}
		// Lines are joined with '\n' whatever their original endings, and trim also drops leading
		// and trailing whitespace of the content.
		result = sb.toString().trim();
		return result;
	}
}
