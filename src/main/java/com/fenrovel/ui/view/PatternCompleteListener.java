/*
 * Callback that receives the string produced once a pattern entry is complete.
 */
package com.fenrovel.ui.view;

public interface PatternCompleteListener {

    void onComplete(String numberPassword);
}
