package com.taobao.newxp.view.text;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.common.ExchangeConstants;
import com.taobao.newxp.common.Log;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.controller.PromoterClickHandler;
import com.taobao.newxp.controller.PromoterPager;
import com.taobao.newxp.report.Report;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

public class MarqueeWebview extends WebView {

	/**
	 * Used both for the plain-text join that is measured and for the HTML separator spans, so the
	 * measured width tracks the rendered text.
	 */
	private static final String SEPARATOR = " | ";

	// 滚动
	static final String marqueeTemplate =
			"<html>"
			+ "<div style='background-color:transparent;color:transparent; overflow: hidden;"
			+ // 去除滚动条！
					" white-space: nowrap;' " + "ontouchend='marqueeStart(event);' "
					+ "ontouchmove='marqueeMove(event);' "
					+ "ontouchcancel='marqueeStart(event);' "
					+ "ontouchstart='marqueeStop(event);'"
					+ ">"
					+ "<marquee id='marquee' align='left' behavior='scroll' bgcolor='transparent' "
					+ "direction='left' width='%s' height='%s'"
					+ "loop='-1' scrollamount='10' scrolldelay='100'>"
					+ "%s"
					+ "</marquee></div>"
					+ "</html>"
					+ "<script>"
					+ "element.addEventListener('touchstart', touchStart, false);"
					+ "element.addEventListener('touchmove', touchMove, false);"
					+ "element.addEventListener('touchend', touchEnd, false);"
					+ "element.addEventListener('touchcancel', touchCancel, false);"
					+ "function marqueeStop(event) {"
					+ "var m = document.getElementById('marquee');" + "m.stop();" + "}"
					+ "function marqueeMove(event) {" + "event.preventDefault();" + "}"
					+ "function marqueeStart(event) {"
					+ "var m = document.getElementById('marquee');" + "m.start();" + "}"
					+ "</script>";

	// 静止
	static final String plainTemplate =
			"<html>"
			+ "<div style='background-color:transparent;" + "color:transparent;overflow: hidden;"
			+ // 去除滚动条！
					" white-space: nowrap;'>"
					+ "%s"
					+ "</div>"
					+ "</html>";

	/**
	 * Size in sp; it is also cast to int for the WebView default font size, so 10.5 becomes 10
	 * there.
	 */
	float textSize;

	ExchangeDataService dataService;
	List promoters;

	/**
	 * Last size from onSizeChanged; width stays 0 until the view has been laid out.
	 */
	int width;
	int height;

	/**
	 * Ensures reportShow runs only once per instance, however many times render is called.
	 */
	boolean reported = false;

	public MarqueeWebview(Context context) {
		super(context);
		initWebview(this);
	}

	/**
	 * The index in the href is the promoter's position in the list and is parsed back in
	 * shouldOverrideUrlLoading. Color and title are HTML-escaped, and String.valueOf turns a null
	 * color into the text "null".
	 */
	private String buildLink(int index, String title, String text_color) {
		String link = "<a href='native://number_%d' style='text-decoration: none;'><span style='color:%s'>%s</span></a>";
		return String.format(link, index, TextUtils.htmlEncode(String.valueOf(text_color)), TextUtils.htmlEncode(title.trim()));
	}

	private String buildSeparator(String text_color) {
		String sp = SEPARATOR;
		String sp_span = "<span style='color:%s'>%s</span>";
		return String.format(sp_span, TextUtils.htmlEncode(String.valueOf(text_color)), sp);
	}

	/**
	 * Sends a single report that covers every promoter in the list, with action, page and position
	 * all set to 0.
	 */
	private void reportShow() {
		Report.Builder build = new Report.Builder(dataService.getEntity());
		build.setAction(0).setPage(0).setPosition(0).setPromoters((Promoter[]) this.promoters.toArray(new Promoter[this.promoters.size()])).build().send();
	}

	/**
	 * Builds plain text used only for measuring width; the trim removes outer spaces from the
	 * first and last titles.
	 */
	private String joinTitles(List promoters) {
		StringBuilder sb = new StringBuilder();

		if (promoters != null && promoters.size() > 0) {
			int max = promoters.size();
			for (int i = 0; i < max; i++) {
				Promoter p = (Promoter) promoters.get(i);
				sb.append(p.title + (i < max - 1 ? SEPARATOR : ""));
			}
		}

		return sb.toString().trim();
	}

