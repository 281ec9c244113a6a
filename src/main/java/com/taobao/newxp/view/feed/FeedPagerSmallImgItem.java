/*
 * Builds a small-image list page for one promoter in one of two looks. With a price, it shows the
 * price block, pushes the title down and hides the tip view. Without one, it hides the price
 * block, shows the tip and enlarges the title. The image height comes from the service entity's
 * imageSize, capped at 100dp, and the image is fetched once the view is attached.
 */
package com.taobao.newxp.view.feed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.view.widget.CYCImageView;

public class FeedPagerSmallImgItem extends FrameLayout {
	Promoter promoter;
	ExchangeDataService service;
	CYCImageView imageView;
	public int mReduceHeight = 0;
	public int imageHeight = 0;

	public FeedPagerSmallImgItem(Context context, Promoter promoter,ExchangeDataService service) {
		super(context);
		this.service=service;
		this.promoter = promoter;
		LayoutInflater layoutInflater=LayoutInflater.from(context);
		View view = layoutInflater.inflate(FeedRes.layout_taobao_xp_feed_style_pager_smallimg_item(context), this);
		
		// init title of item
		TextView title = (TextView) view
				.findViewById(FeedRes.taobao_xp_title(context));
		title.setText(this.promoter.title);
		TextView new_tv = (TextView) view.findViewById(FeedRes.taobao_xp_tip_new(context));
		TextView price = (TextView) view.findViewById(FeedRes.taobao_xp_price(context));
		RelativeLayout rl_root_price = (RelativeLayout) view.findViewById(FeedRes.taobao_xp_root_price(context));
		if (!TextUtils.isEmpty(promoter.price)) {
			// The title gets fresh WRAP_CONTENT params with only a 20dp top margin; any
			// RelativeLayout rules it had in the inflated layout are not carried over.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, dip2px(context,20), 0, 0);
			title.setLayoutParams(layoutParams);
			rl_root_price.setVisibility(View.VISIBLE);
			new_tv.setVisibility(View.GONE);
			
			TextView promoter_price = (TextView) view.findViewById(FeedRes.taobao_xp_promoterPrice(context));
			promoter_price.setText("¥ "+ promoter.promoterPrice);
			price.setText("¥ "+ promoter.price);
			price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			TextView sellTv = (TextView) view.findViewById(FeedRes.taobao_xp_sell(context));
			// Negative sell values leave the sales text unchanged.
			if(promoter.sell >= 0 ){
				sellTv.setText("月销" + 	promoter.sell + "笔");
			}
		}else{
			rl_root_price.setVisibility(View.GONE);
			new_tv.setVisibility(View.VISIBLE);	
			// 18 is set in scaled pixels, so it follows the user's font size setting.
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		}
		
		imageView = (CYCImageView) view.findViewById(FeedRes.taobao_xp_image(context));
		try{
		// The params change only when imageSize is given; e.g. "120x90" at density 2 gives 180px,
		// under the 200px cap. Without imageSize, imageHeight is 100dp but the layout height
		// stays; a parse error leaves it at 0.
		if (!TextUtils.isEmpty(service.getEntity().imageSize)){
			imageHeight = dip2px(context,Integer.parseInt(service.getEntity().imageSize.split("x")[1]));
			if(imageHeight > dip2px(context,100)){
				imageHeight = dip2px(context,100);
			}
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			params.height = imageHeight;
		}
		else{
			imageHeight = dip2px(context,100);
		}
		}catch(Exception e){
			
		}
			
		imageView.setImageDrawable(null);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);	
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Clearing the drawable in the constructor makes this branch run on first attach; a size
		// that cannot be parsed falls back to the plain load.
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
