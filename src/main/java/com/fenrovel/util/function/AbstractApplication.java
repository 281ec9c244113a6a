/*
 * Base Application that silences System.out when it is created, starts ProviderRegistry with
 * itself as the configuration, and stops all providers when it terminates. It answers PluginConfig
 * by joining the names of its own Function lists with those of an optional delegate, putting the
 * subclass names first. Subclasses implement initModule for a process type; the public initModule
 * asks ProviderRegistry for the current type, so the registry must be started before it is called.
 */
package com.fenrovel.util.function;

import android.app.Application;
import android.content.Context;

import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.plugin.module.PluginConfig;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractApplication extends Application implements PluginConfig {
    /**
     * Null when started through onCreate; any other value comes from a direct call to
     * buildApplication.
     */
    private PluginConfig moduleDelegate;

    public void buildApplication(Context ctx, PluginConfig moduleDelegate) {
        this.moduleDelegate = moduleDelegate;
        // The original standard output is closed, and the stream that replaces it discards every
        // byte, so later System.out prints produce nothing.
        System.out.close();
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
            }
        }));
        // Runs after the delegate is stored, so any call back into disable, enable or getProduct
        // during setup already sees it.
        ProviderRegistry.initialize(ctx, this);
    }

    /**
     * Duplicates are kept, so a name listed by disableFunctions and by the delegate appears twice;
     * with no sources the result is an empty array, not null.
     */
    public String[] disable() {
        List<String> keyset = new ArrayList<String>();

        Function[] handlers = disableFunctions();
        if (handlers != null) {
            for (Function function : handlers) {
                keyset.add(function.name());
            }
        }

        if (moduleDelegate != null) {
            String[] disables = moduleDelegate.disable();
            if (disables != null) {
                for (String name : disables) {
                    keyset.add(name);
                }
            }
        }

        return keyset.toArray(new String[0]);

    }

    /**
     * The default null adds no names; subclasses override it to list Function constants.
     */
    protected Function[] disableFunctions() {
        return null;
    }

    /**
     * Works the same way as disable, using enableFunctions and the delegate's enable list.
     */
    public String[] enable() {
        List<String> keyset = new ArrayList<String>();

        Function[] handlers = enableFunctions();
        if (handlers != null) {
            for (Function function : handlers) {
                keyset.add(function.name());
            }
        }

        if (moduleDelegate != null) {
            String[] disables = moduleDelegate.enable();
            if (disables != null) {
                for (String name : disables) {
                    keyset.add(name);
                }
            }
        }

        return keyset.toArray(new String[0]);
    }

    protected Function[] enableFunctions() {
        return null;
    }

    /**
     * Null when no delegate is set, as is the case after onCreate.
     */
    public String getProduct() {
        if (moduleDelegate != null) {
            return moduleDelegate.getProduct();
        }
        return null;
    }

    protected abstract void initModule(IStatusProvider.PROCESS_TYPE type);

    public final void initModule() {
        initModule(ProviderRegistry.getStatus().getProcessType());
    }

    public void onCreate() {
        super.onCreate();
        // Passes null as the delegate, so the PluginConfig answers come only from the subclass's
        // Function lists.
        buildApplication(getApplicationContext(), null);
    }

    public void onTerminate() {
        super.onTerminate();
        ProviderRegistry.terminateAll();
    }
}
