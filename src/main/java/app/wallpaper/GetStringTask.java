/*
 * Describes an HTTP GET whose successful body is returned as a String. createRequest builds the
 * request and puts connect and read timeouts into the supplied params, and handleResponse reads
 * the entity once HttpClientImpl.checkResponse accepts the status.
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

final class GetStringTask implements HttpTask {
	private final String url;
	private final List headers;
	private final int connectTimeout;
	private final int socketTimeout;
	final HttpClientImpl owner;

	/**
	 * Headers stay null and timeouts stay 0 here, so every request sends no extra headers and uses
	 * the default timeouts.
	 */
	GetStringTask(HttpClientImpl clientImpl, String url) {
		this.owner = clientImpl;
		this.url = url;
		this.headers = null;
		this.connectTimeout = 0;
		this.socketTimeout = 0;
	}

	@Override
	public final Object handleResponse(HttpResponse response) throws IOException {
		HttpEntity entity = HttpClientImpl.checkResponse(response);
		// EntityUtils.toString decodes with the charset named in the entity's content type, and it
		// uses the library default when there is none.
		return EntityUtils.toString(entity);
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

		// A timeout of 0 selects the default: 30000 ms for socket reads and, for connecting, the
		// char constant widened to an int.
		int read = this.socketTimeout == 0 ? 30000 : this.socketTimeout;
		params.setIntParameter("http.connection.timeout",
				this.connectTimeout == 0 ? '\u3a98' : this.connectTimeout);
		params.setIntParameter("http.socket.timeout", read);
		return get;
	}
}
