package com.selrorix.plugin.card.andro;

/*
 * Stand-in for the built-in "andro" card (com.selrorix.plugin.card.andro), the card of static
 * wallpapers that the card plugin program brings; the plugin program is not part of this project
 * and is not rebuilt here. CardPluginProvider registers it as the fallback card. Its view is an
 * empty view (the wallpaper itself is drawn by the render engine); events sent to it are accepted
 * and not answered.
 */

import android.os.Bundle;
import android.view.View;

import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.plugin.card.impl.IEventCallback;
import com.selrorix.plugin.card.impl.IPlugin;
import com.selrorix.plugin.card.impl.IView;
import com.selrorix.plugin.card.impl.action.IAction;

public class AndroCardApplication implements ICard, IView {
    private View view;

    @Override
    public int cardType() {
        return CARD_TYPE_VIEW;
    }

    @Override
    public IView onCreateView() {
        return this;
    }

    @Override
    public IView onCreateView(Bundle data) {
        return this;
    }

    @Override
    public IEngine onCreateEngine() {
        return null;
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
            view = new View(plugin.getContext());
        }
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void pauseModule() {
    }

    @Override
    public void pauseModule(boolean full) {
    }

    @Override
    public void resumeModule() {
    }
}
