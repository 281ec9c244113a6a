/*
 * Receiver that IEvent.callPlugin implementations use to send result actions back.
 */
package com.selrorix.plugin.card.impl;

import com.selrorix.plugin.card.impl.action.IAction;

public interface IEventCallback {
	public void pluginCall(IAction action);
}
