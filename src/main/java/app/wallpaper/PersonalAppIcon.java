/*
 * Panel shortcut to an application, keyed by its target package. A tap logs an event and tries to
 * open the target, showing a toast when it is not installed. getIcon draws the app's own icon once
 * setAppInfo has supplied one and caches the bitmap.
 */
package app.wallpaper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.BitmapCache;
import com.fenrovel.planting.utils.BitmapUtils;
import com.selrorix.R;

public final class PersonalAppIcon extends PanelItem {
	private ApplicationInfo appInfo;

	public PersonalAppIcon(Context context) {
		super(context);
	}

	@Override
	public final String getKey() {
		return getTarget();
	}

	public final void setAppInfo(ApplicationInfo info) {
		appInfo = info;
	}

	@Override
	public final void onClick() {
		IUaMap map = UaTracker.creatUaMap();
		map.append("ua_action", "others");
		UaTracker.log(UaEvent.panel_icon_personalApp_click, map);

		boolean isInstalled = PackageUtil.openApplication(getContext(), getTarget());

		if (!isInstalled) {
			Toast toast = Toast.makeText(
					getContext(),
					getContext().getResources().getString(
							R.string.panel_apk_not_install),
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@Override
	public final Drawable getIcon() {
		Drawable d = null;
		// Without ApplicationInfo, the icon set on the base item is used.
		if (appInfo == null) {
			d = super.getIcon();
		} else {
			// The cache key is the package name plus the component name. A cached bitmap that has
			// been recycled counts as absent, so the icon is loaded and cached again.
			String key = (appInfo.packageName + appInfo.name);
			Bitmap bm = BitmapCache.getBitmap(key);
			if ((bm == null) || (bm.isRecycled())) {
				d = appInfo.loadIcon(ProviderRegistry.getContext()
						.getPackageManager());
				// Any kind of icon (an adaptive one) is drawn into a bitmap, as the panel masks bitmaps.
				d = new BitmapDrawable(BitmapUtils.decodeDrawable(d));
				BitmapCache.putBitmap(key, ((BitmapDrawable) d).getBitmap());
			} else {
				d = new BitmapDrawable(bm);
			}
		}
		return d;
	}

}
