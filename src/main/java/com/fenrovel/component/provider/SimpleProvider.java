/*
 * Adds no methods to IModuleProvider, so it only gives a module a separate type.
 */
package com.fenrovel.component.provider;

public interface SimpleProvider extends IModuleProvider {
}
