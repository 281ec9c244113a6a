/*
 * Stores a double as text and converts it on demand; the parcel carries the parsed number, so text
 * that does not parse is sent as -1.0 and comes back that way.
 */
package com.fenrovel.xml.protocol.action;

import android.os.Parcel;

import com.selrorix.plugin.card.impl.action.IDoubleAction;

class DoubleAction extends StringAction implements IDoubleAction {
    public DoubleAction(final double n) {
        this(String.valueOf(n));
    }

    public DoubleAction(final Double n) {
        this(n.doubleValue());
    }

    public DoubleAction(final String s) {
        super(3, s);
    }

    /**
     * Returns n when the text is not a number, so "abc" gives -1.0 from getDoubleValue.
     */
    private double parseDouble(final String s, final double n) {
        double double1 = n;
        try {
            double1 = Double.parseDouble(s);
            return double1;
        } catch (NumberFormatException ex) {
            return double1;
        }
    }

    public double getDoubleValue() {
        return this.parseDouble(this.getValue(), -1.0);
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.getType());
        parcel.writeDouble(this.getDoubleValue());
    }
}
