package com.fenrovel.xml.protocol;

/**
 * Parameters of a service call made through the server provider.
 */
public interface IServiceParameters {
}
