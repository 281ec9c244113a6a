/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.selrorix.ui.curl;

public interface CurlObserver {
}
