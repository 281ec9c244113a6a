/*
 * Handles on_key_down actions by recording on/off flags for the back and home buttons, or by
 * asking the suicide manager to shut down gracefully on exit. The flags are static, so every
 * instance shares them. handleAction always returns null, so callers never get a result map.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import java.util.concurrent.atomic.AtomicBoolean;

public class KeyDownHandler implements ActionProvider{

    /**
     * LOG
     */
    private static Logger log =
        LoggerFactory.getLogger(KeyDownHandler.class);

    /**
     * AtomicBoolean makes each write visible to readers on other threads. Both flags start false.
     */
    private static AtomicBoolean homeStatus = new AtomicBoolean(false);
    private static AtomicBoolean backStatus = new AtomicBoolean(false);

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.on_key_down;
    }

    @Override
    public final IAction handleAction(IActionMap action) {

        String subEvent = action.getAction();
        String onoff = action.getString("onoff", null);
        log.debug("[callJava(.)] [action:{}] [onoff:{}]",subEvent,onoff);
        if("button_return".equals(subEvent)) {
            // Any onoff value other than "on" or "off", including null, leaves the flag as it was.
            if( "on".equals(onoff) ) {
                backStatus.set(true);
            }
            else if( "off".equals(onoff)) {
                backStatus.set(false);
            }
            log.debug("[callJava(.)] [set backStatus:{}]",backStatus.get());
        }else if("button_home".equals(subEvent)) {
            if( "on".equals(onoff) ) {
                homeStatus.set(true);
            }
            else if( "off".equals(onoff)) {
                homeStatus.set(false);
            }
            log.debug("[callJava(.)] [set homeStatus:{}]",homeStatus.get());
        }else if("exit".equals(subEvent)) {
            ProviderRegistry.getSuicideManager().killGracefully();
        }
        return null;
    }
}
