/*
 * Shows promoters as full-size swipeable image pages that advance on their own. work stores the
 * config and data service, installs touch handling and requests data asynchronously. The reply
 * reaches setData, which keeps only display_type 1 entries and at most maxPages of them, builds a
 * page per promoter and starts an AutoPlayTimer when there is more than one page. Each timeup
 * moves one page, bouncing between the ends, and then schedules the next timer. Touches and window
 * focus stop and restart the timer, and loadListener hears start, failure and finish.
 */
package com.taobao.newxp.view.largeimage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.common.ExchangeConstants;
import com.taobao.newxp.common.Log;
import com.taobao.newxp.common.image.ImageBinder;
import com.taobao.newxp.controller.AutoPlay;
import com.taobao.newxp.controller.AutoPlayTimer;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.controller.PromoterClickHandler;
import com.taobao.newxp.controller.XpListenersCenter;
import com.taobao.newxp.report.Report;
import com.taobao.newxp.res.ResId;
import com.taobao.newxp.res.ResLayout;
import com.taobao.newxp.view.widget.SwipeView;

import java.util.List;

public class LargeGallery extends SwipeView implements AutoPlay.TimeupListener {

	final Context context;
	/**
	 * 是否循环显示.
	 */
	private final boolean circular = true;

	/**
	 * 轮播最大数量.
	 */
	private final int maxPages = 10;
	/**
	 * Starts at -1 so the first nextIndex call from page 0 flips it to +1.
	 */
	private int direction = -1;
	static final String TAG = LargeGallery.class.getName();
	/**
	 * Holds Promoter objects; setData trims this list in place.
	 */
	List data;
	LargeGalleryConfig config;
	private LoadListener loadListener;
	/**
	 * When set, timeup checks this view's visibility instead of the direct parent's.
	 */
	private ViewGroup forefathers;
	View.OnTouchListener userTouchListener;

	ExchangeDataService dataService;
	/**
	 * True between a down event and an up or cancel; while true, timeup does not scroll.
	 */
	boolean touching;

	AutoPlayTimer timer;

	public LargeGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

