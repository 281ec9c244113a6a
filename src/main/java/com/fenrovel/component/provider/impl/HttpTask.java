package com.fenrovel.component.provider.impl;

/**
 * One HTTP request as HttpClientImpl's tasks name it; its members are those of HttpResponseParser.
 */
public interface HttpTask extends HttpResponseParser {
}
