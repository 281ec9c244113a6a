package com.fenrovel.component.provider;

import android.content.Context;

import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ITimingNetworkTask;
import com.fenrovel.planting.utils.EnumUtil.TaskName;

/**
 * The timed network tasks (module timing_network).
 */
public interface ITimingNetworkProvider extends IModuleProvider {

    /**
     * What makes the due tasks run.
     */
    enum TRIGGER_TYPE {
        NET_CHANGE, USER_OPERATION, MAIN_ACTIVITY, TIMER
    }

    void triggerOperatingStart(Context context, TRIGGER_TYPE type);

    void initTask(ITimingNetworkTask task);

    void regTask(TaskName taskName);

    ISelrorixTask createTimerStartTask(ITimingNetworkTask task);

    void unregTask(TaskName taskName);

    ISelrorixTask createStartAllTimerTask();

    void setDoTaskWithoutCondition();
}
