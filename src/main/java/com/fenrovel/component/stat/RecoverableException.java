/*
 * Checked exception for a failure worth retrying: sinalgSend maps it to resend, while
 * UnrecoverableException maps to fatal.
 */
package com.fenrovel.component.stat;

public class RecoverableException extends Exception {

    private static final long serialVersionUID = -6096412961747027704L;

    public RecoverableException() {
        super();
    }

    public RecoverableException(String string, Throwable throwable) {
        super(string, throwable);
    }

    public RecoverableException(String string) {
        super(string);
    }

}
