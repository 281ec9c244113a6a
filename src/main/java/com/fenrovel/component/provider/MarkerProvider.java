/*
 * Adds nothing to IModuleProvider; it only gives a module a distinct type.
 */
package com.fenrovel.component.provider;

public interface MarkerProvider extends IModuleProvider {

}
