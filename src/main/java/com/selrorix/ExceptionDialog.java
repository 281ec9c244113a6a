/*
 * Builds the full-screen notice shown after a main-thread crash, sized to the given activity's
 * display. Its only action is a button that starts the app's entry activity by intent action and
 * then ends the current process with System.exit. CrashHandler builds it on a separate looper
 * thread, so its click handling runs on that thread.
 */
package com.selrorix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Product;

final class ExceptionDialog extends Dialog
{
  public ExceptionDialog(final Activity paramActivity)
  {
    super(paramActivity, R.style.RebootDialog_Theme);
    requestWindowFeature(1);
    setContentView(R.layout.exception_page_lib);
    Window localWindow = getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    // The window takes the activity's full display size in pixels; for example, a 1080 by 2340
    // display gives a 1080 by 2340 dialog.
    paramActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    localLayoutParams.width = localDisplayMetrics.widthPixels;
    localLayoutParams.height = localDisplayMetrics.heightPixels;
    localWindow.setAttributes(localLayoutParams);
    ((Button)findViewById(R.id.Reboot)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View paramView)
      {
        // Relaunch the app's entry activity, then end this process
        if (Product.lenovo.isEnable())
        {
          // Which action is launched depends on this Product flag. setPackage limits resolution to
          // this app's own activities, so no other app can answer the intent.
          Intent localIntent2 = new Intent("action.com.selrorix.flasheditactivity.OPEN");
          localIntent2.setPackage(ProviderRegistry.getContext().getPackageName());
          localIntent2.setFlags(268435456);
          IntentHelper.startActivityUnchecked(paramActivity, localIntent2);
        }
        else
        {
          Intent localIntent1 = new Intent("action.com.selrorix.handpetactivity.OPEN");
          localIntent1.setPackage(ProviderRegistry.getContext().getPackageName());
          localIntent1.setFlags(268435456);
          IntentHelper.startActivityUnchecked(paramActivity, localIntent1);
        }
        // Exit comes after the launch request has been handed to the system, which ends the
        // crashed process.
        System.exit(0);
      }
    });
  }
}
