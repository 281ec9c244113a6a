/*
 * Plain text action with type code 0, and the base class for the typed actions, which keep their
 * data in the same text value.
 */
package com.fenrovel.xml.protocol.action;

import android.os.Parcel;

import com.selrorix.plugin.card.impl.action.IStringAction;

class StringAction extends DDAction implements IStringAction {
    private String value;

    public StringAction() {
        this(null);
    }

    protected StringAction(final int n) {
        this(n, null);
    }

    protected StringAction(final int n, final String value) {
        super(n);
        String str;
        // A null argument becomes "", so getValue right after construction is never null; setValue
        // does not apply this rule.
        if (value == null) {
            str = "";
        } else {
            str = value;
        }
        this.value = str;
    }

    public StringAction(final String s) {
        this(0, s);
    }

    public String getStringValue() {
        return this.value;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * Writes the raw text after the type code; subclasses override this to write their parsed
     * form.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.getType());
        parcel.writeString(this.value);
    }
}
