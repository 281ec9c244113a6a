package com.fenrovel.component.provider.abs;

import com.fenrovel.component.provider.impl.TaskLifecycle;

/**
 * A TaskLifecycle that does nothing, so a subclass overrides only the outcomes it needs.
 */
public abstract class TaskLifecycleAdapter implements TaskLifecycle {

	@Override
	public void onSuccess() {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete() {
	}
}
