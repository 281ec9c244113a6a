/*
 * Holds an ordered list of actions and writes it to a Parcel as type code 5, then the element
 * count, then each element writing itself, which is the layout DDActionCreator reads back one
 * element at a time.
 */
package com.fenrovel.xml.protocol.action;

import android.os.Parcel;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionArray;

import java.util.ArrayList;
import java.util.List;

class ActionArray extends DDAction implements IActionArray {
    private List values;

    public ActionArray() {
        super(5);
        this.values = new ArrayList();
    }

    public void add(final IAction action) {
        this.values.add(action);
    }

    public String getStringValue() {
        return this.values.toString();
    }

    /**
     * Returns null, not an empty array, when no action has been added, so callers must check for
     * null before iterating.
     */
    public IAction[] getValues() {
        if ((this.values != null) && (this.values.size() > 0)) {
            return (IAction[]) this.values.toArray(new IAction[this.values.size()]);
        }
        return null;
    }

    public int size() {
        return this.values.size();
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(getType());
        parcel.writeInt(this.size());
        for (final Object i : this.values) {
            ((IAction) i).writeToParcel(parcel, flags);
        }
    }
}
