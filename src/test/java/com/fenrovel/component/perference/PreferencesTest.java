package com.fenrovel.component.perference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings written by their screens are what their users read. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void unlockSoundScreenSettingsAreReadByTheLockscreen() {
        LockscreenPreference.getInstance().setPlaySound(false);
        LockscreenPreference.getInstance().setMidnightNoBother(false);
        LockscreenPreference.getInstance().setMidnightNoBotherEnableHour(23);
        LockscreenPreference.getInstance().setMidnightNoBotherDisableMinute(30);

        assertFalse(LockscreenPreference.getInstance().isPlaySound());
        assertFalse(LockscreenPreference.getInstance().isMidnightNoBother());
        assertEquals(23, LockscreenPreference.getInstance().getMidnightNoBotherEnableHour());
        assertEquals(30, LockscreenPreference.getInstance().getMidnightNoBotherDisableMinute());
    }

    @Test
    public void pluginVersionsAreRecordedPerPlugin() {
        SelrorixPluginVersionPreference.getInstance().setVersion("com.selrorix.plugin.card", 7);
        assertEquals(7, SelrorixPluginVersionPreference.getInstance().getInstalledVersion("com.selrorix.plugin.card", 0));
        assertEquals(3, SelrorixPluginVersionPreference.getInstance().getInstalledVersion("unknown", 3));

        SelrorixPluginPreference.getInstance().setCurrentModulePluginVersion(12);
        assertEquals(12, SelrorixPluginPreference.getInstance().getCurrentModulePluginVersion());
    }

    @Test
    public void newTagIdsMarkAnUpdateUntilTheTagsAreSeen() {
        CategoryInfoPreferences.getInstance().updateTags(Arrays.asList("1", "2"));
        assertEquals("1, 2", CategoryInfoPreferences.getInstance().getString("taglist", null));
        assertTrue(CategoryInfoPreferences.getInstance().getBoolean("hasUpdate", false));

        CategoryInfoPreferences.getInstance().clearHasUpdate();
        assertFalse(CategoryInfoPreferences.getInstance().getBoolean("hasUpdate", true));
    }

    @Test
    public void loginIsKeptInUserInfo() {
        UserInfoPreferences.getInstance().setUid("4242");
        UserInfoPreferences.getInstance().setLogined(true);
        assertEquals("4242", UserInfoPreferences.getInstance().getUid());
        assertTrue(UserInfoPreferences.getInstance().isLogined());
    }
}
