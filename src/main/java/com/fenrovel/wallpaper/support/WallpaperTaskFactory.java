/*
 * Rebuilds a ResourcePackageWallpaperToDBTask from its Bundle under "paperId"; a null Bundle
 * yields null, and a missing key gives a task with a null id.
 */
package com.fenrovel.wallpaper.support;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class WallpaperTaskFactory extends AbstractEmptyCallback {

	@Override
	public final ISelrorixTask createTask(Bundle data) {
		ISelrorixTask result = null;
		if (data != null) {
			String paperId = data.getString("paperId");
			result = new ResourcePackageWallpaperToDBTask(paperId);
		}
		return result;
	}

}
