/*
 * Contract for any object that exposes a string id.
 */
package com.fenrovel.common.data.simple;

public interface Identifiable {

	public String getId();

}
