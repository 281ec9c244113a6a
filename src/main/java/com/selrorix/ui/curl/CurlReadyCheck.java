/*
 * Declares one boolean query, isReady, for implementers to answer.
 */
package com.selrorix.ui.curl;

public interface CurlReadyCheck {
    boolean isReady();
}
