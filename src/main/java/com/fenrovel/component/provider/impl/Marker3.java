package com.fenrovel.component.provider.impl;

/**
 * Declares no methods; it is used as the listener type in ConfigStore.
 */
public abstract interface Marker3
{
}
