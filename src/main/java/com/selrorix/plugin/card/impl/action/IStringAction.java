/*
 * Action whose value reads as a String; the numeric and boolean actions extend it.
 */
package com.selrorix.plugin.card.impl.action;

public interface IStringAction extends IAction{
	public String getValue();
}
