package com.fenrovel.common.phone.util;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Each process type names a process of the package, moved by process_type_<type> meta-data. */
@RunWith(RobolectricTestRunner.class)
public class ProcessTypeTest {

    @Test
    public void processNamesComeFromMetaDataOrDefaults() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo info = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg);
        Bundle metaData = info.applicationInfo.metaData;
        metaData.putString("process_type_lockscreen", ":locker");
        metaData.putString("process_type_suspension", "other.process");
        metaData.putString("process_type_pp", pkg);

        PhoneStatusProvider status = new PhoneStatusProvider(
                (com.selrorix.plugin.module.PluginConfig) RuntimeEnvironment.getApplication());
        status.createModule();

        assertEquals(pkg, status.getProcessTypes().get(PROCESS_TYPE.wallpaper));
        assertEquals(pkg + ":main", status.getProcessTypes().get(PROCESS_TYPE.main_page));
        assertEquals(pkg + ":locker", status.getProcessTypes().get(PROCESS_TYPE.lockscreen));
        assertEquals("other.process", status.getProcessTypes().get(PROCESS_TYPE.suspension));
        assertEquals(pkg, status.getProcessTypes().get(PROCESS_TYPE.pp));
        // The test runs in the package's own process, which is the wallpaper one.
        assertEquals(PROCESS_TYPE.wallpaper, status.getProcessType());
    }
}
