/*
 * Rebuilds an OperatingStartTask from the Bundle written by its getTaskData, returning null when
 * no Bundle is given.
 */
package com.fenrovel.component.timing;

import android.os.Bundle;

import com.fenrovel.component.provider.ITimingNetworkProvider.TRIGGER_TYPE;
import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class OperatingStartTaskCreator extends AbstractEmptyCallback {

	@Override
	public final ISelrorixTask createTask(final Bundle data) {

		if (data != null) {
			// A missing type key gives null, and valueOf then throws NullPointerException.
			final TRIGGER_TYPE type = TRIGGER_TYPE.valueOf(data
					.getString("type"));
			final OperatingStartTask task = new OperatingStartTask(type);
			return task;
		}

		return null;
	}

}
