/*
 * Plugin entry point: onCreate receives the host IPlugin, callPlugin answers actions through the
 * callback, and getLibrarys and version describe the plugin.
 */
package com.selrorix.plugin.card.impl;

import com.selrorix.plugin.card.impl.action.IAction;

public interface IEvent {
	public final static String EVENT_ACTION = "com.selrorix.plugin.event";

	public void callPlugin(IAction action, IEventCallback callback);

	public String[] getLibrarys();

	public void onCreate(IPlugin plugin);

	public int version();
}
