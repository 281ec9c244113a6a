/*
 * Rebuilds actions from a Parcel by reading a leading type code and dispatching to a reader for
 * that kind. Arrays and maps read a count and then call createFromParcel for each nested element,
 * so nesting of any depth is rebuilt recursively in the order the writers produced it. The helpers
 * expect the type code to be consumed already, so they must only be called from createFromParcel.
 */
package com.fenrovel.xml.protocol.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionArray;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.card.impl.action.IBooleanAction;
import com.selrorix.plugin.card.impl.action.IDoubleAction;
import com.selrorix.plugin.card.impl.action.IIntegerAction;
import com.selrorix.plugin.card.impl.action.ILongAction;
import com.selrorix.plugin.card.impl.action.INullAction;
import com.selrorix.plugin.card.impl.action.IStringAction;
import com.selrorix.plugin.card.impl.action.IUndefineAction;

class DDActionCreator implements Parcelable.Creator<IAction> {
    private IActionArray createActionArrayFromParcel(final Parcel parcel) {
        // Element count written by ActionArray.writeToParcel; each element carries its own type
        // code.
        final int int1 = parcel.readInt();
        final IActionArray actionArray = new ActionArray();
        int n = 0;
        while (true) {
            if (n >= int1) {
                return actionArray;
            }
            actionArray.add(this.createFromParcel(parcel));
            ++n;
        }
    }

    private IActionMap createActionMapFromParcel(final Parcel parcel) {
        final IActionMap map = new ActionMap();
        int n = parcel.readInt();
        int n2 = 0;
        while (true) {
            if (n2 >= n) {
                return map;
            }
            // The key is read before its value, matching ActionMap.writeToParcel; a value that
            // decoded as a NullAction is stored as it is.
            map.put(parcel.readString(), this.createFromParcel(parcel));
            ++n2;
        }
    }

    private IBooleanAction createBooleanAction(final Parcel parcel) {
        boolean b = false;
        // The array length must be 1 to match the single element BooleanAction writes.
        final boolean[] array = {b};
        parcel.readBooleanArray(array);
        b = array[0];
        return new BooleanAction(b);
    }

    private IDoubleAction createDoubleAction(final Parcel parcel) {
        return new DoubleAction(parcel.readDouble());
    }

    private IIntegerAction createIntegerAction(final Parcel parcel) {
        return new IntegerAction(parcel.readInt());
    }

    private ILongAction createLongAction(final Parcel parcel) {
        return new LongAction(parcel.readLong());
    }

    /**
     * Null and undefined actions carry no payload beyond the type code.
     */
    private INullAction createNullAction() {
        return new NullAction();
    }

    private IStringAction createStringAction(final Parcel parcel) {
        return new StringAction(parcel.readString());
    }

    private IUndefineAction createUndefineAction() {
        return new UndefineAction();
    }

    public IAction createFromParcel(Parcel parcel) {
        IAction actionMap = null;

        // Codes must match the constructors: 0 string, 1 long, 2 integer, 3 double, 4 boolean, 5
        // array, 6 map, 7 undefined, 8 null.
        switch (parcel.readInt()) {
            case 0:
                actionMap = this.createStringAction(parcel);
                break;
            case 1:
                actionMap = this.createLongAction(parcel);
                break;
            case 2:
                actionMap = this.createIntegerAction(parcel);
                break;
            case 3:
                actionMap = this.createDoubleAction(parcel);
                break;
            case 4:
                actionMap = this.createBooleanAction(parcel);
                break;
            case 5:
                actionMap = this.createActionArrayFromParcel(parcel);
                break;
            case 6:
                actionMap = this.createActionMapFromParcel(parcel);
                break;
            case 7:
                actionMap = this.createUndefineAction();
                break;
            case 8:
                actionMap = this.createNullAction();
                break;
            default:
                // An unknown code yields a StringAction with an empty value and reads nothing
                // further from the parcel.
                actionMap = new StringAction(null);
        }

        return actionMap;
    }

    @Override
    public IAction[] newArray(int size) {
        // The element type is IAction, so any action, including an array or map action, can be
        // stored in this array.
        return new IAction[size];
    }
}
