/*
 * Fetches promoter data asynchronously when constructed, filters it, and then shows it in one of
 * two ways. If the entity's layout type is "text_marquee", it adds a scrolling web view. Otherwise
 * it builds a ViewFlipper holding two single-line TextViews that take turns. When an out animation
 * ends, the TextView that is not showing is rebound to the next pager entry, and a report is sent
 * for the entry now on screen. Taps on a title's clickable span go to the entry currently held for
 * the TextView that was tapped.
 */
package com.taobao.newxp.view.text;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.common.ExchangeConstants;
import com.taobao.newxp.common.Log;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.controller.PromoterClickHandler;
import com.taobao.newxp.controller.PromoterPager;
import com.taobao.newxp.controller.XpListenersCenter;
import com.taobao.newxp.res.ResourceIds;

import java.util.List;

public class FlipTextAdapter extends PromoterTextAdapter implements
		Animation.AnimationListener {

	/**
	 * Duration in milliseconds set on both flip animations, replacing whatever duration the loaded
	 * animation resources carry.
	 */
	private static final int ANIMATION_DURATION = 300;
	/**
	 * Opaque black in ARGB. It is the starting text color of both flipper views and the span color
	 * used when text_color cannot be parsed.
	 */
	private static final int TEXT_COLOR = 0xff000000;

	/**
	 * Layout type that picks the web view marquee over the flipper; the entity's value is trimmed
	 * before it is compared.
	 */
	private static final String MARQUEE_TYPE = "text_marquee";
	private static final String TEXT_TYPE = "text";

	// view
	private ViewFlipper flipper;

	/**
	 * Package-private so the span click handler can compare the tapped widget against it to choose
	 * between firstPromoter and secondPromoter.
	 */
	TextView firstView;
	private TextView secondView;

	/**
	 * Entry currently bound to firstView; flipToNext replaces it whenever firstView is rebound.
	 */
	PromoterPager.Entry firstPromoter;
	PromoterPager.Entry secondPromoter;

	/**
	 * Promoters left after filterPromoters; the pager walks this same list.
	 */
	private List promoters;
	private PromoterPager pager;
	public ViewGroup container;

	/**
	 * When positive, this overrides every promoter's text_size; zero or negative means each
	 * promoter's own size is parsed.
	 */
	private final int fontSize;

	/**
	 * Views are created only inside the data callback, so the container must still be usable when
	 * the async request finishes.
	 */
	public FlipTextAdapter(Context context, ViewGroup container, int fontSize,
			ExchangeDataService dataService) {
		super(context, dataService);

		this.container = container;
		this.fontSize = fontSize;

		dataService.requestDataAsyn(context,
				new XpListenersCenter.ExchangeDataRequestListener() {

					@Override
					public void dataReceived(int updateType, List data) {
						// An updateType of 0 is treated as failure and the data is dropped; any
						// other value passes the list on.
						if (updateType == 0)
							Log.warn(ExchangeConstants.LOG_TAG,
									"failed to get request data");
						else

							onDataReceived(data);
					}
				});

	}

	/**
	 * Returns null when the title or url is empty, otherwise a span over the whole title. The
	 * click target is resolved at tap time from the widget rather than from the captured promoter,
	 * so it follows whatever entry the view holds then. The color is parsed again on every draw.
	 */
	private SpannableString buildTitleSpan(final Promoter promoter) {
		SpannableString string = null;
		if (!(TextUtils.isEmpty(promoter.title) || TextUtils
				.isEmpty(promoter.url))) {
			string = new SpannableString(promoter.title);
			ClickableSpan span = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					PromoterClickHandler.handlerclick(
							widget != null && widget == firstView ? firstPromoter
									: secondPromoter, context, dataService,
							false, 0);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					int color = TEXT_COLOR;
					// Any parse failure, including a null color string, leaves the black default
					// in place.
					try {
						color = Color.parseColor(promoter.text_color);
					} catch (Exception e) {
						Log.error(ExchangeConstants.LOG_TAG,
								"Parse color error;[parse code:"

								+ promoter.text_color + "]");
					}
					ds.setColor(color);
					ds.setUnderlineText(false);
				}
			};

			string.setSpan(span, 0, promoter.title.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		return string;

	}

	private void bindView(TextView view, Promoter promoter) {
		SpannableString string = buildTitleSpan(promoter);
		view.setText(string);

		// Example: with fontSize 0 and text_size "小四", parseFontSize yields 12, so the view gets
		// 12sp.
		if (fontSize > 0)

			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

		else

			try {
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, parseFontSize(promoter.text_size));
			} catch (NumberFormatException e) {
				Log.error(ExchangeConstants.LOG_TAG,
						"Hypertextlink adapter textsize error:"

						+ promoter.text_size);
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			}

	}

	/**
	 * Only the out animation reports to this listener, so each finished flip calls flipToNext
	 * exactly once.
	 */
	private void setupAnimations(ViewFlipper flipper) {
		Animation inAnimation = AnimationUtils.loadAnimation(context,
				ResourceIds.inAnimation(context));
		Animation outAnimation = AnimationUtils.loadAnimation(context,
				ResourceIds.outAnimation(context));
		outAnimation.setAnimationListener(this);
		inAnimation.setDuration(ANIMATION_DURATION);
		outAnimation.setDuration(ANIMATION_DURATION);

		flipper.setInAnimation(inAnimation);
		flipper.setOutAnimation(outAnimation);
	}

	/**
	 * Takes two entries from the pager, one per view. LinkMovementMethod is what delivers touch
	 * events to the ClickableSpans, so without it taps on titles do nothing.
	 */
	private void bindViews() {
		final TextView v1 = firstView;
		final TextView v2 = secondView;
		// init 2 entry
		firstPromoter = pager.next();
		secondPromoter = pager.next();
		bindView(v1, firstPromoter.promoter);
		bindView(v2, secondPromoter.promoter);

		v1.setLinksClickable(true);
		if (v1.getLinksClickable())
			v1.setMovementMethod(LinkMovementMethod.getInstance());

		v2.setLinksClickable(true);
		if (v2.getLinksClickable())
			v2.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * The web view takes the whole filtered list and draws itself once it has been sized.
	 */
	private void addMarquee(ViewGroup container) {

		MarqueeWebview webview = new MarqueeWebview(context);
		webview.setBackgroundColor(0); // set transparent
		webview.setPromoters(dataService, promoters);
		container.addView(webview, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Order: filter the data, build the pager over the result, stop if nothing survived filtering,
	 * then choose the marquee or flipper layout.
	 */
	private void onDataReceived(List data) {

		if (data == null || data.size() <= 0)
			return;

		promoters = filterPromoters(data);
		pager = new PromoterPager(promoters);

		if (promoters == null || promoters.size() == 0)
			return;
		if (MARQUEE_TYPE.equals(dataService.getEntity().layoutType.trim()))
			addMarquee(container);
		else
			createViews(container);

	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		flipToNext();

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	/**
	 * At animation end the flipper's current child is the one that just came in. If that is
	 * firstView, secondView is rebound to the new entry and firstPromoter is reported, and the
	 * reverse when secondView is showing. The hidden view is thus always prepared one flip ahead.
	 */
	protected void flipToNext() {
		// find current view
		TextView currentView = (TextView) flipper.getCurrentView();
		PromoterPager.Entry entry = pager.next();
		TextView nextView;
		if (currentView != null && currentView == firstView) {
			nextView = secondView;
			reportClick(firstPromoter);
			secondPromoter = entry;
		} else {
			nextView = firstView;
			reportClick(secondPromoter);
			firstPromoter = entry;
		}
		bindView(nextView, entry.promoter);

	}

	/**
	 * bindViews runs before the views are added, so both already carry text when the flipper first
	 * shows. The flip interval is 3000 ms in debug mode and REFRESH_INTERVAL otherwise.
	 */
	protected void createViews(ViewGroup container) {

		flipper = new ViewFlipper(context);
		ViewGroup.LayoutParams flipLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		flipper.setFlipInterval(ExchangeConstants.DEBUG_MODE ?

		3000 : ExchangeConstants.REFRESH_INTERVAL);
		flipper.setLayoutParams(flipLayoutParams);

		firstView = new TextView(context);
		ViewGroup.LayoutParams textLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		firstView.setSingleLine(true);

		firstView.setTextColor(TEXT_COLOR);
		firstView.setEllipsize(android.text.TextUtils.TruncateAt.END);
		firstView.setLayoutParams(textLayoutParams);

		secondView = new TextView(context);
		textLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		secondView.setSingleLine(true);
		secondView.setTextColor(TEXT_COLOR);
		secondView.setEllipsize(android.text.TextUtils.TruncateAt.END);
		secondView.setLayoutParams(textLayoutParams);

		bindViews();

		setupAnimations(flipper);
		flipper.addView(firstView);
		flipper.addView(secondView);

		// With a single promoter the flipper never starts, so onAnimationEnd never fires and no
		// further entries are fetched.
		if (promoters.size() > 1)
			flipper.startFlipping();
		container.addView(flipper);
		// The first view shows without any animation, so its report is sent here rather than from
		// flipToNext.
		reportClick(firstPromoter);

	}

}
