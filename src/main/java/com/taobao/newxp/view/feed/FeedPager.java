/*
 * Builds a pager page for one promoter: a title (falling back to the description), an optional
 * price block, and a large image whose height comes from the service entity's imageSize. When
 * there is no price, it records in mReduceHeight how many pixels the hidden price row would have
 * used, for the caller to adjust against. The constructor clears the image, and onAttachedToWindow
 * starts the fetch.
 */
package com.taobao.newxp.view.feed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.view.widget.CYCImageView;

public class FeedPager extends FrameLayout{
	Promoter promoter;
	CYCImageView imageView;
	public int mReduceHeight = 0; // 需要下移的高度
	public int imageHeight = 0;//imageview的图片高度
	ExchangeDataService service;

	public FeedPager(final Context context, Promoter promoter,ExchangeDataService service) {
		super(context);
		this.service=service;
		this.promoter = promoter;
		LayoutInflater layoutInflater=LayoutInflater.from(context);
		View view = layoutInflater.inflate(FeedRes.layout_taobao_xp_feed_style_pager(context), this);
		// init title of item
		TextView title = (TextView) view.findViewById(FeedRes.taobao_xp_title(context));
		if (!TextUtils.isEmpty(this.promoter.title)) {
			title.setText(this.promoter.title);
		} else {
			title.setText(this.promoter.description);
		}

		TextView price = (TextView) view.findViewById(FeedRes.taobao_xp_price(context));
		if (TextUtils.isEmpty(promoter.price)) {
			RelativeLayout rl_root_price = (RelativeLayout) view.findViewById(FeedRes.taobao_xp_root_price(context));
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(metrics);
			// The price row height in pixels is the price text's line height plus 2dp; e.g. a 30px
			// line at density 2 gives 34.
			int textHeight = (int)(price.getLineHeight() + 2 * metrics.density);
			mReduceHeight = textHeight;
			rl_root_price.setVisibility(View.GONE);			
		} else {
			TextView promoter_price = (TextView) view.findViewById(FeedRes.taobao_xp_promoterPrice(context));
			promoter_price.setText("¥ "+ promoter.promoterPrice);
			price.setText("¥ "+ promoter.price);
			price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			TextView sellTv = (TextView) view.findViewById(FeedRes.taobao_xp_sell(context));
			if(promoter.sell >= 0 ){
				sellTv.setText("月销" + 	promoter.sell + "笔");
			}
		}
		imageView = (CYCImageView) view.findViewById(FeedRes.taobao_xp_image(context));
		try{
		if (!TextUtils.isEmpty(service.getEntity().imageSize)){
			// The height comes from the H part of WxH, capped at 300dp, or is 150dp when no size
			// is given; a parse error leaves imageHeight at 0 and the layout params untouched.
			imageHeight = dip2px(context,Integer.parseInt(service.getEntity().imageSize.split("x")[1]));
			if(imageHeight > dip2px(context,300)){
				imageHeight = dip2px(context,300);
			}
		}
		else{
			imageHeight = dip2px(context,150);
		}
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.height = imageHeight;
		}catch(Exception e){
			
		}
		imageView.setImageDrawable(null);
	}

	/**
	 * Rounds to nearest by adding 0.5 before truncating; e.g. 33dp at density 1.5 is 49.5 + 0.5 =
	 * 50px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding; 50px at density 1.5 gives 33.33 + 0.5, truncated
	 * to 33dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Fetches only while no drawable is set, so reattaching after the image has been set does
		// not fetch again.
		if (imageView.getDrawable() == null) {
			if(TextUtils.isEmpty(this.service.getEntity().imageSize)){
				FeedViewFactory.getImageFetcher().loadImage(promoter.img, imageView);
			}
			else{
				try{
					String[] size = this.service.getEntity().imageSize.split("x");
					FeedViewFactory.getImageFetcher().loadImage(promoter.img, imageView,
							Integer.parseInt(size[0]),Integer.parseInt(size[1]),this.service,promoter,false);
				}
				catch(Exception e){
					e.printStackTrace();
					FeedViewFactory.getImageFetcher().loadImage(promoter.img, imageView);
				}
			}
		}
	}
	public void setService(ExchangeDataService service){
		this.service=service;
	}

}
