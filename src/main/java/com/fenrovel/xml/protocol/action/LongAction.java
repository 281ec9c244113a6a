/*
 * Stores a long as text and writes the parsed number after its type code 1, so the parcel never
 * holds the text itself.
 */
package com.fenrovel.xml.protocol.action;

import android.os.Parcel;

import com.selrorix.plugin.card.impl.action.ILongAction;

class LongAction extends StringAction implements ILongAction {
    public LongAction(final long n) {
        this(String.valueOf(n));
    }

    public LongAction(final Long n) {
        this(n.longValue());
    }

    public LongAction(final String s) {
        super(1, s);
    }

    private long parseLong(final String s, final long n) {
        long long1 = n;
        try {
            // Text such as "1e3" or "" is rejected by Long.parseLong and leaves long1 at the
            // fallback -1 passed by getLongValue.
            long1 = Long.parseLong(s);
            return long1;
        } catch (NumberFormatException ex) {
            return long1;
        }
    }

    public long getLongValue() {
        return this.parseLong(this.getValue(), -1L);
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.getType());
        parcel.writeLong(this.getLongValue());
    }
}
