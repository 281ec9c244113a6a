/*
 * Runs as the service handler that starts and stops module providers on service intents, keeping
 * the running modules in memory and each module's enabled flag in LockerServicePreference. The
 * first intent must pass a daemon check (otherwise the service stops) and then starts the daemon;
 * later intents skip that. A normal intent names a module and a start_provider or stop_provider
 * operation. An intent that is null or flagged isDaemon instead restarts every module the
 * preferences mark enabled. When no module is active after a command, the service stops itself.
 */
package com.selrorix.lockscreen;

import android.app.Service;
import android.content.Intent;

import com.fenrovel.component.perference.LockerServicePreference;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.ProviderStatusSync;
import com.selrorix.service.daemon.LockScreenDaemon;

import java.util.HashSet;
import java.util.Set;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ServiceHandler;

public class LockScreenModuleManager implements ServiceHandler {
    private static Logger log = LoggerFactory.getLogger(LockScreenModuleManager.class);

    private Service service;
    /**
     * Guards the daemon check so it runs once until stop() clears it.
     */
    private boolean started = false;
    /**
     * Raw set of MODULE_NAME values; as a set, repeated start commands for one module keep a
     * single entry.
     */
    private HashSet activeModules;

    public LockScreenModuleManager() {
        activeModules = new HashSet();
    }

    /**
     * The persisted flag lets the restart branch of handleServiceIntent bring this module back
     * after the service is recreated.
     */
    private void enableModule(IModuleProvider.MODULE_NAME name) {
        activeModules.add(name);
        LockerServicePreference.getInstance().setModuleEnabled(name, true);
    }

    @Override
    public final void stop() {
        LockScreenDaemon.getInstance().stopDaemon(service, false);
        // Clearing this makes the next intent redo the daemon check and restart the daemon.
        started = false;
        // Only destroys providers; activeModules and the stored enabled flags are left as they
        // are.
        for (IModuleProvider.MODULE_NAME name : (HashSet<IModuleProvider.MODULE_NAME>) activeModules) {
            IModuleProvider provider = ProviderRegistry.getProvider(name);
            if (provider != null) {
                provider.destroyModule();
            }
        }
    }

    @Override
    public final void handleServiceIntent(Intent intent, Service service) {
        // Kept so stop() can hand the same service to the daemon.
        this.service = service;
        boolean daemonMonitor = intent != null ? intent.getBooleanExtra("isDaemon", false) : false;
        if (!started) {
            // lock screen DAEMON 保护
            if (!LockScreenDaemon.getInstance().daemonCheck(service, daemonMonitor)) {
                service.stopSelf();
                return;
            }
            LockScreenDaemon.getInstance().startDaemon(service, getClass().getName());
            started = true;
        }
        // Runs for every intent that gets past the daemon check, including null and daemon
        // intents.
        ProviderStatusSync.syncProviderStatus(intent);

        log.debug("handleCommand[begin]");
        if (!daemonMonitor && intent != null) {
            String name = intent.getStringExtra("module");
            String operation = intent.getStringExtra("operation");
            // valueOfDefault turns the extra into a module name; a name with no registered
            // provider ends at the provider==null warning.
            IModuleProvider.MODULE_NAME moduleName = IModuleProvider.MODULE_NAME.valueOfDefault(name);
            IModuleProvider provider = ProviderRegistry.getProvider(moduleName);
            log.info("handleCommand_name:{} operation:{} provider:{}", name, operation, provider);
            if (provider != null) {
                if ("start_provider".equals(operation)) {
                    provider.startModule(intent);
                    enableModule(moduleName);
                } else if ("stop_provider".equals(operation)) {
                    provider.destroyModule();
                    activeModules.remove(moduleName);
                    // Clearing the flag keeps the restart branch from starting this module again.
                    LockerServicePreference.getInstance().setModuleEnabled(moduleName, false);
                } else {
                    log.warn("handleCommand[action do noting]");
                }
            } else {
                log.warn("handleCommand[provider==null]");
            }

        } else {
            log.info("system restart LockerService");
            // Each stored key goes through valueOfDefault; only modules reported enabled and
            // having a provider are started.
            for (String key : (Set<String>) LockerServicePreference.getInstance().getAll().keySet()) {
                IModuleProvider.MODULE_NAME name = IModuleProvider.MODULE_NAME.valueOfDefault(key);
                if (LockerServicePreference.getInstance().isModuleEnabled(name)) {
                    IModuleProvider provider = ProviderRegistry.getProvider(name);
                    if (provider != null) {
                        // A restart carries no command extras, so providers start with a null
                        // intent.
                        provider.startModule(null);
                        enableModule(name);
                    }
                }
            }
        }

        log.info("taskSet size:{}", activeModules.size());
        // For example, stop_provider on the last running module, or a restart with nothing
        // enabled, leaves the set empty and stops the service.
        if (activeModules.isEmpty()) {
            log.debug("stopSelf");
            service.stopSelf();
        }
    }
}