	public LargeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LargeGallery(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Bounces between the ends. With 3 pages: 0 flips the direction to +1 and gives 1; 1 gives 2;
	 * 2 flips it to -1 and gives 1; 1 then gives 0.
	 */
	private int nextIndex(int pos) {
		if (pos == data.size() - 1 || pos == 0)
			direction = direction == 1 ? -1 : 1;
		return direction + pos;
	}

	@SuppressWarnings("unchecked")
	private void setData(List data) {
		this.data = data;

		if (this.data == null)
			notifyLoadFailed();
		else {

			filterData(this.data);

			if (this.data.size() == 0) {
				notifyLoadFailed();
				return;
			} else {
				if (this.data.size() > maxPages) {
					// Removing from the end keeps the first maxPages entries; with 13 items,
					// indices 12 to 10 go and 10 remain.
					for (int i = this.data.size() - 1; i >= maxPages; i--)
						this.data.remove(i);
				}
			}
			showPages();

			// Auto-play starts only when there is somewhere to move to.
			if (this.data.size() > 1) {
				timer = new AutoPlayTimer(this);
				timer.start();
			}
		}

	}

	private ViewGroup createPage(int index) {
		Promoter promoter = (Promoter) data.get(index);
		ViewGroup page = (ViewGroup) this.onLoadPage(promoter);
		return page;
	}

	/**
	 * Walks backwards so that removals do not shift entries that are still to be checked; only
	 * display_type 1 is kept.
	 */
	public static void filterData(List data) {
		for (int i = data.size(); i > 0; i--) {
			Promoter promoter = (Promoter) data.get(i - 1);
			if (promoter.display_type != 1) {
				data.remove(promoter);
				Log.debug(TAG, "filter the promoter " + promoter.ad_words);
			}
		}

	}

	private OnTouchListener innerTouchListener;

	/**
	 * Goes through super so the overridden setOnTouchListener does not store it as the user
	 * listener. A down event stops the timer, an up or cancel starts a new one, and every event is
	 * then passed to the user listener, whose result is returned.
	 */
	private void initTouchListener() {
		innerTouchListener = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touching = true;
					if (timer != null)
						timer.interrupt();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					touching = false;
					if (data.size() > 1) {
						timer = new AutoPlayTimer(LargeGallery.this);
						timer.start();
					}
					break;
				default:
					break;
				}
				if (userTouchListener != null)
					return userTouchListener.onTouch(v, event);
				return false;
			}
		};

		super.setOnTouchListener(innerTouchListener);
	}

	private void refreshPageControl() {
		setPageControl(getPageControl());
	}

	/**
	 * Callers reach this only with a non-empty list, which the get(0) calls rely on. The first
	 * page is reported to the page-changed listener and sent as a report at once, because the
	 * swipe callback only fires on later changes.
	 */
	protected void showPages() {
		int i = 0;
		int size = data == null ? 0 : data.size();

		for (; i < size; i++) {
			View page = this.createPage(i);
			this.addView(page, new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			Log.debug(TAG, "load page  " + i);
		}

		refreshPageControl();
		final XpListenersCenter.onPageChangedListener pageChangedListener = config
				.getPageChangedListener();

		if (pageChangedListener != null)
			pageChangedListener.onPageChanged(0, (Promoter) data.get(0),
					config.getParent());

		setOnPageChangedListener(new SwipeView.OnPageChangedListener() {

			@Override
			public void onPageChanged(int oldPos, int position) {
				Log.debug(TAG, "onItemSelected pos=" + position);
				Promoter promoter = (Promoter) data.get(position);

				if (pageChangedListener != null)
					pageChangedListener.onPageChanged(position, promoter,
							config.getParent());

				// These reports always use position and page 0, with the promoter of the newly
				// shown page.
				new Report.Builder(dataService.getEntity()).setPosition(0).setPage(0).setAction(3)
						.setPromoters(new Promoter[] { (Promoter) data.get(position) })
						.build().send();
			}

		});

		if (data != null && data.size() > 0) {
			Promoter promoter = (Promoter) data.get(0);
			new Report.Builder(dataService.getEntity()).setPosition(0).setPage(0).setAction(3)
					.setPromoters(new Promoter[] { promoter }).build().send();
		}

		// Runs after all pages are added and the first report is sent.
		notifyLoadFinished();
	}

	protected void notifyLoadStart() {
		if (loadListener != null)
			loadListener.onLoadStart();
	}

	protected void notifyLoadFinished() {
		if (loadListener != null)
			loadListener.onLoadFinished();
	}

	protected void notifyLoadFailed() {
		if (loadListener != null)
			loadListener.onLoadFailed();
	}

	public View onLoadPage(final Promoter promoter) {

		// Each page is a fresh inflation with no parent; the caller adds it with fill-parent
		// layout parameters.
		ViewGroup rootView = (ViewGroup) inflate(context, ResLayout.largeGalleryItem(context),
				null);
		ImageView imgView = (ImageView) rootView.findViewById(ResId.largeGalleryImage(context));
		final ViewGroup mainLayout = rootView;
		final ProgressBar pb = (ProgressBar) rootView.findViewById(ResId
				.largeGalleryProgress(context));
		// While the image binds, the progress bar is visible, and the config's bind listener is
		// told whether the image came from the cache or the network.
		if (imgView.getDrawable() == null)
			ImageBinder.bind(context, imgView, promoter.img, false, new ImageBinder.BindCallback() {

				@Override
				public void onBindStart(ImageBinder.BindSource mode) {
					XpListenersCenter.LargeGalleryBindListener listener = config
							.getBindListener();
					if (listener != null) {
						listener.onStart(
								(mode == ImageBinder.BindSource.BIND_FORM_CACHE) ? XpListenersCenter.BindMode.BIND_FORM_CACHE
										: XpListenersCenter.BindMode.BIND_FROM_NET, mainLayout);
					}
					pb.setVisibility(View.VISIBLE);

				}

				@Override
				public void onBindEnd(XpListenersCenter.STATUS status) {
					XpListenersCenter.LargeGalleryBindListener bindListner = config
							.getBindListener();
					if (bindListner != null)
						bindListner.onEnd(
								status == XpListenersCenter.STATUS.SUCCESS ? XpListenersCenter.STATUS.SUCCESS
										: XpListenersCenter.STATUS.FAIL, mainLayout);

					pb.setVisibility(View.GONE);
				}

			});
		rootView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click opens the promoter but, unlike a page change, sends no report here.
				PromoterClickHandler.handleClick(promoter, context, dataService, false);
			}
		});
		return rootView;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Losing focus interrupts the timer. Regaining focus restarts it only if a timer has been
		// created before and there is more than one page.
		if (!hasWindowFocus) {
			if (timer != null)
				timer.interrupt();
		} else if (data != null && data.size() > 1 && timer != null) {
			timer = new AutoPlayTimer(this);
			timer.start();
		}
	}

	/**
	 * 设置用于控制父窗体是否显示的view.
	 * 
	 * <pre>
	 * 		sdk默认控制父窗体是否显示来控制是否轮播，但在很多情况下，父窗体
	 * 		有滚动效果，不能有效的控制
	 * </pre>
	 * 
	 * @param forefathers
	 */
	public void setForefathers(ViewGroup forefathers) {
		// Kept until replaced; passing null returns to checking the direct parent.
		this.forefathers = forefathers;
	}

	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public static interface LoadListener {
		void onLoadStart();

		void onLoadFailed();

		void onLoadFinished();
	}

	@Override
	public final void setOnTouchListener(OnTouchListener l) {
		// Only the inner listener reaches super; any other listener, including null, replaces
		// userTouchListener and is called from the inner listener.
		if (l != null && l == innerTouchListener) {
			super.setOnTouchListener(l);
			return;
		}
		userTouchListener = l;

	}

	@Override
	public void timeup() {

		final Rect rect = new Rect();

		ViewGroup parent = forefathers != null ? forefathers
				: (ViewGroup) this.getParent();

		// The view counts as shown only when it has a local visible rectangle, its window is
		// visible and the view itself is visible.
		boolean hasShow = parent == null ? false : parent
				.getLocalVisibleRect(rect)
				&& parent.getWindowVisibility() == View.VISIBLE
				&& parent.getVisibility() == VISIBLE;

		if (this.getChildCount() > 0 && !touching && hasShow) {
			int pos = getCurrentPage();
			Log.debug(TAG, "timeup pos=" + pos);
			smoothScrollToPage(nextIndex(getCurrentPage()));
		}
		// A new timer is scheduled even when no scroll happened, so auto-play keeps checking until
		// focus or a touch interrupts it.
		timer = new AutoPlayTimer(this);
		timer.start();
	}

	public void work(ExchangeDataService svc, LargeGalleryConfig lgCfg) {
		// A null config is replaced by an empty one, so showPages and onLoadPage can read it
		// without null checks.
		if (lgCfg == null)
			lgCfg = new LargeGalleryConfig();
		config = lgCfg;
		dataService = svc;
		initTouchListener();
		notifyLoadStart();

		XpListenersCenter.ExchangeDataRequestListener dataReqListener = new XpListenersCenter.ExchangeDataRequestListener() {

			@Override
			public void dataReceived(int status, List promoter) {

				// Status 0 means the request failed; any other status passes the list to setData.
				if (status == 0) {
					Log.error(ExchangeConstants.LOG_TAG,
							"failed to get request data");
					notifyLoadFailed();
				} else {
					setData(promoter);
				}
			}
		};

		dataService.requestDataAsyn(context, dataReqListener, true);

	}

}
