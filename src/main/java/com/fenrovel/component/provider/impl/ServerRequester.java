package com.fenrovel.component.provider.impl;

import com.fenrovel.xml.protocol.IProtocolCallBack;

/**
 * Sends server requests in several forms and cancels them by String.
 */
public abstract interface ServerRequester
{
  public abstract void cancel(String paramString);

  public abstract void request(int paramInt1, int paramInt2, IProtocolCallBack paramIProtocolCallBack);

  /**
   * This overload returns an int instead of taking a callback.
   */
  public abstract int request(String paramString1, String paramString2, int paramInt);

  public abstract void request(String paramString, IProtocolCallBack paramIProtocolCallBack);

  public abstract void request(String paramString, boolean paramBoolean, IProtocolCallBack paramIProtocolCallBack);
}
