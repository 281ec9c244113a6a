/*
 * Receives source-data load results for DetailAdapter's shared ShareItem and moves the follow-up
 * work onto the adapter's UI handler. Each posted task first checks isTimeOut with the paper id it
 * was called for. Results for a paper that has since been cleared or replaced are therefore
 * dropped.
 */
package com.selrorix.homepage.detail;

import app.wallpaper.SourceDataListener;

final class DetailDataListener implements SourceDataListener {

	final DetailAdapter adapter;

	DetailDataListener(DetailAdapter detailAdapter) {
		this.adapter = detailAdapter;
	}

	@Override
	public final void onSourceDataLoadFinish(final String paperId) {
		adapter.logger.info("[souceDataLoadFinish] paperId:{}", paperId);

		adapter.uiHandler.post(new Runnable() {
			@Override
			public final void run() {
				adapter.logger.info("[souceDataLoadFinish] isTimeOut paperId:{}", paperId);
				if (!adapter.isTimeOut(paperId)) {
					// A finished load that carries no source data changes nothing; otherwise the
					// data is applied and the designer icons are cleared.
					if (adapter.wallpaperData.getSourceData() != null) {
						adapter.wallpaperData.applySourceData();
						adapter.iconsHandler.clearIcons();
					}
				}
			}
		});
	}

	@Override
	public final void onSourceDataLoadNotDownload(final String paperId) {
		adapter.logger.info("[souceDataLoadNotDownload] paperId:{}", paperId);
		adapter.uiHandler.post(new Runnable() {
			@Override
			public final void run() {
				if (!adapter.isTimeOut(paperId)) {
					adapter.iconsHandler.clearIcons();
				}
			}
		});
	}
}
