/*
 * Click handler for the designer portrait. It logs a tracking event carrying the designer's user
 * id, then opens the designer's personal page, but only when the wallpaper has local data with a
 * non-empty designer name. Any exception from tracking or navigation is logged as a warning and
 * the click ends there, without navigating.
 */
package app.wallpaper;

import android.view.View;

import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.homepage.FragmentNavigator;

final class DesignerPhotoClickListener
        implements View.OnClickListener {
    final DesignerController owner;

    DesignerPhotoClickListener(DesignerController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.logger.debug("designerPhotoView onClick[begin]");
        try {
            IUaMap uaMap = UaTracker.creatUaMap();
            uaMap.append("id", owner.getWallpaperData().getLocalData().getUserId());
            UaTracker.log(UaEvent.transition_click_head, uaMap);

            if (owner.getWallpaperData() != null && owner.getWallpaperData().getLocalData() != null && !StringUtils.isEmpty(owner.getWallpaperData().getLocalData().getDesigner())) {
                FragmentNavigator.getInstance().goToDesignerPersonalPageFragment(owner.getWallpaperData().getLocalData());
            }
        } catch (Exception ex) {
            owner.logger.warn(ex);
        }
        owner.logger.debug("designerPhotoView onClick[end]");
    }
}