	/**
	 * The argument only decides between showing and hiding; the page content comes from the
	 * promoters field. Example: 14 sp at a scaled density of 2 gives a 28 px paint. If the joined
	 * titles measure narrower than width, the static template is used; otherwise the marquee is
	 * used at 110% width.
	 */
	private void render(List promoters) {
		if (promoters != null && promoters.size() > 0) {
			setVisibility(View.VISIBLE);
			// calc
			getSettings().setDefaultFontSize((int) textSize);

			int pixelSp = (int) spToPixels(getContext(), textSize);
			Paint paint = new Paint();
			paint.setTextSize(pixelSp);
			String html = paint.measureText(joinTitles(this.promoters)) < this.width ? String.format(plainTemplate, buildHtmlList(this.promoters)) : String.format(marqueeTemplate, "110%", "-1", buildHtmlList(this.promoters));

			if (MarqueeWebview.randomize) {
				html = new Random().nextBoolean() ? String.format(marqueeTemplate, "100%", "-1", buildHtmlList(this.promoters)) : String.format(plainTemplate, buildHtmlList(this.promoters));
			}

			// Clears the old page before the new HTML is loaded, so a re-render does not briefly
			// show stale content.
			clearView();
			loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			requestLayout();
			if (!reported) {
				reportShow();
				reported = true;
			}
		} else {
			// hide
			setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Converts dp to pixels with the current display metrics.
	 */
	public static float dipToPixels(Context context, float dipValue) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
	}

	public static float spToPixels(Context context, float sp) {

		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());

	}

	/**
	 * Each separator takes the color of the title before it; no separator follows the last title.
	 */
	String buildHtmlList(List promoters) {
		StringBuilder sb = new StringBuilder();

		if (promoters != null && promoters.size() > 0) {
			int max = promoters.size();
			for (int i = 0; i < max; i++) {
				Promoter p = (Promoter) promoters.get(i);
				String text_color = p.text_color;
				sb.append(buildLink(i, p.title, text_color) + (i < max - 1 ? buildSeparator(text_color) : ""));
			}
		}

		return sb.toString();
	}

	/**
	 * JavaScript must stay on because the marquee template's touch handlers stop, restart and
	 * block scrolling of the marquee.
	 */
	public void initWebview(WebView webview) {

		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		if (android.os.Build.VERSION.SDK_INT > 7) {

			settings.setPluginState(WebSettings.PluginState.ON);
		}

		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setAllowFileAccess(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		settings.setUseWideViewPort(false);

		if (android.os.Build.VERSION.SDK_INT >= 8) {
			settings.setLoadWithOverviewMode(true);

			settings.setDatabaseEnabled(true);
			settings.setDomStorageEnabled(true);
			settings.setGeolocationEnabled(true);

			settings.setAppCacheEnabled(true);

		}

		// honeycomb
		if (android.os.Build.VERSION.SDK_INT >= 11) {

			// setDisplayZoomControls is called through reflection; any failure is only logged and
			// the other settings still apply.
			try {
				// hide zoom controls
				Method method =
						WebSettings.class.getDeclaredMethod("setDisplayZoomControls",
								new Class[] { boolean.class });
				method.setAccessible(true);
				method.invoke(settings, false);
			} catch (Exception e) {
				Log.error(ExchangeConstants.LOG_TAG, "", e);
			}

		}

		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);

		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("native://number_")) {
					try {
						int i = Integer.parseInt(url.substring("native://number_".length(), url.length()));
						Promoter promoter = (Promoter) MarqueeWebview.this.promoters.get(i);
						PromoterClickHandler.handlerclick(new PromoterPager.Entry(promoter, i), getContext(), dataService, false, i);
					} catch (Exception e) {
						
					}

				}
				return true;
			}

		});

	}

	/**
	 * setPromoters renders only a view that an empty list hid; otherwise drawing happens here, once
	 * the view has a size and is visible.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		// The new width is stored before render runs, because render compares the measured text
		// against it.
		this.width = w;
		this.height = h;
		// XXX calculate size again
		if (getVisibility() == View.VISIBLE)
			render(this.promoters);
	}

	// when set, a random layout and text size are used
	static boolean randomize = false;

	/**
	 * An empty or null list leaves textSize at 0. When randomize is set, the size is replaced with
	 * a random value from 10 up to 30 sp.
	 */
	public void setPromoters(ExchangeDataService dataService, List promoters) {
		this.dataService = dataService;
		this.promoters = promoters;

		// parse
		float size = 0;
		if (this.promoters != null && this.promoters.size() > 0) {
			Promoter p = (Promoter) this.promoters.get(0);
			// filterPromoters has already required a non-empty text_size, so trim inside
			// parseFontSize has a string to work on.
			size = FlipTextAdapter.parseFontSize(p.text_size);
			textSize = size;
		}
		textSize = size;

		if (MarqueeWebview.randomize) {
			textSize = 10 + (new Random().nextFloat() * 20);
		}
		requestLayout();
		// INVISIBLE together with a non-zero width means an earlier render ran after sizing and
		// hid the view. The size will not change again to call onSizeChanged, so rendering happens
		// here.
		if (getVisibility() == View.INVISIBLE && this.width > 0)
			render(this.promoters);
	}

}
