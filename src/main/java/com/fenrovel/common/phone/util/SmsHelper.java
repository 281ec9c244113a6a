package com.fenrovel.common.phone.util;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens the phone's messaging app.
 */
public class SmsHelper {

    public static Intent createSmsIntent(Context context) {
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
