/*
 * Clickable layout that, when its tag is a BusinessIcon, logs a usage event with the icon's panel
 * data id and runs the icon's own click handling before normal click dispatch.
 */
package com.selrorix.ui.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import app.wallpaper.BusinessIcon;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class TaoBaoContainer extends RelativeLayout {

    private static Logger logger = LoggerFactory.getLogger(TaoBaoContainer.class);

    public TaoBaoContainer(Context context) {
        super(context);
    }

    public TaoBaoContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TaoBaoContainer(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public boolean performClick() {

        Object tag = getTag();

        if (tag != null && tag instanceof BusinessIcon) {
            IUaMap uaMap = UaTracker.creatUaMap();
            uaMap.append("id", ((BusinessIcon) tag).getPanelData().getId());
            UaTracker.log(UaEvent.panel_icon_business_click, uaMap);
            BusinessIcon businessIcon = (BusinessIcon) tag;
            businessIcon.onClick();
        }
        // Defaults to true, so a click still counts as handled if the regular listener throws.
        boolean handled = true;
        try {
            handled = super.performClick();
        } catch (Exception e) {
            // Exceptions from the regular click listener are logged and swallowed.
            logger.verbose("performClick Exception={}", e);
        }
        return handled;

    }
}
