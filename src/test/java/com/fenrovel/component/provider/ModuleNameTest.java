package com.fenrovel.component.provider;

import static org.junit.Assert.assertSame;

import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;

import org.junit.Test;

/** Module names read from intents and preferences fall back to empty. */
public class ModuleNameTest {

    @Test
    public void valueOfDefaultFallsBackToEmpty() {
        assertSame(MODULE_NAME.lockscreen, MODULE_NAME.valueOfDefault("lockscreen"));
        assertSame(MODULE_NAME.task_service, MODULE_NAME.valueOfDefault("task_service"));
        assertSame(MODULE_NAME.empty, MODULE_NAME.valueOfDefault("no_such_module"));
        assertSame(MODULE_NAME.empty, MODULE_NAME.valueOfDefault(null));
    }
}
