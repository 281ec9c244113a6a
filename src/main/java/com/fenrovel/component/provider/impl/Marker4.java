/*
 * Has no members and no supertypes, so implementing it adds no obligations.
 */
package com.fenrovel.component.provider.impl;

public abstract interface Marker4
{
}
