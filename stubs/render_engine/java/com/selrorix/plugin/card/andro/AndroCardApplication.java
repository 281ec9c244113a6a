package com.selrorix.plugin.card.andro;

/*
 * Stand-in for the built-in "andro" card (com.selrorix.plugin.card.andro), the card of static
 * wallpapers that the card plugin program brings; the plugin program is not part of this project
 * and is not rebuilt here. CardPluginProvider registers it as the fallback card. Its view is the
 * surface the render engine draws the wallpaper on (SelrorixSurfaceView, the keyguard one in the
 * lock screen's process), with the render engine as its surface callback and touch listener;
 * events sent to it are accepted and not answered.
 */

import android.os.Bundle;

import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.plugin.card.impl.IEventCallback;
import com.selrorix.plugin.card.impl.IPlugin;
import com.selrorix.plugin.card.impl.IView;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.wallpaper.render.engine.SelrorixKeyguardSurfaceView;
import com.selrorix.wallpaper.render.engine.SelrorixSurfaceView;

public class AndroCardApplication implements ICard {
    private SelrorixSurfaceView view;

    @Override
    public int cardType() {
        return CARD_TYPE_VIEW;
    }

    @Override
    public IView onCreateView() {
        return view;
    }

    @Override
    public IView onCreateView(Bundle data) {
        return view;
    }

    @Override
    public IEngine onCreateEngine() {
        return ProviderRegistry.getRenderEngine().getCurrentEngine();
    }

    @Override
    public void onDestory() {
        view = null;
    }

    @Override
    public void callPlugin(IAction action, IEventCallback callback) {
    }

    @Override
    public String[] getLibrarys() {
        return null;
    }

    @Override
    public void onCreate(IPlugin plugin) {
        if (view == null) {
            if (ProviderRegistry.getStatus().getProcessType() == IStatusProvider.PROCESS_TYPE.lockscreen) {
                view = new SelrorixKeyguardSurfaceView(plugin.getContext());
            } else {
                view = new SelrorixSurfaceView(plugin.getContext());
            }
            view.setRenderEngine(onCreateEngine());
        }
    }

    @Override
    public int version() {
        return 1;
    }
}
