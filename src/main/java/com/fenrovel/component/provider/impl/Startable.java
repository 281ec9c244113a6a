package com.fenrovel.component.provider.impl;

/**
 * Has two start overloads; the second takes an int.
 */
public abstract interface Startable
{
	public abstract void start();

	public abstract void start(int paramInt);
}
