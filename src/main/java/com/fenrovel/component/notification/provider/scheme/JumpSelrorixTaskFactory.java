/*
 * Turns a Bundle written by JumpSelrorixTask.getTaskData back into a task. The stored enum name
 * becomes a Jump_Type, and msg and id are copied as written.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

/**
 * Rebuilds a JumpSelrorixTask; valueOf throws when "type" is missing or names no Jump_Type constant.
 */
public final class JumpSelrorixTaskFactory extends AbstractEmptyCallback {

    @Override
    public final ISelrorixTask createTask(Bundle bundle) {
        ISelrorixTask result = null;
        // A null bundle returns null without reaching valueOf.
        if (bundle != null) {
            JumpSelrorixScheme.Jump_Type type = JumpSelrorixScheme.Jump_Type.valueOf(bundle.getString("type"));
            String msg = bundle.getString("msg");
            String id = bundle.getString("id");
            result = new JumpSelrorixScheme.JumpSelrorixTask(type, msg, id);
        }
        return result;
    }
}
