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
    public final void setResult(final int flags) {
        this.flags = flags;
    }

    @Override
    public final void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public final boolean isConfirmed() {
        // Only bit 0 of flags (the positive button, 1) confirms, and cancelled plays no part. For
        // example, flags 3 confirms and flags 2 does not.
        return (this.flags & 1) > 0;
    }

    public final void setAlertId(final int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public final String toString() {
        return String.format("ERROR ALERT RESULT", Integer.valueOf(this.resultCode),
			Integer.valueOf(this.flags));
    }
}
