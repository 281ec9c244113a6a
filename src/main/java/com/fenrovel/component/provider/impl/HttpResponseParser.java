/*
 * Pairs building an HttpUriRequest from HttpParams with turning the resulting HttpResponse into an
 * Object, which may throw IOException.
 */
package com.fenrovel.component.provider.impl;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpParams;

public abstract interface HttpResponseParser
{
  public abstract HttpUriRequest createRequest(HttpParams paramHttpParams);

  public abstract Object handleResponse(HttpResponse paramHttpResponse) throws IOException;
}
