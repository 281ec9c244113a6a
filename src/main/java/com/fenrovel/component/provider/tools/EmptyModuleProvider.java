/*
 * Stands in for a module provider that has no real implementation. It remembers only the module
 * name it was built with and returns that from moduleName. Every other method it declares returns
 * null or does nothing, so callers that receive it must handle null tasks, stores, requester and
 * status text.
 */
package com.fenrovel.component.provider.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import app.wallpaper.IntentLauncher;
import app.wallpaper.PluginDelegate;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.PluginData;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractNullProvider;
import com.fenrovel.component.provider.impl.ChildDownloadTask;
import com.fenrovel.component.provider.impl.ContentLoader;
import com.fenrovel.component.provider.impl.CursorDataStore;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.FlagStore;
import com.fenrovel.component.provider.impl.ListDataStore;
import com.fenrovel.component.provider.impl.ProtocolRequester;
import com.fenrovel.component.provider.impl.RecordStore;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.TaskFlags;
import com.fenrovel.component.provider.impl.TaskLifecycle;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.plugin.module.tools.ModuleMarker;

import java.util.Collection;
import java.util.List;

public final class EmptyModuleProvider extends AbstractNullProvider {
    /**
     * Set once in the constructor and never changed.
     */
    private final IModuleProvider.MODULE_NAME moduleName;

    public EmptyModuleProvider(IModuleProvider.MODULE_NAME moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public final IModuleProvider.MODULE_NAME moduleName() {
        return this.moduleName;
    }


    @Override
    public final ChildDownloadTask createTask(String str, Collection collection) {
        return null;
    }




    @Override
    public final CursorDataStore getConversationTable() {
        return null;
    }


    @Override
    public final FlagStore getPraiseStore() {
        return null;
    }





    @Override
    public final String getStatusText() {
        return null;
    }





    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }


    /**
     * refresh, enableMemorySavingMode and pause are no-ops, so calling them has no effect on this
     * provider.
     */
    @Override
    public final void refresh() {
    }













    /**
     * No requester exists here, so callers always get null.
     */
    @Override
    public final ProtocolRequester getProtocolRequester() {
        return null;
    }



















    @Override
    public final void enableMemorySavingMode(boolean z) {
    }

    @Override
    public final ListDataStore getLetterDao() {
        return null;
    }












    @Override
    public final void pause() {
    }



}
