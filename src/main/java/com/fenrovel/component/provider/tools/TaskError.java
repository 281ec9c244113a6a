/*
 * Lists the failures a task can report. Each pairs an Option, telling the caller whether to retry,
 * ignore or stop, with a message that TaskException passes to its superclass. Four constants ask
 * for retry, changeTask asks to ignore and taskStop asks to stop.
 */
package com.fenrovel.component.provider.tools;

public enum TaskError {
    connectionError(TaskError.Option.retry, "Connection Exception,to be retry"),
    fileError(TaskError.Option.retry, "File Exception,to be retry"),
    timeout(TaskError.Option.retry, "Timeout Exception,to be retry"),
    zlibError(TaskError.Option.retry, "Unzip Excepiton,to be ignore"),
    changeTask(TaskError.Option.ignore, "change current task group"),
    taskStop(TaskError.Option.stop, "Task stop");

    private TaskError.Option option;
    private String message;

    private TaskError(TaskError.Option option, String str) {
        this.option = option;
        this.message = str;
    }

    public final String getMessage() {
        return this.message;
    }

    public final TaskError.Option getOption() {
        return this.option;
    }

    public enum Option {
        stop, retry, ignore;

        private Option() {
        }
    }
}
