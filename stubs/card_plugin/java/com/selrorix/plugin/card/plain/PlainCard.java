package com.selrorix.plugin.card.plain;

/*
 * Small data for the replacement server (stubs/server), which stands in for the app's own server:
 * the code of the card plug-in package it offers (stubs/server/data/files/plugin/), written for
 * this project. A card of the view kind whose view is one plain colour; events are accepted and
 * not answered. build.sh compiles it and packs it with its manifest.
 */

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.plugin.card.impl.IEventCallback;
import com.selrorix.plugin.card.impl.IPlugin;
import com.selrorix.plugin.card.impl.IView;
import com.selrorix.plugin.card.impl.action.IAction;

public class PlainCard implements ICard, IView {
    private IPlugin plugin;
    private View view;

    @Override
    public void onCreate(IPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public int cardType() {
        return CARD_TYPE_VIEW;
    }

    @Override
    public IView onCreateView() {
        if (view == null) {
            view = new View(plugin.getContext());
            view.setBackgroundColor(Color.rgb(0x3c, 0x6e, 0x8c));
        }
        return this;
    }

    @Override
    public IView onCreateView(Bundle data) {
        return onCreateView();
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
