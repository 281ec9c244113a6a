package com.selrorix.homepage.impl;

import android.os.Parcelable;

/**
 * Passed in a Bundle to a password screen and called once the user has passed it.
 */
public interface PasswordLandCallback extends Parcelable {
    void onLandscape();
}
