/*
 * Marker kind for an undefined action, created by ActionCreator.createUndefineAction.
 */
package com.selrorix.plugin.card.impl.action;

public interface IUndefineAction extends IStringAction {
	
}
