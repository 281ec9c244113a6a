package com.fenrovel.component.provider;

/**
 * Counts of what the user does on the lock screen (module user).
 */
public interface IUserProvider extends IModuleProvider {

    void recordFlipTimes();

    void countLockscreenShow();
}
