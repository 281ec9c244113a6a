/*
 * Handles intents for the settings module by their "uikey" extra. The two known keys each ask the
 * registry's fragment manager to show a fragment, described by a TaskParams holding a name, the
 * fragment's class name and flags 256. Any other key, including a missing one, returns false so
 * the caller can try elsewhere. reset has nothing to do here.
 */
package app.wallpaper;

import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskParams;
import com.selrorix.homepage.fragment.DownloadCenterFragment;
import com.selrorix.homepage.fragment.SettingFragment;

public final class SettingIntentHandler extends FragmentHandler {

    @Override
    public void reset() {
    }

    @Override
    public boolean handleIntent(Intent intent) {
        boolean handled = true;
        String uikey = intent.getStringExtra("uikey");
        if ("SettingFragment".equals(uikey)) {
            TaskParams taskParams = new TaskParams();
            taskParams.setName("SettingFragment")
                    .setUrl(SettingFragment.class.getName())
                    .setFlags(256);
            ProviderRegistry.getFragmentManager().showFragment(taskParams);
        } else if ("DownloadAppCenterFragment".equals(uikey)) {
            TaskParams taskParams = new TaskParams();
            // The key "DownloadAppCenterFragment" maps to the task name "DownloadCenterFragment",
            // so the key and the shown name differ.
            taskParams.setName("DownloadCenterFragment")
                    .setUrl(DownloadCenterFragment.class.getName())
                    .setFlags(256);
            ProviderRegistry.getFragmentManager().showFragment(taskParams);
        } else {
            handled = false;
        }
        return handled;
    }
}
