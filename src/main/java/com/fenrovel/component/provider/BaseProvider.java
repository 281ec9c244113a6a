/*
 * Adds no methods to IModuleProvider, so it only tags a type as a module provider.
 */
package com.fenrovel.component.provider;

public interface BaseProvider extends IModuleProvider{

}
