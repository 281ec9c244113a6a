package com.fenrovel.component.provider.impl;

import com.fenrovel.xml.protocol.IProtocolCallBack;

/**
 * Updates the account of a user id from the server; the outcome arrives through the IProtocolCallBack.
 */
public abstract interface ProtocolRequester
{
  public abstract void updateUserAccount(String paramString, IProtocolCallBack paramIProtocolCallBack);
}
