/*
 * Answers live-wallpaper action requests by action name. "isPreview" reports whether the wallpaper
 * is in preview mode, and "supportSlide" reports whether slide mode is on; each reply is a boolean
 * action. "change", "invokeMainProcess" and any unknown name get a null reply.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public final class LiveWallpaperActionHandler extends BaseActionHandler {

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.livewallpaper;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        IAction action = null;
        String actionName = actionMap.getAction();

        if ("change".equals(actionName)) {
            return null;
        }

        if ("isPreview".equals(actionName)) {
            return ActionCreator.createBooleanAction(ProviderRegistry.getWallpaper().isPreviewMode());
        }

        if ("isPreview".equals(actionName)) {
            return null;
        }

        if ("invokeMainProcess".equals(actionName)) {
            return null;
        }

        if ("supportSlide".equals(actionName)) {
            // Slide is supported only when ContextUtil.getSlideMode() returns exactly 1; any other
            // mode value gives false.
            boolean isSupport = (ContextUtil.getSlideMode() == 1);
            action = ActionCreator.createBooleanAction(isSupport);
            return action;
        }

        return null;
    }

}
