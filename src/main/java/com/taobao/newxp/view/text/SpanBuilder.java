/*
 * Joins promoter titles into one SpannableString separated by " | ". Each title gets a random
 * opaque foreground color and a red, non-underlined ClickableSpan whose onClick does nothing.
 * joinWithRanges builds the text and the title ranges in a single pass, and buildSpans then
 * applies those ranges along with black color spans after each title.
 */
package com.taobao.newxp.view.text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.controller.ExchangeDataService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SpanBuilder {

	ExchangeDataService dataService;

	public SpanBuilder(ExchangeDataService dataService) {
		this.dataService = dataService;
	}

	// joins the titles with the separator and records each title's range
	private String joinWithRanges(List promoters, String separator,
			SpanRange[] ranges) {
		// Example: titles "ab" and "cde" give "ab | cde" with ranges [0,2) and [5,8). currentIndex
		// moves past a separator even after the last title, but that value is never used.
		StringBuilder sb = new StringBuilder();

		int max = promoters == null ? 0 : promoters.size();
		int currentIndex = 0;
		int rangeIndex = 0;
		for (int i = 0; i < max; i++) {
			Promoter p = (Promoter) promoters.get(i);
			int start = currentIndex;
			int end = currentIndex + p.title.length();
			currentIndex = end + separator.length();
			sb.append(p.title);

			if (i < max - 1)
				sb.append(separator);

			// Writes at most ranges.length entries; buildSpans sizes the array to the list, so
			// every title gets one.
			if (ranges != null && rangeIndex < ranges.length)
				ranges[rangeIndex++] =
						new SpanRange(this, start, end).addSpan(new ClickableSpan() {
							@Override
							public void onClick(View widget) {
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								ds.setColor(0xffff0000);
								ds.setUnderlineText(false);
							}
						});
		}

		return sb.toString();
	}

	/**
	 * A fresh span list on each call, because setting a span object that is already attached moves
	 * it instead of adding a second copy.
	 */
	private Collection defaultSpans() {
		List spans = new ArrayList();
		spans.add(new ForegroundColorSpan(0xff000000));
		return spans;
	}

	/**
	 * Each channel is drawn from 0 to 255 with alpha fixed at 255, so the color is always opaque.
	 */
	final int randomColor() {
		return Color.argb(255, (int) (Math.random() * 256),
				(int) (Math.random() * 256), (int) (Math.random() * 256));
	}

	/**
	 * Returns null for a null or empty list, the same as an empty result.
	 */
	public SpannableString buildSpans(List promoters) {
		if (promoters == null || promoters.size() == 0)
			return null;

		SpanRange[] ranges = new SpanRange[promoters.size()];
		String string = joinWithRanges(promoters, SEPARATOR, ranges);

		SpannableString spannable = new SpannableString(string);
		for (SpanRange range : ranges) {
			// apply range if exists
			for (Object span : range.spans)
				spannable.setSpan(span, range.start, range.end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// skip one char for delim
			int ds = range.end + 1;

			// Example: in "ab | cde" the first range ends at 2, so ds is 3 and de is 6, and 6 < 8
			// so the black span is set. The last range ends at 8, giving de 12, so nothing is set
			// after it.
			int de = ds + SEPARATOR.length();
			if (de < spannable.length())
				for (Object s : defaultSpans())
					spannable.setSpan(s, ds, de, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		return spannable;
	}

	private static final String SEPARATOR = " | ";
}
