package com.fenrovel.component.provider.impl;

/**
 * Adds stop to Startable's two start overloads.
 */
public abstract interface Stoppable extends Startable
{
	public abstract void stop();
}
