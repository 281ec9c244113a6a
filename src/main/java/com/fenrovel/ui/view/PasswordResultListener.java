/*
 * Receives true when the completed entry passed verification and false when it did not.
 */
package com.fenrovel.ui.view;

public interface PasswordResultListener {

    void onResult(boolean correct);

}
