/*
 * Action carrying a double, also readable as a String via getValue.
 */
package com.selrorix.plugin.card.impl.action;

public interface IDoubleAction extends IStringAction{
	public double getDoubleValue();
}
