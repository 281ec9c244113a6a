/*
 * Host-side configuration; initPlugin calls initModule before loading and then sets the config as
 * the loaded package's listener.
 */
package com.selrorix.plugin.module;

import android.content.Context;

public interface PluginConfig {

    void initModule();

    void buildApplication(Context context, PluginConfig app);

    String[] enable();

    String[] disable();

    String getProduct();
}
