/*
 * HTTP helper built on Apache HttpClient types: download to a target String, fetch text or bytes,
 * build a URL from a base and a parameter list, and post bytes plainly or as multipart, returning
 * an HttpResponse.
 */
package com.fenrovel.component.provider.impl;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;

public abstract interface HttpClientWrapper
{
  public abstract boolean downloadFile(String paramString1, String paramString2);

  /**
   * getString and post declare IOException; getBytes, downloadFile, buildUrl and postMultipart
   * declare no checked exception.
   */
  public abstract String getString(String paramString) throws IOException;

  public abstract String buildUrl(String paramString, List paramList);

  public abstract byte[] getBytes(String paramString);

  public abstract HttpResponse postMultipart(String paramString1, byte[] paramArrayOfByte, String paramString2, List paramList);

  public abstract HttpResponse post(String paramString, byte[] paramArrayOfByte, List paramList) throws IOException;
}
