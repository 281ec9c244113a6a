/*
 * Builds IAction values by reflection, loading their implementation classes by name at runtime.
 * Each static factory goes through createAction, which picks a no-argument or a one-argument
 * constructor and returns null on any failure. As a Parcelable.Creator it hands unparceling to a
 * lazily loaded creator held in proxy, and IAction.CREATOR is an instance of this class.
 */
package com.selrorix.plugin.card.impl.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;

public class ActionCreator implements Parcelable.Creator {
    /**
     * Delegate creator, null until getProxy first loads it successfully.
     */
    private Parcelable.Creator proxy;

    public ActionCreator() {
        proxy = null;
    }

    private static IAction createAction(String className) {
        return createAction(className, null);
    }

    /**
     * Any exception, such as a missing class or constructor, is printed and yields null, so every
     * factory below may return null.
     */
    private static IAction createAction(String className, Object construct) {
        try {
            Class clzz = null;
            IAction action = null;
            clzz = Class.forName(className);
            if(construct == null){
                Constructor<?> ctor = clzz.getDeclaredConstructor();
                // setAccessible lets non-public constructors be called.
                ctor.setAccessible(true);
                action = (IAction) ctor.newInstance();
            }else{
                // The lookup uses the argument's runtime class, which for a boxed primitive is the
                // wrapper: createIntegerAction(5) passes an Integer, so the target class needs a
                // constructor taking Integer, not int.
                Constructor<?> ctor = clzz.getDeclaredConstructor(construct.getClass());
                ctor.setAccessible(true);
                action = (IAction) ctor.newInstance(construct);
            }
            return action;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static IActionArray createActionArray() {
        return (IActionArray) createAction("com.fenrovel.xml.protocol.action.ActionArray");
    }

    public static IActionMap createActionMap() {
        return (IActionMap) createAction("com.fenrovel.xml.protocol.action.ActionMap");
    }

    /**
     * The flag is autoboxed to Boolean before the constructor lookup.
     */
    public static IBooleanAction createBooleanAction(boolean booleanValue) {
        return (IBooleanAction) createAction("com.fenrovel.xml.protocol.action.BooleanAction",booleanValue);
    }

    public static IDoubleAction createDoubleAction(double doubleValue) {
        return (IDoubleAction) createAction("com.fenrovel.xml.protocol.action.DoubleAction",doubleValue);
    }

    public static IIntegerAction createIntegerAction(int intValue) {
        return (IIntegerAction) createAction("com.fenrovel.xml.protocol.action.IntegerAction", intValue);
    }

    public static ILongAction createLongAction(long longValue) {
        return (ILongAction) createAction("com.fenrovel.xml.protocol.action.LongAction", longValue);
    }

    public static INullAction createNullAction() {
        return (INullAction)createAction("com.fenrovel.xml.protocol.action.NullAction");
    }

    public static IStringAction createStringAction(String stringValue) {
        return (IStringAction) createAction("com.fenrovel.xml.protocol.action.StringAction", stringValue);
    }

    public static IUndefineAction createUndefineAction() {
        return (IUndefineAction)createAction("com.fenrovel.xml.protocol.action.UndefineAction");
    }

    private Parcelable.Creator getProxy() {
        // Loads only once; if loading fails the field stays null and the next call tries again.
        if (proxy == null) {
            try {
                Class proxyClass = null;
                proxyClass = Class.forName("com.fenrovel.xml.protocol.action.DDActionCreator");
                Constructor<?> ctor = proxyClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                proxy = (Parcelable.Creator) ctor.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return proxy;
    }

    @Override
    public IAction createFromParcel(Parcel parcel) {
        // Both overrides depend on getProxy having loaded the delegate.
        return (IAction) getProxy().createFromParcel(parcel);
    }

    @Override
    public IAction[] newArray(int size) {
        return (IAction[]) getProxy().newArray(size);
    }

}
