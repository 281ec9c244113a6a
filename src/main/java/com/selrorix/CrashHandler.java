/*
 * Provides a process-wide crash handler that records each uncaught throwable as a tracking event
 * and then decides how the crash ends. install() must run first: it remembers the previously
 * installed default handler, registers this one, and, in the main page process, offers any crash
 * log saved by an earlier run through a share chooser. uncaughtException() either saves the stack
 * trace for that later sharing step, shows a restart dialog for main-thread crashes, or passes the
 * crash on to the remembered handler.
 */
package com.selrorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class CrashHandler
  implements Thread.UncaughtExceptionHandler
{
  /**
   * Created on the first getInstance call and reused after that.
   */
  private static CrashHandler instance;
  private static Logger log = LoggerFactory.getLogger(CrashHandler.class);
  /**
   * The handler that was the default before install ran. Crashes are handed on to it after
   * logging, and it stays null if there was none.
   */
  private Thread.UncaughtExceptionHandler defaultHandler;

  private CrashHandler()
  {
  }

  public static CrashHandler getInstance()
  {
    if (instance == null)
      instance = new CrashHandler();
    return instance;
  }

  public final void install()
  {
    // Captured only once, so a second install call cannot record this handler as its own
    // predecessor and make it call itself.
    if (this.defaultHandler == null)
      this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    // While the sdk function is enabled, the existing default handler stays in place, but the
    // shared-log step below still runs.
    if (!Function.sdk.isEnable())
      Thread.setDefaultUncaughtExceptionHandler(this);
    // In the main page process, offer to share a crash log saved by an earlier run
    if ((Function.error_share.isEnable()) && (ProviderRegistry.getStatus().getProcessType() == IStatusProvider.PROCESS_TYPE.main_page))
      try
      {
        // Reads the trace that uncaughtException wrote during a previous run; null means no log is
        // waiting.
        byte[] arrayOfByte = FileUtils.readBytes(PathHelper.getErrorFilePath());
        if (arrayOfByte != null)
        {
          // Deleted before the chooser opens, so each saved log is offered once even if the user
          // cancels the share.
          FileUtils.deleteFile(PathHelper.getErrorFilePath());
          Intent localIntent = new Intent("android.intent.action.SEND");
          localIntent.setType("text/plain");
          localIntent.putExtra("android.intent.extra.SUBJECT", "text/plain");
          localIntent.putExtra("android.intent.extra.TEXT", new String(arrayOfByte));
          // The chooser is titled ERROR and carries the trace text as the message body.
          IntentHelper.startAppActivityUnchecked(Intent.createChooser(localIntent, "ERROR").addFlags(268435456));
          log.info("share error");
        }
      }
      catch (Exception localException)
      {
        log.error("", localException);
      }
    log.info("init crash handler");
  }

  public void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    String str1 = paramThread.getName();
    StringWriter localStringWriter = new StringWriter();
    // Renders the full stack trace, including causes, into a string used both for the event and
    // for the saved file.
    paramThrowable.printStackTrace(new PrintWriter(localStringWriter));
    String str2 = localStringWriter.toString();
    IUaMap localIUaMap = UaTracker.creatUaMap();
    // Tag joins process type and thread name; for example, main_page and thread main give
    // main_page:main.
    localIUaMap.append("tag", ProviderRegistry.getStatus().getProcessType().name() + ":" + str1);
    localIUaMap.append("name", paramThrowable.getClass().getName());
    localIUaMap.append("message", "thread:" + str1);
    localIUaMap.append("error", str2);
    UaTracker.log(UaEvent.thread_throwable, localIUaMap);
    // With error sharing on, the trace is saved for the next launch and the crash is always passed
    // on, whichever thread threw it.
    if (Function.error_share.isEnable())
    {
      try
      {
        FileUtils.writeBytes(str2.getBytes(), PathHelper.getErrorFilePath());
      }
      catch (IOException localIOException)
      {
        log.error("", localIOException);
      }
      try
      {
        // Short pause before delegating to the handler captured in install.
        Thread.sleep(200L);
      }
      catch (InterruptedException localInterruptedException2)
      {
        localInterruptedException2.printStackTrace();
      }
      if (this.defaultHandler != null)
        this.defaultHandler.uncaughtException(paramThread, paramThrowable);
    }
    else if (Looper.getMainLooper().getThread() == paramThread)
    {
      // Only main-thread crashes reach here; for other threads with sharing off, nothing happens
      // beyond the event above, and the prior handler is not called.
      final Activity localActivity = ProviderRegistry.getSuicideManager().getCurrentActivity();
      // When the notice dialog is shown, the prior handler is not called, so the process stays up
      // behind the dialog until its button exits.
      if ((Function.error.isEnable()) && (Product.isErrorNotice()) && (localActivity != null))
      {
        String str3 = "CrashHandler";
        // The dialog needs a looper of its own, since the main thread is dying
        new Thread(str3)
        {
          public final void run()
          {
            // Looper.loop then blocks this thread to dispatch the dialog's events and does not
            // return.
            Looper.prepare();
            ExceptionDialog localExceptionDialog = new ExceptionDialog(localActivity);
            localExceptionDialog.setCancelable(false);
            localExceptionDialog.show();
            Looper.loop();
          }
        }
        .start();
      }
      else
      {
        try
        {
          // Without the dialog, the code waits 500 ms and then hands the crash to the prior
          // handler.
          Thread.sleep(500L);
        }
        catch (InterruptedException localInterruptedException1)
        {
          localInterruptedException1.printStackTrace();
        }
        if (this.defaultHandler != null)
          this.defaultHandler.uncaughtException(paramThread, paramThrowable);
      }
    }
  }
}
