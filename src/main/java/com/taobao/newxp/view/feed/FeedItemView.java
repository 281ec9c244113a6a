/*
 * Builds one simple feed item for a promoter: it inflates a layout, shows either the ad words or
 * the price block, and sizes the image from the service entity's imageSize. The constructor does
 * not fetch the image; it clears the drawable, and onAttachedToWindow loads it once the view is
 * attached. The load is an icon when isCornerImage is set and a full image otherwise.
 */
package com.taobao.newxp.view.feed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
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

public class FeedItemView extends FrameLayout{
	Promoter promoter;
	int screenWidth;
	CYCImageView imageView;
	ExchangeDataService service;
	public boolean isCornerImage;
	public int imageHeight ;
	public FeedItemView(Context context, Promoter promoter,ExchangeDataService service){
		super(context);
		this.service=service;
		WindowManager wm = (WindowManager) this.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		this.screenWidth = wm.getDefaultDisplay().getWidth();
		this.promoter = promoter;
		LayoutInflater layoutInflater=LayoutInflater.from(context);
		View view = layoutInflater.inflate(FeedRes.layout_taobao_xp_feed_style_simple(context), this);
		
		TextView tv = (TextView) view.findViewById(FeedRes.taobao_xp_title(context));
		tv.setText(this.promoter.ad_words);
		
		RelativeLayout rl_root_price = (RelativeLayout) view.findViewById(FeedRes.taobao_xp_root_price(context));
		// Three cases: with neither price nor ad words both views are hidden; ad words without a
		// price keep the price block's space but hide it; any price shows the price block and
		// hides the title, even when ad words exist.
		if (TextUtils.isEmpty(promoter.price) && TextUtils.isEmpty(promoter.ad_words)) {
			rl_root_price.setVisibility(View.GONE);	
			tv.setVisibility(View.GONE);	
		}else if (TextUtils.isEmpty(promoter.price) && !TextUtils.isEmpty(promoter.ad_words)){
			rl_root_price.setVisibility(View.INVISIBLE);	
			tv.setVisibility(View.VISIBLE);
		}else {
			tv.setVisibility(View.INVISIBLE);	
			rl_root_price.setVisibility(View.VISIBLE);
			
			TextView promoter_price = (TextView) view.findViewById(FeedRes.taobao_xp_promoterPrice(context));
			promoter_price.setText("¥ "+ promoter.promoterPrice);
			
			TextView price = (TextView) view.findViewById(FeedRes.taobao_xp_price(context));
			price.setText("¥ "+ promoter.price);
			price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			TextView sellTv = (TextView) view.findViewById(FeedRes.taobao_xp_sell(context));
			// A negative sell value leaves the sales text as inflated.
			if(promoter.sell >= 0 ){
				sellTv.setText("月销" + 	promoter.sell + "笔");
			}
		}

		imageView = (CYCImageView) view.findViewById(FeedRes.taobao_xp_image(context));
		try{
		if (!TextUtils.isEmpty(service.getEntity().imageSize)){
			// imageSize is read as WxH, and the height, taken as dp, is capped at 100dp; e.g. at
			// density 2, "200x80" gives 160px and "200x150" gives 300px, cut to 200px. A parse
			// error skips the layout change and leaves imageHeight at 0.
			imageHeight =  FeedPager.dip2px(context,Integer.parseInt(service.getEntity().imageSize.split("x")[1]));
			if(imageHeight > FeedPager.dip2px(context,100)){
				imageHeight = FeedPager.dip2px(context,100);
			}
		}
		else{
			imageHeight = FeedPager.dip2px(context,100);
		}
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.height = imageHeight;
		}catch(Exception e){
		}

		// Clearing the drawable here is what makes onAttachedToWindow start the fetch on first
		// attach.
		imageView.setImageDrawable(null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (imageView.getDrawable() == null) {
			if(isCornerImage){
				FeedViewFactory.getImageFetcher().loadIconImage(
						promoter.icon, imageView);
			}
			else{
				if(TextUtils.isEmpty(this.service.getEntity().imageSize)){
					FeedViewFactory.getImageFetcher().loadImage(promoter.img, imageView);
				}
				else{
					// Passes the parsed width and height along with the service and promoter; a
					// malformed size drops back to the plain load in the catch.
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
	}
	public void setService(ExchangeDataService service){
		this.service=service;
	}
}
