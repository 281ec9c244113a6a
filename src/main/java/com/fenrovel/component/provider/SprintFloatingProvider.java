package com.fenrovel.component.provider;

/**
 * Module sprint_floating.
 */
public interface SprintFloatingProvider extends IModuleProvider {

    void onResourceImport();

    void onWallpaperInit();
}
