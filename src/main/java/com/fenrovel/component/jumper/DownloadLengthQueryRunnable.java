/*
 * Queries the content length at a URL and stores it in the download task data; a failed query is
 * only logged.
 */
package com.fenrovel.component.jumper;

import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.planting.utils.DownloadUtil;

import java.io.IOException;

final class DownloadLengthQueryRunnable implements Runnable{
	private final CustomerDownloadTaskData data;
	private final String url;

	DownloadLengthQueryRunnable(CustomerDownloadTaskData data, String url) {
		this.data = data;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			long queryContentLength = DownloadUtil
					.queryContentLength(this.url);
			// The length is stored as decimal text, so 1048576 becomes "1048576"; on IOException
			// setTotalLength is never called.
			this.data.setTotalLength(String.valueOf(queryContentLength));
		} catch (IOException e) {
			DownloadManagerJumper.log
					.info("[download(..)] [back thread query length throw IOException] [{}]",
							e);
		}
	}
}
