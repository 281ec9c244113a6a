/*
 * Action carrying a boolean, also readable as a String via getValue.
 */
package com.selrorix.plugin.card.impl.action;

public interface IBooleanAction extends IStringAction{
	public boolean getBooleanValue();
}
