package com.fenrovel.component.provider.impl;

import com.fenrovel.xml.protocol.IProtocolCallBack;

/**
 * Sends a request keyed by a String; the outcome arrives through the IProtocolCallBack.
 */
public abstract interface ProtocolRequester
{
  public abstract void request(String paramString, IProtocolCallBack paramIProtocolCallBack);
}
