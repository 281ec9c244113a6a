package com.fenrovel.component.provider;

/**
 * Module cash.
 */
public interface CashProvider extends IModuleProvider {

    void refresh();
}
