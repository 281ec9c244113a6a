/*
 * Stores an int as text, parses it each time getIntValue is called, and writes the parsed number,
 * not the text, to the parcel.
 */
package com.fenrovel.xml.protocol.action;

import android.os.Parcel;

import com.selrorix.plugin.card.impl.action.IIntegerAction;

class IntegerAction extends StringAction implements IIntegerAction {
    public IntegerAction(final int i) {
        this(String.valueOf(i));
    }

    public IntegerAction(final Integer n) {
        this(n.intValue());
    }

    public IntegerAction(final String value) {
        super(2, value);
    }

    private int parseInt(final String nptStr, final int ret) {
        int integer;
        try {
            // Only whole decimal integers in int range parse; "3.0", "" or "3000000000" fall back
            // to ret, which getIntValue sets to -1.
            integer = Integer.parseInt(nptStr);
            return integer;
        } catch (NumberFormatException ex) {
            return ret;
        }

    }

    public int getIntValue() {
        return this.parseInt(this.getValue(), -1);
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.getType());
        parcel.writeInt(this.getIntValue());
    }
}
