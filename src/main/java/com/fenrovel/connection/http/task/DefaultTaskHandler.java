/*
 * Runs one HTTP exchange described by an HttpResponseParser: the parser builds the request from
 * the shared client's parameters, the client executes it, and the parser turns the response into
 * the returned object.
 */
package com.fenrovel.connection.http.task;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.HttpResponseParser;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import org.apache.http.client.HttpClient;

public class DefaultTaskHandler
  implements TaskHandler
{
  private Logger log = LoggerFactory.getLogger(DefaultTaskHandler.class);

  @Override
  public final Object execute(HttpResponseParser parser)
  {
    HttpClient client = ProviderRegistry.getStatus().getHttpClient();
    // Without a shared client no request is made, and null is returned instead of an exception
    // being thrown.
    if (ProviderRegistry.getStatus().getHttpClient() == null) {
      this.log.error("DefaultTaskHandler ProviderFactory.getStatusProvider().getHttpClient() == null");
      return null;
    }
    try {
      return parser.handleResponse(client.execute(parser.createRequest(client.getParams())));
    } catch (Exception e) {
      // Because rethrow always throws, this throw statement only satisfies the compiler; the
      // original exception leaves execute unchanged.
      throw DefaultTaskHandler.<RuntimeException>rethrow(e);
    }
  }

  // Passes checked exceptions on unchanged without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
