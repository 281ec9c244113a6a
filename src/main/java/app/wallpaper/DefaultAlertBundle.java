/*
 * Plain StringPrefs implementation that stores alert dialog settings: each setter writes a private
 * field that the matching getter returns, and button texts go into a lazily created SparseArray
 * keyed by int. Several getters read fields under other names, so the pairs are setId/getId via
 * errorCode, setButtonType/getButtonType via count, setSubtitle/getSubtitle via message, and
 * prepare/isCompact via dismissed. No setter checks its input.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

import com.fenrovel.component.provider.impl.StringPrefs;

public final class DefaultAlertBundle implements StringPrefs {
    /**
     * Returned by getId and written only by setId.
     */
    private int errorCode;
    private String title;
    private String message;
    private String[] args;
    private String source;
    /**
     * Button type value; setButtonType stores it and toString prints it last.
     */
    private int count;
    private boolean cancelable;
    private int state;
    /**
     * Raw SparseArray whose values are the Strings from setButtonText; getButtonText casts them
     * back.
     */
    private SparseArray extras;
    private boolean retryable;
    private String hint;
    private String detail;
    private int priority;
    private boolean active;
    private View view;
    private boolean ready;
    /**
     * Becomes true once prepare() runs and is never reset; isCompact reports it.
     */
    private boolean dismissed;
    private BaseAdapter adapter;

    /**
     * Sets ready, dismissed and adapter to their default values explicitly, so a new bundle
     * reports not centered, not compact and no list adapter.
     */
    public DefaultAlertBundle() {
        ready = false;
        dismissed = false;
        adapter = null;
    }

    @Override
    public final int getId() {
        return this.errorCode;
    }

    @Override
    public final void setButtonType(final int count) {
        this.count = count;
    }

    @Override
    public final void setButtonText(final int key, final String value) {
        // The map is created on the first put, so a bundle without button texts allocates none.
        if(this.extras == null) {
            this.extras = new SparseArray(3);
        }

        // A second put with the same key replaces the earlier text.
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
    public final void setContentLines(final String ... values) {
        // Copies into a fresh array, so later writes to the caller's array don't reach the bundle;
        // calling with no arguments stores an empty array, not null.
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
    public final String getButtonText(final int key) {
        // Returns null both when no button text was ever set and when this key is absent.
        return this.extras == null ? null : (String) this.extras.get(key);
    }

    @Override
    public final void setSubtitle(final String message) {
        this.message = message;
    }

    @Override
    public final int getButtonType() {
        return this.count;
    }

    public final void setId(final int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final void setTag(final String source) {
        this.source = source;
    }

    @Override
    public final int getWidthMode() {
        return this.state;
    }

    @Override
    public final String getSubtitle() {
        return this.message;
    }

    @Override
    public final String[] getContentLines() {
        // Returns the stored array itself, so a caller that edits it changes the bundle.
        return this.args == null ? null : this.args;
    }

    @Override
    public final void prepare() {
        // The only place dismissed changes; from here on isCompact returns true.
        this.dismissed = true;
    }

    @Override
    public final boolean isCompact() {
        return this.dismissed;
    }

    @Override
    public final BaseAdapter getListAdapter() {
        return this.adapter;
    }

    @Override
    public final boolean isCentered() {
        return this.ready;
    }

    @Override
    public final boolean isCancelable() {
        return this.cancelable;
    }

    @Override
    public final boolean hasCheckbox() {
        return this.retryable;
    }

    @Override
    public final String getImageUrl() {
        return this.hint;
    }

    @Override
    public final String getJsonText() {
        return this.detail;
    }

    @Override
    public final int getButtonFlags() {
        return this.priority;
    }

    @Override
    public final boolean isSystemWindow() {
        return this.active;
    }

    @Override
    public final View getCustomView() {
        return this.view;
    }

    public final void setSystemWindow() {
        // One-way flag: the alert is shown as a system window over other apps.
        this.active = true;
    }

    @Override
    @SuppressLint(value = {"DefaultLocale"})
    public final String toString() {
        // Fields appear in the order errorCode, title, content lines, button type, separated by
        // colons after the "ERROR ALERT" prefix.
        return String.format("ERROR ALERT:%d:%s:%s:%d", Integer.valueOf(this.errorCode),
			this.title, this.args, Integer.valueOf(this.count));
    }
}
