/*
 * Builds a small-image app page: a title, a description, an icon-sized image and a download button
 * whose click goes to FeedPagerSmallImgAppClickListener. The image height follows the entity's
 * imageSize, capped at 60dp. The image is fetched on attach, through loadIconImage when no size is
 * known or the size cannot be parsed.
 */
package com.taobao.newxp.view.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.view.widget.CYCImageView;

public class FeedPagerSmallImgApp extends FrameLayout{
	Promoter promoter;
	CYCImageView imageView;
	public int mReduceHeight = 0; // 需要下移的高度
	public int imageHeight = 0;
	ExchangeDataService service;

	public FeedPagerSmallImgApp(Context context, Promoter promoter,ExchangeDataService service) {
		super(context);
		this.service=service;
		this.promoter = promoter;
		LayoutInflater layoutInflater=LayoutInflater.from(context);
		View view = layoutInflater.inflate(FeedRes.layout_taobao_xp_feed_style_pager_smallimg_app(context), this);
		// init title of item
		TextView title = (TextView) view
				.findViewById(FeedRes.taobao_xp_title(context));
		title.setText(this.promoter.title);
		TextView textdes = (TextView) view
				.findViewById(FeedRes.taobao_xp_des(context));
		textdes.setText(this.promoter.description);

		imageView = (CYCImageView) view.findViewById(FeedRes.taobao_xp_image(context));
		try{
		// The layout params change only when imageSize is present; without it, imageHeight is set
		// to 60dp but the view keeps the height from the layout. A parse error leaves imageHeight
		// at 0.
		if (!TextUtils.isEmpty(service.getEntity().imageSize)){
			imageHeight = dip2px(context,Integer.parseInt(service.getEntity().imageSize.split("x")[1]));
			if(imageHeight > dip2px(context,60)){
				imageHeight = dip2px(context,60);
			}
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			params.height = imageHeight;
		}
		else{
			imageHeight = dip2px(context,60);
		}
		}catch(Exception e){
			
		}		
		imageView.setImageDrawable(null);
		// The listener reads promoter and service from this view at click time, so setService
		// affects later clicks.
		Button btView = (Button)view.findViewById(FeedRes.taobao_xp_download(context));
		btView.setOnClickListener(new FeedPagerSmallImgAppClickListener(this));
	}

	/**
	 * Same rounding as FeedPager.dip2px: dp times density, plus 0.5, truncated.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (imageView.getDrawable() == null) {
			if(TextUtils.isEmpty(this.service.getEntity().imageSize)){
				FeedViewFactory.getImageFetcher().loadIconImage(promoter.img, imageView);
			}
			else{
				try{
					String[] size = this.service.getEntity().imageSize.split("x");
					// Unlike the other feed views, this call passes true as the last argument.
					FeedViewFactory.getImageFetcher().loadImage(promoter.img, imageView,
							Integer.parseInt(size[0]),Integer.parseInt(size[1]),this.service,promoter,true);
				}
				catch(Exception e){
					e.printStackTrace();
					FeedViewFactory.getImageFetcher().loadIconImage(promoter.img, imageView);
				}
			}
		}
	}
	public void setService(ExchangeDataService service){
		this.service=service;
	}
}
