package com.fenrovel.component.provider.abs;

import com.fenrovel.component.provider.impl.SelrorixTaskFactory;

/**
 * SelrorixTaskFactory base class that declares nothing of its own.
 */
public abstract class AbstractEmptyCallback implements SelrorixTaskFactory {

}
