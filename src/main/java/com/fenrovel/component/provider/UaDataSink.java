package com.fenrovel.component.provider;

/**
 * Sends the collected user-action data (module statistics).
 */
public interface UaDataSink extends IModuleProvider {

    boolean sendUAData();
}
