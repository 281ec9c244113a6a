package com.fenrovel.component.provider.impl;

/**
 * Adds onDismiss, told whenever the alert closes, to Startable's two callbacks.
 */
public abstract interface Stoppable extends Startable
{
	public abstract void onDismiss();
}
