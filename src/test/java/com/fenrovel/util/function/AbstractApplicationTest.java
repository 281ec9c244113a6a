package com.fenrovel.util.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenrovel.component.provider.IStatusProvider;
import com.selrorix.plugin.module.PluginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The function switches of an application are its own followed by its delegate's. */
@RunWith(RobolectricTestRunner.class)
public class AbstractApplicationTest {

    @Test
    public void enableAndDisableMergeOwnAndDelegateLists() {
        Application app = new Application();
        assertArrayEquals(new String[] {"log"}, app.enable());
        assertArrayEquals(new String[] {"sdk"}, app.disable());

        app.buildApplication(RuntimeEnvironment.getApplication(), new Delegate());
        assertArrayEquals(new String[] {"log", "bg_zoom", "log"}, app.enable());
        assertArrayEquals(new String[] {"sdk", "error"}, app.disable());
        assertEquals("pet", app.getProduct());
    }

    static final class Application extends AbstractApplication {
        @Override
        protected Function[] enableFunctions() {
            return new Function[] {Function.log};
        }

        @Override
        protected Function[] disableFunctions() {
            return new Function[] {Function.sdk};
        }

        @Override
        protected void initModule(IStatusProvider.PROCESS_TYPE type) {
        }
    }

    static final class Delegate implements PluginConfig {
        public void initModule() {
        }

        public void buildApplication(Context context, PluginConfig app) {
        }

        public String[] enable() {
            return new String[] {"bg_zoom", "log"};
        }

        public String[] disable() {
            return new String[] {"error"};
        }

        public String getProduct() {
            return "pet";
        }
    }
}
