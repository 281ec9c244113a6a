package app.wallpaper;

import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.planting.utils.ContextUtil;

import java.util.concurrent.Callable;

final class TaskCallable
  implements Callable
{
  final TaskServiceProvider provider;
  private final ISelrorixTask task;
  
  TaskCallable(TaskServiceProvider provider, ISelrorixTask task) {
    this.provider = provider;
    this.task = task;
  }

  private Boolean runTask() {
      boolean success = true;

      try {
          if(!this.task.isOnlyOnScreen() || !ContextUtil.isScreenLocked()) {
              this.task.run(provider.context);
              return Boolean.valueOf(success);
          }

          TaskServiceProvider.logger.info("[SelrorixTaskService]  isScreenLocked true,return");
      } catch (Exception e) {
          TaskServiceProvider.logger.error("", e);
          success = false;
      }

      return Boolean.valueOf(success);
  }

  @Override
  public final Object call() {
    return runTask();
  }
}
