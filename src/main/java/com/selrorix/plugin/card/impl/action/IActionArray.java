package com.selrorix.plugin.card.impl.action;

/**
 * Action holding a list of actions, filled with add and read with getValues.
 */
public interface IActionArray extends IAction{
	public void add(IAction message);
	
	public IAction[] getValues();
	
	public int size();
}
