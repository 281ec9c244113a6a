/*
 * Marks an explicit null with type code 8; its text value is empty and only the type code is
 * parcelled.
 */
package com.fenrovel.xml.protocol.action;

import android.os.Parcel;

import com.selrorix.plugin.card.impl.action.INullAction;

class NullAction extends StringAction implements INullAction {
    public NullAction() {
        super(8);
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.getType());
    }
}
