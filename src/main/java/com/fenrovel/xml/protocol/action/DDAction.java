/*
 * Base for every action here; it fixes an immutable type code that each writeToParcel writes first
 * so DDActionCreator can dispatch on it.
 */
package com.fenrovel.xml.protocol.action;

import com.selrorix.plugin.card.impl.action.IAction;

abstract class DDAction implements IAction {
    private final int type;

    protected DDAction(final int i) {
        this.type = i;
    }

    public int describeContents() {
        return 0;
    }

    public int getType() {
        return this.type;
    }
}
