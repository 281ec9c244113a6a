/*
 * Parcelable value node of the action protocol; getType reports which kind it is and
 * getStringValue gives a string form.
 */
package com.selrorix.plugin.card.impl.action;

import android.os.Parcelable;

public interface IAction extends Parcelable{
	/**
	 * Shared creator for unparceling actions. PluginEvent.Stub reads incoming actions through it.
	 */
	public static final Parcelable.Creator CREATOR = new ActionCreator();
	
	/**
	 * Kind codes for getType, numbered 0 to 8.
	 */
	public static final int STRING = 0;
	public static final int LONG = 1;
	public static final int INTEGER = 2;
	public static final int DOUBLE = 3;
	public static final int BOOLEAN = 4;
	public static final int ARRAY = 5;
	public static final int MAP = 6;
	public static final int UNDEFINE = 7;
	public static final int NULL = 8;

	public int getType();
	
	public String getStringValue();
	
}
