package com.fenrovel.xml.protocol;

/**
 * Marks a request's result as a failure rather than reply data.
 */
public interface IProtocolError {
}
