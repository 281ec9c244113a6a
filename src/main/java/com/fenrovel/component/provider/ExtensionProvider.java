/*
 * Joins IModuleProvider and MainProcessModule into one type without adding methods.
 */
package com.fenrovel.component.provider;

import com.selrorix.plugin.module.MainProcessModule;

public interface ExtensionProvider extends
		IModuleProvider, MainProcessModule {

}
