/*
 * Declares what a front module provider must offer on top of IModuleProvider: a Compressor, an
 * HttpClientWrapper, front services looked up by FrontType plus a string, a front key and current
 * front name, and a release hook. It also declares ways to call or start a service from
 * IServiceParameters and to send an AbstractSimpleProtocol with an IProtocolCallBack.
 */
package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.component.provider.impl.Compressor;
import com.fenrovel.component.provider.impl.HttpClientWrapper;
import com.fenrovel.component.provider.impl.IFrontService;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.IServiceParameters;

public abstract interface IFrontProvider extends IModuleProvider
{
  public abstract Compressor getProcessor();

  public abstract String getFrontKey();

  public abstract void release();

  public abstract String getCurrentFront();

  public abstract IFrontService getFrontService(IFrontService.FrontType paramFrontType, String paramString);

  public abstract HttpClientWrapper getFrontServiceImpl();

  public abstract Object callService(IServiceParameters paramIServiceParameters);

  /**
   * Unlike sendProtocolAsync, this returns an Object and takes an extra long argument.
   */
  public abstract Object sendProtocol(AbstractSimpleProtocol paramAbstractSimpleProtocol, IProtocolCallBack paramIProtocolCallBack, long paramLong);

  public abstract void sendProtocolAsync(AbstractSimpleProtocol paramAbstractSimpleProtocol, IProtocolCallBack paramIProtocolCallBack);

  public abstract Object requestProtocol(AbstractSimpleProtocol paramAbstractSimpleProtocol, IProtocolCallBack paramIProtocolCallBack);

  public abstract void startService(IServiceParameters paramIServiceParameters);
}
