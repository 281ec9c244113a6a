/*
 * Declares the isolate module from ProviderRegistry.getIsolate, with isolate, reset and release
 * callbacks.
 */
package com.fenrovel.component.provider;

public interface IsolateProvider extends IModuleProvider {

    void onRelease();

    void onReset();

    void onIsolate();
}
