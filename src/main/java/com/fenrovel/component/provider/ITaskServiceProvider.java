package com.fenrovel.component.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.SelrorixTaskFactory;

/**
 * Runs ISelrorixTasks in the task service (module task_service).
 */
public interface ITaskServiceProvider extends IModuleProvider {

    void cancelSchedule(Context context, ISelrorixTask task);

    void addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType type, SelrorixTaskFactory factory);

    ComponentName startTask(Context context, ISelrorixTask task);

    void killSelf(Context context);

    ComponentName rescheduleTask(Context context, ISelrorixTask task);

    Intent createTaskIntent(Context context, ISelrorixTask task);
}
