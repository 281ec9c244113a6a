/*
 * Contract for running an HttpResponseParser's request and returning its parsed result.
 */
package com.fenrovel.connection.http.task;

import com.fenrovel.component.provider.impl.HttpResponseParser;

public interface TaskHandler
{
  Object execute(HttpResponseParser parser);
}
