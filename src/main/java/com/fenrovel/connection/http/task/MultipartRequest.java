/*
 * Describes a single multipart POST for DefaultTaskHandler: the constructor stores the target,
 * part name, bytes and extra headers, createRequest builds the request from them, and
 * handleResponse hands the raw HttpResponse back unchanged.
 */
package com.fenrovel.connection.http.task;

import com.fenrovel.component.provider.impl.HttpResponseParser;
import com.fenrovel.component.provider.tools.NameValuePairImpl;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.params.HttpParams;

public final class MultipartRequest
  implements HttpResponseParser
{
  private String partName = null;
  private String url = null;
  private byte[] data = null;
  /**
   * Raw list; createRequest reads each element as a NameValuePairImpl, so elements of any other
   * type raise a ClassCastException there.
   */
  private List headers = null;

  public MultipartRequest(String url, String partName, byte[] data, List headers)
  {
    this.partName = partName;
    this.url = url;
    this.data = data;
    this.headers = headers;
  }

  @Override
  public final Object handleResponse(HttpResponse response)
  {
    return response;
  }

  @Override
  public final HttpUriRequest createRequest(HttpParams params)
  {
    HttpPost post = new HttpPost(this.url);
    MultipartEntity entity = new MultipartEntity();
    // The part name doubles as the file name of the byte-array body, so one string labels both.
    entity.addPart(this.partName, new ByteArrayBody(this.data, this.partName));
    post.setEntity(entity);
    // A null or empty header list adds nothing, and the request then carries only the multipart
    // entity.
    if ((this.headers != null) && (this.headers.size() > 0)) {
      for (NameValuePairImpl header : (List<NameValuePairImpl>) this.headers) {
        post.addHeader(header.getName(), header.getValue());
      }
    }
    return post;
  }
}
