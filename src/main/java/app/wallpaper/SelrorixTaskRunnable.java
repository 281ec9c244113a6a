/*
 * Runs one scheduled task, resolved from an Intent, and handles its start delay, time limit and
 * repeat cycle. The "has_exe_tag" extra tells whether this run came from a delayed reschedule
 * ("exe_delay") or a cyclic one ("exe_cycle"). A delayed task without the delay tag is only
 * rescheduled. Any other task has its callable run on the provider's executor and is then
 * rescheduled as cyclic, or has its schedule cancelled once it no longer cycles. The runnable
 * always removes itself from the provider's taskScheduler when it finishes.
 */
package app.wallpaper;

import android.content.Intent;

import com.fenrovel.component.provider.impl.ISelrorixTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

final class SelrorixTaskRunnable implements Runnable {
    private Intent intent;
    final TaskServiceProvider service;

    SelrorixTaskRunnable(final TaskServiceProvider service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            ISelrorixTask task = service.getSelrorixTask(intent);
            if (task == null) {
                TaskServiceProvider.logger.error("selrorix task is null!");
                return;
            }

            final String identifier = task.identifier();
            TaskServiceProvider.logger.info("[SelrorixTaskService]  TaskRunnable  running task : {} ,delay : {}, cycle : {} ", identifier, task.delayTime(), task.cycleTime());
            // 判断当前是否是第一次启动,如果是第一次启动,则判断是否配置了启动延迟,如果有延迟则延迟执行.
            if (task.delayTime() > 0 && !"exe_delay".equals(intent.getStringExtra("has_exe_tag"))) {
                TaskServiceProvider.logger.info("[SelrorixTaskService]  this task is Delay ,task : {} , time : {} ", task.delayTime(), identifier);
                // Passing false asks scheduleTask for the non-cyclic schedule; this run executes
                // nothing and leaves through the finally block.
                service.scheduleTask(service.context, intent, false);
                return;
            }
            TaskServiceProvider.logger.info("[SelrorixTaskService]  executing  task : {} ", identifier);
            Future<?> future = null;
            try {
                Callable<?> call = service.createTaskCallable(task);
                future = service.executor.submit(call);
                // The wait lasts at most timeOut() milliseconds; a timeout, failure or
                // interruption is logged, and the cycle handling below still runs.
                future.get(task.timeOut(), TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                TaskServiceProvider.logger.error("[SelrorixTaskService]  executing Exception, task : " + identifier, e);
            } finally {
                if (future != null) {
                    // Cancelling in finally interrupts a callable that is still running after the
                    // timeout; on a future that has already completed it has no effect.
                    future.cancel(true);
                }
            }
            TaskServiceProvider.logger.info("[SelrorixTaskService]  end  task : {}", identifier);

            // 如果是循环任务,并且不是循环执行触发的
            if (task.cycleTime() > 0 && !"exe_cycle".equals(intent.getStringExtra("has_exe_tag"))) {
                TaskServiceProvider.logger.info("[SelrorixTaskService]  this task is Cycle ,task : {} , time : {} ", identifier, task.cycleTime());
                // Passing true requests the cyclic schedule; a run that already carries
                // "exe_cycle" skips this, so an existing cycle is not scheduled again.
                service.scheduleTask(service.context, intent, true);
            }
            // 如果不是循环任务,并且是循环任务的第二次执行
            else if (task.cycleTime() <= 0 && "exe_cycle".equals(intent.getStringExtra("has_exe_tag"))) {
                // A cycle-triggered run of a task whose cycleTime is now zero or negative stops
                // its schedule.
                service.cancelSchedule(service.context, task);
            }
        } catch (Exception e) {
            TaskServiceProvider.logger.error("[SelrorixTaskService] run exception ", e);
        } finally {
            // Removal sits in finally, so it happens on every path, including the early returns
            // and any caught exception.
            service.taskScheduler.remove(this);
        }
    }
}
