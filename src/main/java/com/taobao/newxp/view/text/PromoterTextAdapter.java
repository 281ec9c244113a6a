/*
 * A base for the text adapters. It holds the context and data service and offers three helpers
 * used by subclasses: turning a size name or number into a text size, keeping only promoters fit
 * for text display, and sending a one-promoter report.
 */
package com.taobao.newxp.view.text;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.controller.PromoterPager;
import com.taobao.newxp.report.Report;

import java.util.ArrayList;
import java.util.List;

// 主要定义了工具方法
public class PromoterTextAdapter {

	/**
	 * Protected so subclasses can pass the context and service to click handlers and reports.
	 */
	protected Context context;
	protected ExchangeDataService dataService;
	// fontsize
	private final int fontSizeIndex = 13;

	public PromoterTextAdapter(Context context, ExchangeDataService dataService) {
		this.context = context;
		this.dataService = dataService;
	}

	/**
	 * Maps a Chinese type size name (初号, 小初, ... 八号) or a point value
	 * (5 ... 72) to a text size; anything else gives 14.
	 * @param parseFontSize the size name or value
	 * @return the text size
	 */
	protected static float parseFontSize(String parseFontSize) {
		// The input is trimmed before each comparison. Example: " 小四 " gives 12, and "13" gives
		// the default 14 because 13 is not in the list. A null argument throws
		// NullPointerException at the first trim.
		float baseSize = 14F;

		if ("初号".equals(parseFontSize.trim())) {
			baseSize = 40F;
		} else if ("小初".equals(parseFontSize.trim())) {
			baseSize = 36F;
		} else if ("一号".equals(parseFontSize.trim())) {
			baseSize = 26F;
		} else if ("小一".equals(parseFontSize.trim())) {
			baseSize = 24F;
		} else if ("二号".equals(parseFontSize.trim())) {
			baseSize = 22F;
		} else if ("小二".equals(parseFontSize.trim())) {
			baseSize = 18F;
		} else if ("三号".equals(parseFontSize.trim())) {
			baseSize = 16F;
		} else if ("小三".equals(parseFontSize.trim())) {
			baseSize = 15F;
		} else if ("四号".equals(parseFontSize.trim())) {
			baseSize = 14F;
		} else if ("小四".equals(parseFontSize.trim())) {
			baseSize = 12F;
		} else if ("五号".equals(parseFontSize.trim())) {
			baseSize = 10.5F;
		} else if ("小五".equals(parseFontSize.trim())) {
			baseSize = 9F;
		} else if ("六号".equals(parseFontSize.trim())) {
			baseSize = 7.5F;
		} else if ("小六".equals(parseFontSize.trim())) {
			baseSize = 6.5F;
		} else if ("七号".equals(parseFontSize.trim())) {
			baseSize = 5.5F;
		} else if ("八号".equals(parseFontSize.trim())) {
			baseSize = 5F;
		} else if ("5".equals(parseFontSize.trim())) {
			baseSize = 5F;
		} else if ("5.5".equals(parseFontSize.trim())) {
			baseSize = 5.5F;
		} else if ("6.5".equals(parseFontSize.trim())) {
			baseSize = 6.5F;
		} else if ("7.5".equals(parseFontSize.trim())) {
			baseSize = 7.5F;
		} else if ("8".equals(parseFontSize.trim())) {
			baseSize = 8F;
		} else if ("9".equals(parseFontSize.trim())) {
			baseSize = 9F;
		} else if ("10".equals(parseFontSize.trim())) {
			baseSize = 10F;
		} else if ("10.5".equals(parseFontSize.trim())) {
			baseSize = 10.5F;
		} else if ("11".equals(parseFontSize.trim())) {
			baseSize = 11F;
		} else if ("12".equals(parseFontSize.trim())) {
			baseSize = 12F;
		} else if ("14".equals(parseFontSize.trim())) {
			baseSize = 14F;
		} else if ("16".equals(parseFontSize.trim())) {
			baseSize = 16F;
		} else if ("18".equals(parseFontSize.trim())) {
			baseSize = 18F;
		} else if ("20".equals(parseFontSize.trim())) {
			baseSize = 20F;
		} else if ("22".equals(parseFontSize.trim())) {
			baseSize = 22F;
		} else if ("24".equals(parseFontSize.trim())) {
			baseSize = 24F;
		} else if ("26".equals(parseFontSize.trim())) {
			baseSize = 26F;
		} else if ("28".equals(parseFontSize.trim())) {
			baseSize = 28F;
		} else if ("36".equals(parseFontSize.trim())) {
			baseSize = 36F;
		} else if ("48".equals(parseFontSize.trim())) {
			baseSize = 48F;
		} else if ("72".equals(parseFontSize.trim())) {
			baseSize = 72F;
		}

		return baseSize;
	}

	/**
	 * Keeps, in their original order, only promoters whose display_type is 2 and whose title, url,
	 * text_size and text_color are all non-empty. Example: of three promoters of type 2, one with
	 * an empty url, two remain. A null list throws when iterated.
	 */
	protected List filterPromoters(List promoters) {

		List results = new ArrayList();

		for (Promoter promoter : (List<Promoter>) promoters) {
			if (promoter.display_type == 2




			&& !TextUtils.isEmpty(promoter.title)






			&& !TextUtils.isEmpty(promoter.url)






			&& !TextUtils.isEmpty(promoter.text_size)






			&& !TextUtils.isEmpty(promoter.text_color))



				results.add(promoter);

		}

		return results;
	}

	/**
	 * Builds a report for this single entry's promoter, with action, page and position all 0, and
	 * sends it right away.
	 */
	protected void reportClick(PromoterPager.Entry entry) {
		Report.Builder build = new Report.Builder(dataService.getEntity());
		build.setAction(0).setPage(0).setPosition(0).setPromoters(new Promoter[] { entry.promoter }).build().send();

	}
}
