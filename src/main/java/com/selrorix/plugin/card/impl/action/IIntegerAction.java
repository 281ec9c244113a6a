/*
 * Action carrying an int, also readable as a String via getValue.
 */
package com.selrorix.plugin.card.impl.action;

public interface IIntegerAction extends IStringAction{
	public int getIntValue();
}
