/*
 * Hosts a banner ad in an MraidView web view sized from BannerSize. The template page and the ad
 * response arrive independently. The page-finished callback and onResponse each call
 * requestCreative, and the ready flag lets only the second of them push the td JSON into the page.
 * load clears that flag, reloads the template and then asks the container's banner system for an
 * ad, passing this view as the callback.
 */
package com.taobao.munion.view.banner;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.munion.Munion;
import com.taobao.munion.base.Log;
import com.taobao.munion.base.caches.CacheManager;
import com.taobao.munion.controller.MunionCallback;
import com.taobao.munion.controller.banner.BannerSystem;
import com.taobao.munion.exception.MunionError;
import com.taobao.munion.models.MunionEntity;
import com.taobao.munion.models.banner.BannerEntity;
import com.taobao.munion.view.base.MraidView;
import com.taobao.munion.view.base.MunionEntityView;
import com.taobao.munion.view.webview.windvane.mraid.PlacementType;

import java.util.Map;

import org.json.JSONObject;

/**
 * 具体系统提供给用户的view，隐藏掩饰细节。
 */
public class MunionBannerView extends MunionEntityView implements
		MunionCallback {

	private BannerSize size = BannerSize.BANNER;
	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
	private PlacementType placement = PlacementType.inline;
	private MraidView mraidView;
	private String templateUrl;

	public MunionBannerView(Context context) {
		super(context);
		init();
	}

	public MunionBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MunionBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Set by whichever of page-finished or onResponse reaches requestCreative first; cleared by
	 * load.
	 */
	private boolean ready = false;

	private synchronized void setReady(boolean isReady) {
		this.ready = isReady;
	}

	/**
	 * Discards any children, builds the MraidView at the current size converted to pixels, and
	 * starts loading the template before any ad is requested.
	 */
	private void init() {
		removeAllViews();
		mraidView = new MraidView(getContext());
		mraidView.setPageFinishedCallBack(new BannerPageFinishListener(this));
		int[] sizes = parseSize();
		mraidView.setPlacement(placement);
		mraidView.setScrollEnable(false);
		layoutParams.width = (int) this.dipToPixels(sizes[0]);
		layoutParams.height = (int) this.dipToPixels(sizes[1]);
		addView(mraidView, layoutParams);
		mraidView.loadUrl(Munion.getTemplateUrl(BannerEntity.class, getContext()));
	}

	/**
	 * Sends the creative once both the page and the response are ready.
	 */
	final void requestCreative() {
		// Example: the page finishes first, so ready becomes true and nothing is sent; onResponse
		// then finds it true and sends. The flag stays true, so later calls send again until load
		// clears it.
		if (isReady()) {

			try {
				// td is parsed and re-serialized as JSON; if it does not parse, the stack trace is
				// printed and no creative is sent.
				JSONObject js = new JSONObject(getTd());
				mraidView.creativeRequestInit(js.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			setReady(true);
		}
	}

	private int[] parseSize() {
		// Splits "320x50" into {320, 50}, the width and height in dips.
		String[] sizes = size.toString().split("x");
		int[] ans = new int[2];
		ans[0] = Integer.parseInt(sizes[0]);
		ans[1] = Integer.parseInt(sizes[1]);
		return ans;
	}

	private synchronized boolean isReady() {
		return this.ready;
	}

	@Override
	protected void initSystem() {
		// Needs container and entity from the base class; without them no ad is requested.
		if (container != null && entity != null) {
			BannerEntity adResponse = (BannerEntity) entity;
			BannerSystem system = (BannerSystem) container
					.getBean("bannerSystem");
			system.setHierarchy(1);
			// View.getAlpha is only called on API levels above 11.
			if (Build.VERSION.SDK_INT > 11) {
				system.setTransparent(getAlpha());
			}
			system.loadBannerWithSize(adResponse, size, this);
		} else {
			new IllegalStateException("尚未完成初始化工作.");
		}
	}

	public void close() {
		if (mraidView != null) {
			mraidView.closeAd(true);
		}

	}

	/**
	 * Convert dip units to pixels
	 * 
	 * @param dip
	 *            value in dips
	 * @return float value in pixels
	 */
	public float dipToPixels(float dip) {
		Resources r = getResources();
		// Scales by display density: 320 dip at density 2.0 gives 640 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());
		return px;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	public BannerSize getSize() {
		return size;
	}

	public void load() {
		if (mraidView != null) {
			// Clearing ready first means both the new page finish and the new response must arrive
			// before the creative is sent.
			setReady(false);
			// onErrorResponse removes all children, so the MraidView is re-attached here with the
			// stored layout params.
			if (mraidView.getParent() == null) {
				addView(mraidView, layoutParams);
			}
			mraidView.setFirstFinish(false);
			mraidView.loadUrl(Munion.getTemplateUrl(BannerEntity.class, getContext()));
			mraidView.showAd();
		}
		initSystem();
	}

	public void locationEnable(boolean enable) {
		if (mraidView != null) {
			mraidView.locationControllerEnable(enable);
		}
	}

	public boolean onBackPressed() {
		if (mraidView != null) {
			return mraidView.onBackPressed();
		} else {
			return false;
		}
	}

	@Override
	public void onErrorResponse(MunionError error) {
		// Detaches the MraidView as well; a later load re-attaches it.
		MunionBannerView.this.removeAllViews();
		Log.i("onErrorResponse");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void onResponse(BannerEntity adResponse) {
		this.templateUrl = adResponse.getTemplateUrl();
		mraidView.setVisibility(View.VISIBLE);
		mraidView.setmSlotId(adResponse.getSlotId());// save slot id
		mraidView.setStateChangeCallBackListener(new BannerStateListener(this));
		Map caService = Munion.getCa(getContext());
		// Any Ca entries are copied into the shared CacheManager before the creative is sent.
		if (caService != null && caService.size() > 0) {
			CacheManager.getInstance().putAll(caService);
		}
		setTd(adResponse.getTd());
		// Stored per BannerEntity class; init and load read the template URL through
		// Munion.getTemplateUrl for that class.
		Munion.setTemplateUrl(BannerEntity.class, getContext(), this.templateUrl);
		requestCreative();
		Log.i("onResponse");
	}

	@Override
	public void onResponse(MunionEntity adResponse) {
		// Throws ClassCastException if a non-banner entity is delivered.
		this.onResponse((BannerEntity) adResponse);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i("MunionBannerView Size changed. [" + w + " " + h + "] <== ["
				+ oldw + "  " + oldh + "]");
	}

	/**
	 * 设置广告位ID
	 * 
	 * @param adId
	 *            广告位ID
	 */
	public void setMunionId(String adId) {
		bindMunionId(adId, BannerEntity.class);
	}

	public void setSize(BannerSize size) {
		this.size = size;
	}

	public void show() {
		if (mraidView != null) {
			mraidView.showAd();
		}
	}
}
