package com.selrorix.plugin.card.impl.action;

/**
 * Action that maps string keys to actions and carries separate action and event strings; put
 * stores an entry and each typed getter takes a default value.
 */
public interface IActionMap extends IAction{
	public String getAction();
	public IActionMap getActionMap(String key);
	public boolean getBoolean(String key, boolean defaultValue);
	public double getDouble(String key, double defaultValue);
	public String getEvent();
	public int getInt(String key, int defaultValue);
	public String[] getKeys();
	public long getLong(String key, long defaultValue);
	public String getString(String key, String defaultValue);
	public IAction getValueByKey(String key);
	public void put(String key, IAction value);
	public void setAction(String action);
	public void setEvent(String event);
}
