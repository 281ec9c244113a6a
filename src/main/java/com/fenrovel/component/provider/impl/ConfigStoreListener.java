package com.fenrovel.component.provider.impl;

/**
 * Declares no methods; it is used as the listener type in ConfigStore (setListener).
 */
public abstract interface ConfigStoreListener
{
}
