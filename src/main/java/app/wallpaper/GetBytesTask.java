/*
 * Describes an HTTP GET whose successful body is returned as a byte array. createRequest builds
 * the request and sets timeouts on the supplied params, and handleResponse checks the status
 * through HttpClientImpl.checkResponse before reading the entity.
 */
package app.wallpaper;

import com.fenrovel.component.provider.impl.HttpTask;
import com.fenrovel.component.provider.tools.NameValuePairImpl;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

final class GetBytesTask implements HttpTask {
	private final String url;
	private final List headers;
	private final int connectTimeout;
	private final int socketTimeout;
	final HttpClientImpl owner;

	/**
	 * This constructor leaves headers null and both timeouts at 0, so createRequest always adds no
	 * headers and applies the defaults.
	 */
	GetBytesTask(HttpClientImpl clientImpl, String url) {
		this.owner = clientImpl;
		this.url = url;
		this.headers = null;
		this.connectTimeout = 0;
		this.socketTimeout = 0;
	}

	@Override
	public final Object handleResponse(HttpResponse response) throws IOException {
		// Statuses other than 200 and 206 make checkResponse throw an HttpCodeException carrying
		// the body text.
		HttpEntity entity = HttpClientImpl.checkResponse(response);
		return EntityUtils.toByteArray(entity);
	}

	@Override
	public final HttpUriRequest createRequest(HttpParams params) {
		HttpGet get = new HttpGet(this.url);
		if (this.headers != null) {
			Iterator iterator = this.headers.iterator();

			while (iterator.hasNext()) {
				NameValuePairImpl header = (NameValuePairImpl) iterator.next();
				get.addHeader(header.getName(), header.getValue());
			}
		}

		// Zero means use the default: the socket read timeout becomes 30000 ms, and the connect
		// timeout becomes the char constant widened to int.
		int read = this.socketTimeout == 0 ? 30000 : this.socketTimeout;
		params.setIntParameter("http.connection.timeout",
				this.connectTimeout == 0 ? '\u3a98' : this.connectTimeout);
		params.setIntParameter("http.socket.timeout", read);
		return get;
	}
}
