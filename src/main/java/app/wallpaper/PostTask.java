/*
 * Describes an HTTP POST of a ready-made entity with optional headers. Unlike the GET tasks,
 * handleResponse returns the raw HttpResponse with no status check, so the caller must inspect the
 * status and consume the body.
 */
package app.wallpaper;

import com.fenrovel.component.provider.impl.HttpTask;
import com.fenrovel.component.provider.tools.NameValuePairImpl;

import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpParams;

final class PostTask implements HttpTask {
	private final String url;
	private final HttpEntity entity;
	private final List headers;
	private final int connectTimeout;
	private final int socketTimeout;
	final HttpClientImpl owner;

	PostTask(HttpClientImpl clientImpl, String url, HttpEntity httpEntity,
			List headers) {
		this.owner = clientImpl;
		this.url = url;
		this.entity = httpEntity;
		this.headers = headers;
		this.connectTimeout = 0;
		this.socketTimeout = 0;
	}

	@Override
	public final Object handleResponse(HttpResponse response) {

		return response;
	}

	@Override
	public final HttpUriRequest createRequest(HttpParams params) {
		HttpPost post = new HttpPost(this.url);
		post.setEntity(this.entity);
		// Headers are NameValuePairImpl items; a null list adds none.
		if (this.headers != null) {
			Iterator iterator = this.headers.iterator();

			while (iterator.hasNext()) {
				NameValuePairImpl header = (NameValuePairImpl) iterator.next();
				post.addHeader(header.getName(), header.getValue());
			}
		}

		// The constructor always sets both timeouts to 0, so the 30000 ms read default and the
		// char-constant connect default always apply.
		int read = this.socketTimeout == 0 ? 30000 : this.socketTimeout;
		params.setIntParameter("http.connection.timeout",
				this.connectTimeout == 0 ? '\u3a98' : this.connectTimeout);
		params.setIntParameter("http.socket.timeout", read);
		return post;
	}
}
