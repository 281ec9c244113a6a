package com.fenrovel.component.provider;

/**
 * The manual update check of the app (module update).
 */
public interface UpdateProvider extends IModuleProvider {

    void startUpdate();

    void stopUpdate();

    /** The check a user asks for: its answers and errors are shown. */
    void checkForUpdate();
}
