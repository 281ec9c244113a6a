/*
 * A half-open [start, end) range of the joined string, together with the spans to put on it; the
 * constructor always adds a random-color ForegroundColorSpan first, ahead of any span added later.
 */
package com.taobao.newxp.view.text;

import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.Collection;

class SpanRange {

	final SpanBuilder owner;
	Collection spans;

	int start;
	int end;

	SpanRange(SpanBuilder owner, int start, int end) {
		this.owner = owner;
		spans = new ArrayList();
		this.start = start;
		this.end = end;
		spans.add(new ForegroundColorSpan(owner.randomColor()));
	}

	/**
	 * Returns this so joinWithRanges can create the range and add its span in one expression.
	 */
	SpanRange addSpan(Object span) {
		this.spans.add(span);
		return this;
	}

}
