/*
 * Package-private holder that groups a Handler, a StringPrefs bundle, a ToggleControl result and a
 * Startable listener for one AlertDialogProvider; only owner is set on construction, and the rest
 * stay null until assigned.
 */
package app.wallpaper;

import android.os.Handler;

import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.ToggleControl;

final class AlertMessageHolder {
    Handler handler;
    StringPrefs bundle;
    ToggleControl result;
    Startable listener;
    final AlertDialogProvider owner;

    AlertMessageHolder(AlertDialogProvider owner) {
        this(owner, (byte) 0);
    }

    private AlertMessageHolder(AlertDialogProvider owner, byte unused) {
        this.owner = owner;
    }
}
