/*
 * Builds and fills one tile of a waterfall grid of promoters. createView inflates the waterfall
 * template into a FrameLayout root, keeps the image, price and sales views, and tags the root with
 * this holder. bind then fills those views from a UMEWallPromoter, using helpers passed
 * positionally in payload. createView must run before bind, because bind uses the views it stored.
 */
package com.taobao.newxp.view.handler.umwall.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.common.DisplayConfig;
import com.taobao.newxp.common.ExchangeConstants;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.controller.PromoterClickHandler;
import com.taobao.newxp.imagecache.utils.ImageFetcher;
import com.taobao.newxp.report.Report;
import com.taobao.newxp.view.handler.PromoterHolder;
import com.taobao.newxp.view.handler.UMEWallPromoter;
import com.taobao.newxp.view.handler.umwall.UMWallRes;
import com.taobao.newxp.view.widget.CYCImageView;

public class WaterfallHolder extends PromoterHolder {
	public CYCImageView image;
	/**
	 * Set only by createView; bind writes the formatted price here.
	 */
	TextView price;
	TextView sells;
	Context context;

	protected WaterfallHolder() {

	}

	@Override
	protected View createView(Context context) {
		this.context = context;
		rootView = new FrameLayout(this.context);
		View view = View.inflate(context,
				UMWallRes.layout_template_waterfall(context),
				(FrameLayout) rootView);
		image = (CYCImageView) view.findViewById(UMWallRes
				.umeng_xp_ew_item_imv(context));
		image.setAutoFitHeight(true);
		price = (TextView) view
				.findViewById(UMWallRes.umeng_xp_ew_item_price(context));
		sells = (TextView) view
				.findViewById(UMWallRes.umeng_xp_ew_item_sells(context));
		rootView.setTag(this);
		return rootView;
	}

	@Override
	public void bind(final Promoter p, Object... payload) {
		if (p instanceof UMEWallPromoter) {
			final UMEWallPromoter promoter = (UMEWallPromoter) p;
			// payload must hold, in this order, an ImageFetcher, an Integer index, an
			// ExchangeDataService and a DisplayConfig; a shorter array or other types make these
			// casts fail.
			ImageFetcher loader = (ImageFetcher) payload[0];
			final int index = (Integer) payload[1];
			final ExchangeDataService svc = (ExchangeDataService) payload[2];
			DisplayConfig dcfg = (DisplayConfig) payload[3];

			image.setTag(promoter.img);
			double price_d;
			// A positive promotional price takes precedence; otherwise the list price is shown.
			if (promoter.promoterPrice > 0)
				price_d = promoter.promoterPrice;
			else
				price_d = promoter.price;

			// Prices above 100000 are shown in units of 万 with one truncated decimal, e.g. 123456
			// gives (int)123.456 = 123, then 123 / 10f = 12.3万.
			if (price_d > 100000) {
				String ptxt = (int) ((price_d / 1000)) / 10f + "万";
				price.setText(ptxt);
			} else {
				// A zero or negative price is shown as 0.0.
				price.setText((price_d > 0 ? price_d : 0.0) + "");
			}

			// Sales above 10000 are shown in 万 by dividing by 1000 and then by 10, wrapped as a
			// monthly-sales phrase.
			if (promoter.sell > 10000) {
				String stxt = (promoter.sell / 1000) / 10f + "万";
				sells.setText("月销" + stxt + "笔");
			} else {
				sells.setText("月销" + promoter.sell + "笔");
			}
			// Clears the bitmap so a reused tile does not keep showing the previous item's image
			// while the new one loads.
			image.setImageBitmap(null);
			// A click opens the promoter and sends a report with action 3, using the bound index
			// as both position and page.
			rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PromoterClickHandler.handleClick(p, v.getContext(), svc, true);
					new Report.Builder(svc.getEntity()).setPosition(index).setPage(index).setAction(3)
							.setPromoters(new Promoter[] { promoter }).build().send();

				}
			});
			image.setTag(promoter.img);
			// The image is loaded with the DisplayConfig's image parameters.
			loader.loadImage(promoter.img, image, dcfg.imageParams);

		} else
			Log.e(ExchangeConstants.LOG_TAG,
					"the promoter is not waterflow`s promoter.");

	}

}
