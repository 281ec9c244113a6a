package com.fenrovel.component.provider.tools;

/**
 * Action attached to a TaskError: stop the task, retry it, or ignore the failure.
 */
public enum TaskError$Option {
    stop, retry, ignore;

    private TaskError$Option() {
    }
}
