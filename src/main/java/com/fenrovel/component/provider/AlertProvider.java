package com.fenrovel.component.provider;

import android.app.Activity;

import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.ToggleControl;

/**
 * The app's alert and loading dialogs (module alert).
 */
public interface AlertProvider extends IModuleProvider {

    ToggleControl show(int alertId, StringPrefs alertBundle, boolean isBlock, Startable listener);

    LoadingDialog showLoading(Activity activity, Startable listener);

    StringPrefs newAlertBundle();

    Activity getActivity();

    void dismiss();

    void setActivity(Activity activity);

    NetworkTask createDialogController(Activity context);
}
