/*
 * Marks an undefined value with type code 7 and the text "undefine"; only the code is parcelled,
 * and the reader recreates the same text.
 */
package com.fenrovel.xml.protocol.action;

import android.os.Parcel;

import com.selrorix.plugin.card.impl.action.IUndefineAction;

class UndefineAction extends StringAction implements IUndefineAction {
    public UndefineAction() {
        super(7, "undefine");
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.getType());
    }
}
