/*
 * Callback that receives the entered password string once number entry is complete.
 */
package com.fenrovel.ui.view;

public interface NumberCompleteListener {

    void onComplete(String numberPassword);
}
