package com.fenrovel.component.provider;

import android.content.Context;

import com.fenrovel.component.provider.impl.BitmapUtils;
import com.fenrovel.component.provider.impl.EventCallback;
import com.fenrovel.component.provider.impl.LocalItemStore;
import com.fenrovel.component.provider.impl.ProtocolRequester;
import com.fenrovel.component.provider.impl.RemoteControl;
import com.fenrovel.component.provider.impl.ServerRequester;
import com.fenrovel.component.provider.impl.SettingsStore;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.StateControl;
import com.fenrovel.component.provider.impl.StateHolder;
import com.fenrovel.component.provider.impl.ValueSetter;

import com.selrorix.plugin.module.UiModule;

/**
 * The wallpaper stores, helpers and prompts of the app (module ui).
 */
public interface IUIProvider extends IModuleProvider, UiModule {

    /**
     * The clients that bind to the wallpaper service.
     */
    enum BinderKey {
        lock_screen_client
    }

    SettingsStore getSettingsStore();

    LocalItemStore getLocalItemStore();

    BitmapUtils getBitmapUtils();

    StateHolder getStateHolder();

    ServerRequester getServerRequester();

    ProtocolRequester getProtocolRequester();

    ValueSetter getValueSetter();

    String getStatusText();

    String getAppName();

    StateControl getStateControl();

    void requestPackages();

    EventCallback createEventCallback();

    RemoteControl createRemoteControl(Context context, BinderKey defaultKey);

    String getWallpaper();

    void showNoNetworkDialog(Startable startable);

    void showMobileDataDownloadDialog(Startable startable);

    void showTaskAlreadyExistToast();

    void writeTimeFile(Context context);

    void showAutoResumeDialog(Startable startable);

    void onNetworkChanged(Context context);
}
