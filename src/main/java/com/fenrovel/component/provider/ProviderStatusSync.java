/*
 * Applies a module-sync Intent to the module named in its module extra. Depending on the method
 * extra, it filters by process type, by sender pid or by sender package. The module is resolved
 * through ProviderRegistry.getProviderByName before any filtering, and a summary is logged
 * whichever branch ran.
 */
package com.fenrovel.component.provider;

import android.content.Intent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.provider.IModuleProvider.MODULE_METHOD;
import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;

public final class ProviderStatusSync {

    public static void syncProviderStatus(Intent intent) {
        if (intent != null) {
            Logger logger = LoggerFactory.getLogger("ProviderStatusSyncHelper");
            String module = intent.getStringExtra("module");
            String method = intent.getStringExtra("method");
            String app = intent.getStringExtra("package");
            String operation = intent.getStringExtra("operation");
            IModuleProvider imodule = ProviderRegistry.getProviderByName(module);
            String processTypeStr = intent.getStringExtra("process");
            logger.debug("syncProviderStatus_module_{} method={}, operation={}, process={}", module,
                    method, operation, ProviderRegistry.getStatus().getProcessType());
            // A missing or unknown process extra leaves this null, since valueOf throws for
            // unknown names and the catch only logs. A null process type means every process
            // handles the intent.
            PROCESS_TYPE processType = null;
            try {
                if (processTypeStr != null) {
                    processType = PROCESS_TYPE.valueOf(processTypeStr);
                }
            } catch (Exception e) {
                logger.warn(e);
            }
            if (processType == null || ProviderRegistry.getStatus().getProcessType() == processType) {
                if (MODULE_METHOD.sync_status.name().equals(method)) {
                    // Skips the intent in the process whose pid matches the one sent, so only
                    // other processes act on it. A missing pid reads as 0 and is compared as such.
                    if (intent.getIntExtra("pid", 0) != ProviderRegistry.getStatus().getPid()) {
                        if ("startModule".equals(operation)) {
                            imodule.startModule(intent);
                        } else if ("destroyModule".equals(operation)) {
                            imodule.destroyModule();
                        } else if ("refreshModule".equals(operation)) {
                            // Both flags arrive as strings and are applied only when present.
                            // Boolean.parseBoolean makes any value other than a case-insensitive
                            // "true" mean false.
                            String exist = intent.getStringExtra("exist");
                            String enable = intent.getStringExtra("enable");
                            if (enable != null) {
                                imodule.moduleName().setEnable(Boolean.parseBoolean(enable));
                            }
                            if (exist != null) {
                                imodule.moduleName().setExists(Boolean.parseBoolean(exist));
                            }
                            logger.info("syncProviderStatus_refresh module:{} enable:{} exist:{}", module,
                                    enable, exist);
                        }
                    }
                } else if (MODULE_METHOD.sync_process.name().equals(method)) {
                    if (intent.getIntExtra("pid", 0) != ProviderRegistry.getStatus().getPid()) {
                        imodule.receiveSyncModule(intent, app, operation);
                    }
                } else if (MODULE_METHOD.sync_package.name().equals(method)) {
                    // Delivers only to other apps: the own package is skipped. A missing package
                    // extra is unequal to any package name, so it is delivered.
                    if (!ProviderRegistry.getContext().getPackageName().equals(app)) {
                        imodule.receiveSyncModule(intent, app, operation);
                    }

                }
            }
            logger.info("syncProviderStatus module:{} method:{} enable:{} operation:{}", module, method, imodule.isEnable(), operation);
        }
    }
}
