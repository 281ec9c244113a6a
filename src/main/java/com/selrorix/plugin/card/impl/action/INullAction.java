/*
 * Marker kind for a null action, created by ActionCreator.createNullAction.
 */
package com.selrorix.plugin.card.impl.action;

public interface INullAction extends IStringAction {
	
}
