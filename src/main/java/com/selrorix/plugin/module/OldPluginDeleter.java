/*
 * Task posted after a plugin upgrade that deletes the replaced package's file and logs whether the
 * file was there.
 */
package com.selrorix.plugin.module;

import java.io.File;

import app.wallpaper.PluginModule;

final class OldPluginDeleter implements Runnable {
    final ModulePluginLoader outer;
    private final PluginModule oldPlugin;

    OldPluginDeleter(ModulePluginLoader outer, PluginModule oldPlugin) {
        this.outer = outer;
        this.oldPlugin = oldPlugin;
    }

    @Override
    public final void run() {
        // The path is read when the task runs, after the posting delay, not at the moment the
        // package was replaced.
        String oldpath = oldPlugin.getPath();
        File old = new File(oldpath);
        if (old.exists()) {
            old.delete();
            PluginManager.logger.info("[plugin_delete] [path file already delete] [{}]", oldpath);
        } else {
            PluginManager.logger.error("[plugin_delete] [path file is not exist] [{}]", oldpath);
        }
    }
}
