/*
 * Click handler for the preview image. When wallpaper data is present it logs a tracking event
 * with the paper id. It then calls the detail handler's onPause2, but only if a handler is set and
 * the data has a preview image.
 */
package app.wallpaper;

import android.view.View;

import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.homepage.detail.DetailHandler;

final class PreviewClickListener
		implements View.OnClickListener {
	final PreviewController owner;

	PreviewClickListener(PreviewController previewController) {
		this.owner = previewController;
	}

	@Override
	public void onClick(View view) {
		if (owner.getWallpaperData() != null) {
			IUaMap uaMap = UaTracker.creatUaMap();
			uaMap.append("id", owner.getWallpaperData().getPaperId());
			UaTracker.log(UaEvent.transition_click_wallpaper, uaMap);

			DetailHandler listener = owner.getDetailHandler();
			if (listener != null && owner.getWallpaperData().getPreviewImage() != null) {
				listener.onPause2();
			}
		}
	}
}
