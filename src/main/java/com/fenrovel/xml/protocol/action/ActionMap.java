/*
 * Keeps string-keyed actions in a hash map and offers typed getters that fall back to a caller
 * default when a key is missing or holds an unsuitable action. Values come in through put, which
 * turns null into a NullAction. They leave through writeToParcel as type code 6, the entry count,
 * then each key followed by its action, and DDActionCreator rebuilds the map with the same put
 * calls.
 */
package com.fenrovel.xml.protocol.action;

import android.os.Parcel;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.card.impl.action.IBooleanAction;
import com.selrorix.plugin.card.impl.action.IDoubleAction;
import com.selrorix.plugin.card.impl.action.IIntegerAction;
import com.selrorix.plugin.card.impl.action.ILongAction;
import com.selrorix.plugin.card.impl.action.IStringAction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class ActionMap extends DDAction implements IActionMap {
    private Map map;
    public static final String KEY_ACTION = "action";
    public static final String KEY_EVENT = "event";

    public ActionMap() {
        super(6);
        this.map = new HashMap();
    }

    public String getAction() {
        final IAction action = this.getValueByKey("action");
        return action != null ? action.getStringValue() : null;
    }

    @Override
    public IActionMap getActionMap(final String key) {
        // Returns null for a missing key; a key holding any other kind of action fails the cast
        // with ClassCastException, so callers must know the key holds a map.
        return (IActionMap) this.getValueByKey(key);
    }

    public boolean getBoolean(final String key, final boolean def) {
        final IAction valueByKey = this.getValueByKey(key);
        boolean booleanValue;
        if (valueByKey != null) {
            if (valueByKey instanceof IBooleanAction) {
                booleanValue = ((IBooleanAction) valueByKey).getBooleanValue();
            } else if (valueByKey instanceof IStringAction) {
                // Text counts as true only when it equals "true" ignoring case, so "yes" or "1"
                // give false rather than def.
                booleanValue = Boolean.parseBoolean(((IStringAction) valueByKey).getValue());
            } else {
                booleanValue = def;
            }
        } else {
            booleanValue = def;
        }
        return booleanValue;
    }

    public double getDouble(final String key, final double def) {
        final IAction value = this.getValueByKey(key);
        double n2;
        if (value != null) {
            if (value instanceof IDoubleAction) {
                n2 = ((IDoubleAction) value).getDoubleValue();
            } else if (value instanceof IStringAction) {
                // Parsing goes through DoubleAction, so unparsable text gives -1.0 instead of def.
                n2 = new DoubleAction(value.getStringValue()).getDoubleValue();
            } else {
                n2 = def;
            }
        } else {
            n2 = def;
        }
        return n2;
    }

    public String getEvent() {
        final IAction action = this.getValueByKey("event");
        return action != null ? action.getStringValue() : null;
    }

    public int getInt(final String s, final int n) {
        final IAction value = this.getValueByKey(s);
        int n2;
        if (value != null) {
            if (value instanceof IIntegerAction) {
                n2 = ((IIntegerAction) value).getIntValue();
            } else if (value instanceof IStringAction) {
                // Unparsable text gives -1 from IntegerAction rather than n: "12" gives 12, while
                // "12.5" gives -1.
                n2 = new IntegerAction(value.getStringValue()).getIntValue();
            } else if (value instanceof IDoubleAction) {
                // Narrowing casts: a double keeps only its integer part (7.9 becomes 7) and a long
                // keeps its low 32 bits.
                n2 = (int) ((IDoubleAction) value).getDoubleValue();
            } else if (value instanceof ILongAction) {
                n2 = (int) ((ILongAction) value).getLongValue();
            } else {
                n2 = n;
            }
        } else {
            n2 = n;
        }
        return n2;
    }

    public String[] getKeys() {
        final Set keySet = this.map.keySet();
        // Key order follows HashMap iteration, not insertion order.
        return (String[]) keySet.toArray(new String[0]);
    }

    public long getLong(final String key, final long def) {
        final IAction value = this.getValueByKey(key);
        long longValue;
        if (value != null) {
            if (value instanceof ILongAction) {
                longValue = ((ILongAction) value).getLongValue();
            } else if (value instanceof IStringAction) {
                // Unparsable text gives -1 from LongAction rather than def.
                longValue = new LongAction(value.getStringValue()).getLongValue();
            } else if (value instanceof IIntegerAction) {
                longValue = ((IIntegerAction) value).getIntValue();
            } else if (value instanceof IDoubleAction) {
                longValue = (long) ((IDoubleAction) value).getDoubleValue();
            } else {
                longValue = def;
            }
        } else {
            longValue = def;
        }
        return longValue;
    }

    public String getString(final String s, final String s2) {
        final IAction value = this.getValueByKey(s);
        String value2;
        // Any StringAction subclass passes this check, so an IntegerAction built from 5 returns
        // "5", a NullAction returns "" and an UndefineAction returns "undefine".
        if ((value != null) && (value instanceof IStringAction)) {
            value2 = ((IStringAction) value).getValue();
        } else {
            value2 = s2;
        }
        return value2;
    }

    public String getStringValue() {
        return this.map.toString();
    }

    public IAction getValueByKey(final String key) {
        return (IAction) this.map.get(key);
    }

    public IAction[] getValues() {
        return (IAction[]) this.map.values().toArray(new IAction[0]);
    }

    /**
     * A null value is stored as a NullAction, so getValueByKey returns that object rather than
     * null, and the key still appears in getKeys and in the parcel count.
     */
    public void put(final String key, final IAction value) {
        IAction nullAction = value;
        if (value == null) {
            nullAction = new NullAction();
        }
        this.map.put(key, nullAction);
    }

    public void setAction(final String s) {
        this.put("action", new StringAction(s));
    }

    public void setEvent(final String s) {
        // Only the first event is kept: a later call is ignored once the key holds anything,
        // including a NullAction stored by put(key, null).
        if (this.getValueByKey("event") == null) {
            this.put("event", new StringAction(s));
        }
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.getType());
        parcel.writeInt(this.map.size());
        // Each key is written before its value so the reader can pair them; entry order does not
        // matter because the reader puts them into a new map.
        for (final Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
            parcel.writeString((String) entry.getKey());
            ((IAction) entry.getValue()).writeToParcel(parcel, flags);
        }
    }
}
