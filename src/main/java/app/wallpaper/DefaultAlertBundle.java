package app.wallpaper;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

import com.fenrovel.component.provider.impl.StringPrefs;

/**
 * Mutable alert data. Getters return the last value set, and fields never set keep the Java
 * defaults of null, 0 and false.
 */
public final class DefaultAlertBundle implements StringPrefs {
    private int errorCode;
    private String title;
    private String message;
    private String[] args;
    private String source;
    private int count;
    private boolean cancelable;
    private int state;
    private SparseArray extras;
    private boolean retryable;
    private String hint;
    private String detail;
    private int priority;
    private boolean active;
    private View view;
    private boolean ready;
    private boolean dismissed;
    private BaseAdapter adapter;

    public DefaultAlertBundle() {
        ready = false;
        dismissed = false;
        adapter = null;
    }

    @Override
    public final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final void setCount(final int count) {
        this.count = count;
    }

    @Override
    public final void setExtra(final int key, final String value) {
        // The map is created on the first put, so a bundle without extras allocates none.
        if(this.extras == null) {
            this.extras = new SparseArray(3);
        }

        this.extras.put(key, value);
    }

    @Override
    public final void setView(final View view) {
        this.view = view;
    }

    @Override
    public final void setAdapter(final BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public final void setCancelable(final boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public final void setArgs(final String ... values) {
        // Copies the elements, so later changes to the caller's array do not reach the bundle. A
        // null array throws NullPointerException.
        this.args = new String[values.length];
        for(int i = 0; i < values.length; ++i) {
            this.args[i] = values[i];
        }
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getExtra(final int key) {
        // Returns null both when no extra was ever set and when this key is absent.
        return this.extras == null ? null : (String) this.extras.get(key);
    }

    @Override
    public final void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    public final void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final void setSource(final String source) {
        this.source = source;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final String[] getArgs() {
        return this.args == null ? null : this.args;
    }

    @Override
    public final void dismiss() {
        // One-way flag. Nothing in this class clears it.
        this.dismissed = true;
    }

    @Override
    public final boolean isDismissed() {
        return this.dismissed;
    }

    @Override
    public final BaseAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public final boolean isReady() {
        return this.ready;
    }

    @Override
    public final boolean isCancelable() {
        return this.cancelable;
    }

    @Override
    public final boolean isRetryable() {
        return this.retryable;
    }

    @Override
    public final String getHint() {
        return this.hint;
    }

    @Override
    public final String getDetail() {
        return this.detail;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final View getView() {
        return this.view;
    }

    public final void markShown() {
        // State starts at 0 and this moves it to 1. No other value is assigned here.
        this.state = 1;
    }

    @Override
    @SuppressLint(value = {"DefaultLocale"})
    public final String toString() {
        // The args array prints as the array object's default string, not its elements.
        return String.format("ERROR ALERT:%d:%s:%s:%d", Integer.valueOf(this.errorCode),
			this.title, this.args, Integer.valueOf(this.count));
    }
}
