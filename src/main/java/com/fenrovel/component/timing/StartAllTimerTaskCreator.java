/*
 * Creates a fresh StartAllTimerTask for the task service, ignoring the Bundle because that task
 * carries no data.
 */
package com.fenrovel.component.timing;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class StartAllTimerTaskCreator extends AbstractEmptyCallback {

	@Override
	public final ISelrorixTask createTask(final Bundle data) {

		return new StartAllTimerTask();
	}

}
