/*
 * Runs an HTTP GET and saves the body to a file by writing a sibling .tmp file first and then
 * renaming it over the target, returning a Boolean that says whether the rename succeeded.
 */
package app.wallpaper;

import com.fenrovel.component.provider.impl.HttpTask;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpParams;

final class DownloadFileTask implements HttpTask {
	private final String url;
	private final String filePath;
	final HttpClientImpl owner;

	DownloadFileTask(HttpClientImpl clientImpl, String url, String tmpFile) {
		this.owner = clientImpl;
		this.url = url;
		this.filePath = tmpFile;
	}

	@Override
	public final Object handleResponse(HttpResponse response) throws IOException {
		Boolean result;
		// Any status other than 200, including 206, yields false without reading the body.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			HttpEntity entity = HttpClientImpl.checkResponse(response);
			// For filePath "a.jpg" the download goes to "a.jpg.tmp"; any leftover temp file from
			// an earlier attempt is deleted first.
			String temp = this.filePath + ".tmp";
			File tmp = new File(temp);
			tmp.delete();
			FileUtils.copyStream(entity.getContent(), temp);

			File file = new File(this.filePath);
			// The target is deleted before the rename, so when renameTo fails the old file is
			// already gone and the result is false.
			file.delete();
			result = tmp.renameTo(file) ? Boolean.valueOf(true)
					: Boolean.valueOf(false);
		} else {
			result = Boolean.valueOf(false);
		}

		return result;
	}

	@Override
	public final HttpUriRequest createRequest(HttpParams params) {
		return new HttpGet(this.url);
	}
}
