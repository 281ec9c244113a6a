package com.fenrovel.component.provider;

import android.content.Intent;

import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;
import com.selrorix.plugin.module.Module;

/**
 * A module that ProviderRegistry hands out by its MODULE_NAME. Its enable, exists and delay state
 * lives on the MODULE_NAME constant; sync intents between processes carry it.
 */
public interface IModuleProvider extends Module {

    /**
     * The modules, by the names they are registered under (module() is name()).
     */
    enum MODULE_NAME {
        empty, status, plugin, alert, cash, cashSlide, cross, curlpage, database, document, download,
        encryptor, fragmentManager, home_page, isolate, lockscreen, login, main_process, music_hunter,
        new_download, notification, panel, personal, pet, preference, render_engine, server, setting,
        settingPage, share, spotify, sprint_floating, statistics, suicide_manager, task_service,
        timing_network, ui, update, user, wallpaper;

        private boolean enable = true;
        private boolean exists = true;
        private long delay;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isExists() {
            return exists;
        }

        public void setExists(boolean exists) {
            this.exists = exists;
        }

        /**
         * Time (System.currentTimeMillis) before which the module is handed out empty; 0 is none.
         */
        public long getDelay() {
            return delay;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        /**
         * Returns empty instead of throwing for an unknown or null name.
         */
        public static MODULE_NAME valueOfDefault(String name) {
            MODULE_NAME module = null;
            try {
                module = valueOf(name);
            } catch (Exception ex) {
                module = empty;
            }
            return module;
        }
    }

    /**
     * How a sync intent is delivered: to the module in the other processes (sync_status), to one
     * process of this package (sync_process) or to other packages (sync_package).
     */
    enum MODULE_METHOD {
        sync_status, sync_process, sync_package
    }

    MODULE_NAME moduleName();

    void receiveSyncModule(Intent intent, String fromPackage, String operation);

    void refreshModuleStatus(boolean enable);

    void refreshModuleExists(boolean exists);

    void sendSyncModule(Intent intent, MODULE_METHOD method, String operation);

    void sendSyncModule(Intent intent, MODULE_METHOD method, PROCESS_TYPE toProcess, String operation);
}
