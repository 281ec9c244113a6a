package com.fenrovel.component.provider;

/**
 * Counts of what the user does on the lock screen (module user).
 */
public interface IUserProvider extends IModuleProvider {

    /**
     * The counted lock-screen events.
     */
    enum UserEvent {
        unlock_times
    }

    void recordFlipTimes();

    void countLockscreenShow();

    void countUnlock();

    /**
     * Set while a registration waits for its SMS verification code.
     */
    void setWaitingForSms(boolean waiting);
}
