/*
 * Holds a one-shot pending flag. consumeFlag clears it and asks ShortcutHandler to install a
 * shortcut, but only when the flag was set.
 */
package com.fenrovel.livewallpaper.util;

import com.fenrovel.component.shortcut.ShortcutHandler;

public final class PendingRefreshFlag {
    private Boolean flag = false;

    public final void consumeFlag() {
        if (this.flag) {
            this.flag = false;
            ShortcutHandler.getInstance().installShortcut();
        }
    }

    public final void setFlag(Boolean pending) {
        this.flag = pending;
    }
}
