/*
 * Implements the HttpClientWrapper calls by wrapping each request in a task object (GetStringTask,
 * GetBytesTask, PostTask, DownloadFileTask or MultipartRequest) and running it through one shared
 * DefaultTaskHandler. The GET-style tasks call back into checkResponse, which accepts only 200 and
 * 206 and rethrows everything else without declaring a checked exception.
 */
package app.wallpaper;

import com.fenrovel.component.provider.impl.HttpClientWrapper;
import com.fenrovel.connection.http.task.DefaultTaskHandler;
import com.fenrovel.connection.http.task.HttpCodeException;
import com.fenrovel.connection.http.task.MultipartRequest;
import com.fenrovel.connection.http.task.TaskHandler;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

public class HttpClientImpl implements HttpClientWrapper {
	private static Logger log = LoggerFactory.getLogger(HttpClientImpl.class);
	private final TaskHandler httpTask = new DefaultTaskHandler();

	public static HttpEntity checkResponse(HttpResponse response) {
		try {
			HttpEntity entity = response.getEntity();
			int responseCode = response.getStatusLine().getStatusCode();
			log.debug("response code:{}", responseCode);
			// On a non-success status the body is read into the exception text; any Throwable,
			// including checked ones from reading the entity, leaves through sneakyThrow
			// unchanged.
			if (responseCode != HttpStatus.SC_OK
					&& responseCode != HttpStatus.SC_PARTIAL_CONTENT) {
				throw new HttpCodeException(responseCode,
						EntityUtils.toString(entity));
			}
			return entity;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public final String getString(final String url) {
		GetStringTask task = new GetStringTask(this, url);
		return (String) httpTask.execute(task);
	}

	@Override
	public final String buildUrl(String url, List params) {
		if (url != null) {
			String strParams = "";
			if (params == null) {
				strParams = "";
			} else {
				strParams = "?" + URLEncodedUtils.format(params, "UTF-8");
			}
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url + strParams;
			} else {
				url = url + strParams;
			}
		}
		return url;
	}

	@Override
	public final HttpResponse postMultipart(final String url,
			final byte[] content, final String boundury, final List headers) {

		MultipartRequest multipartTask = new MultipartRequest(url, boundury,
				content, headers);
		return (HttpResponse) httpTask.execute(multipartTask);
	}

	@Override
	public final HttpResponse post(final String url, final byte[] buffer,
			final List headers) {
		ByteArrayEntity bytes = new ByteArrayEntity(buffer);
		// With chunking off, the post carries a fixed Content-Length taken from the byte array.
		bytes.setChunked(false);
		PostTask task = new PostTask(this, url, bytes, headers);

		log.info("http post url:{}", url);

		return (HttpResponse) httpTask.execute(task);
	}

	@Override
	public final boolean downloadFile(String url, String tmpFile) {
		DownloadFileTask task = new DownloadFileTask(this, url, tmpFile);
		boolean ok = false;

		// Any exception, including an HTTP error or an I/O failure while saving, is swallowed and
		// reported as false.
		try {
			ok = (Boolean) httpTask.execute(task);
		} catch (Exception e) {

		}

		return ok;
	}

	@Override
	public final byte[] getBytes(String url) {
		GetBytesTask task = new GetBytesTask(this, url);
		return (byte[]) httpTask.execute(task);
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
