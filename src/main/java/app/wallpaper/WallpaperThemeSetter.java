/*
 * Applies a chosen theme by id: logs the set click, marks it as the next theme, reloads the
 * lockscreen and keeps the process alive. It then sets the lockscreen for the id, except in one
 * device case, and always finishes by setting the wallpaper through the WallpaperSetter store.
 */
package app.wallpaper;

import android.os.Build;

import com.fenrovel.component.perference.LockscreenPreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ValueSetter;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.WallpaperSetter;

public final class WallpaperThemeSetter {

    private final ValueSetter themeStore = new WallpaperSetter();

    public final void applyTheme(String id) {
        IUaMap map = UaTracker.creatUaMap();
        map.append("id", id);
        UaTracker.log(UaEvent.transition_click_set, map);
        WallpaperSetting.setNextTheme(id);
        ProviderRegistry.getLockscreen().reloadLockscreen();
        ProviderRegistry.getSuicideManager().setKeepAlive(true);

        // On one device brand, when its first-run flag is set or the lockscreen is not enabled (a
        // null from getEnabled counts as not enabled), the flag is cleared instead of setting the
        // lockscreen.
        if("Coolpad8297".equals(Build.BRAND) && (LockscreenPreference.getInstance().isLockscreenFirstRunCoolpad() || !Boolean.TRUE
                .equals(ProviderRegistry.getLockscreen().getEnabled()))){
            LockscreenPreference.getInstance().clearLockscreenFirstRunCoolpad();
        }else {
            ProviderRegistry.getLockscreen().setLockscreen(id, false);
        }
        themeStore.setWallpaper(id, true);
    }
}
