/*
 * Action carrying a long, also readable as a String via getValue.
 */
package com.selrorix.plugin.card.impl.action;

public interface ILongAction extends IStringAction{
	public long getLongValue();
}
