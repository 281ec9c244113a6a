/*
 * Exception that carries a TaskError, an optional underlying throwable and an optional message.
 * The error's text goes to the superclass, but getMessage returns only the third constructor
 * argument, so the one- and two-argument forms give a null getMessage. Stack traces and printing
 * come from the wrapped throwable when one is present, otherwise from this exception. toString
 * prints the error and its option, for example "timeout retry".
 */
package com.fenrovel.component.provider.tools;

import java.io.PrintStream;
import java.io.PrintWriter;

public class TaskException extends Exception {
    private static final long serialVersionUID = 1500398500588154660L;
    private final Throwable throwable;
    private final TaskError error;
    private final String message;

    public TaskException(TaskError error) {
        this(error, null);
    }

    public TaskException(TaskError error, Throwable th) {
        this(error, th, null);
    }

    /**
     * error must not be null, since its message is read here; this also lets toString rely on it.
     */
    public TaskException(TaskError error, Throwable th, String message) {
        super(error.getMessage());
        this.throwable = th;
        this.error = error;
        this.message = message;
    }

    public TaskError getError() {
        return this.error;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        return this.throwable != null ? this.throwable.getStackTrace() : super.getStackTrace();
    }

    public Throwable getThrowable() {
        return this.throwable;
    }

    @Override
    public void printStackTrace() {
        if (this.throwable != null) {
            this.throwable.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }

    @Override
    public void printStackTrace(PrintStream printStream) {
        if (this.throwable != null) {
            this.throwable.printStackTrace(printStream);
        } else {
            super.printStackTrace(printStream);
        }
    }

    @Override
    public void printStackTrace(PrintWriter printWriter) {
        if (this.throwable != null) {
            this.throwable.printStackTrace(printWriter);
        } else {
            super.printStackTrace(printWriter);
        }
    }

    @Override
    public String toString() {
        return this.error + " " + this.error.getOption();
    }
}
