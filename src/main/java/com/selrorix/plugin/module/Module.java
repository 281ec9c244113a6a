/*
 * Lifecycle contract shared by the module interfaces here; module() returns the key under which
 * PluginManager registers the module and looks it up.
 */
package com.selrorix.plugin.module;

import android.content.Intent;

public interface Module {
    void createModule();

    boolean isEnable();

    boolean isExist();

    void startModule();

    void startModule(Intent intent);

    void finishModule();

    void terminateModule();

    void destroyModule();

    boolean isAutoCreate();
    
    String module();
}
