/*
 * UI-thread Runnable that binds the designer row for one wallpaper. It refreshes the icon
 * container, then shows the designer's portrait and name, or the default photo and default name
 * when the designer is empty. It returns early on a timeout for the captured id, or when the view,
 * the wallpaper data or the local data is null.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;

final class DesignerBindTask
implements Runnable {
    private final String wallpaperId;
    final DesignerController owner;

    DesignerBindTask(DesignerController owner, String wallpaperId) {
    	this.owner = owner;
        this.wallpaperId = wallpaperId;
    }

    @Override
    public final void run() {
        if (owner.isTimeOut(wallpaperId) || owner.view == null || owner.getWallpaperData() == null || owner.getWallpaperData().getLocalData() == null) {
            return;
        }
        owner.helper.bindData(owner.getWallpaperData());
        WallpaperLocalData designer = owner.getWallpaperData().getLocalData();
        if (!StringUtils.isEmpty(designer.getDesigner())) {
            owner.photoView.updateThumbail(designer.getDesignerPortrait());
            owner.nameView.setText(designer.getDesigner());
        } else {
            owner.photoView.updateThumbail(null);
            owner.nameView.setText(owner.defaultName);
        }
    }
}
