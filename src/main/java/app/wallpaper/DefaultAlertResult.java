package app.wallpaper;

import com.fenrovel.component.provider.impl.ToggleControl;

public final class DefaultAlertResult implements ToggleControl {
    private int resultCode;
    private int flags;
    private boolean cancelled;

    public DefaultAlertResult() {
        super();
    }

    @Override
    public final void setFlags(final int flags) {
        this.flags = flags;
    }

    @Override
    public final void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public final boolean isSuccess() {
        // Only bit 0 of flags decides success, and cancelled plays no part. For example, flags 3
        // is success and flags 2 is not.
        return (this.flags & 1) > 0;
    }

    public final void setResultCode(final int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public final String toString() {
        return String.format("ERROR ALERT RESULT", Integer.valueOf(this.resultCode),
			Integer.valueOf(this.flags));
    }
}
