package app.wallpaper;

import com.fenrovel.component.provider.impl.SimpleCallback;

import java.util.concurrent.TimeUnit;

final class KillSelfCallback
  implements SimpleCallback
{
  final TaskServiceProvider provider;

  KillSelfCallback(TaskServiceProvider provider) {
    this.provider = provider;
  }

  // Stops the service unless a new command signals the condition within 10 seconds.
  @Override
  public final void onEmpty() {
    final Thread thread = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          provider.lock.lock();
          boolean signalled = provider.condition.await(10L, TimeUnit.SECONDS);
          TaskServiceProvider.logger.debug("emptyCallBack result={}", Boolean.valueOf(signalled));
          if (!signalled) {
            provider.killSelf(provider.context);
          }
          return;
          
        }
        catch (Exception e) {
          TaskServiceProvider.logger.debug("emptyCallBack error killself");
          provider.killSelf(provider.context);
        } finally{
            provider.lock.unlock();
        
        }
        
      }


    });
    
    thread.start();
  }
}
