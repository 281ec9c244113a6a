package com.fenrovel.component.provider.impl;

/**
 * Listens to an alert or loading dialog: told when it is cancelled (or a loading dialog times
 * out) and which button closed it.
 */
public abstract interface Startable
{
	public abstract void onCancel();

	public abstract void onButtonClick(int paramInt);
}
