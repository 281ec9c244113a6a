/*
 * Stores a boolean as its text "true" or "false" and sends it as a one-element boolean array,
 * which DDActionCreator reads back into a matching one-element array.
 */
package com.fenrovel.xml.protocol.action;

import android.os.Parcel;

import com.selrorix.plugin.card.impl.action.IBooleanAction;

class BooleanAction extends StringAction implements IBooleanAction {
    public BooleanAction(final Boolean b) {
        this(b.booleanValue());
    }

    public BooleanAction(final String s) {
        super(4, s);
    }

    public BooleanAction(final boolean b) {
        this(String.valueOf(b));
    }

    public boolean getBooleanValue() {
        return Boolean.parseBoolean(this.getValue());
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.getType());
        parcel.writeBooleanArray(new boolean[]{this.getBooleanValue()});
    }
}
