package app.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.fenrovel.component.perference.HomeKeyPreference;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * System screens for the home-key guide and the screen lock, for devices (Xiaomi first) where the
 * guide cannot reach them directly.
 */
public final class XiaomiLockHelper {

	private static Logger logger = LoggerFactory.getLogger(XiaomiLockHelper.class);

	private XiaomiLockHelper() {
	}

	/**
	 * Opens the system security settings, where the screen lock is turned off.
	 */
	public static void openLockSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			logger.warn(e.toString());
			IntentHelper.makeToast(activity, R.string.disable_password_hint).show();
		}
	}

	/**
	 * Lists the launchers other than this app. The one picked is stored in HomeKeyPreference as
	 * the launcher the home key goes on to; picking or leaving the list cancels the dialog, so the
	 * listener hears of both.
	 */
	public static void showHomeSettingDialog(Activity activity, DialogInterface.OnCancelListener onCancelListener) {
		PackageManager pm = activity.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		final List<ResolveInfo> launchers = new ArrayList<ResolveInfo>();
		List<String> labels = new ArrayList<String>();
		for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
			if (!activity.getPackageName().equals(info.activityInfo.packageName)) {
				launchers.add(info);
				labels.add(String.valueOf(info.loadLabel(pm)));
			}
		}
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.choose_your_home)
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ResolveInfo info = launchers.get(which);
						logger.debug("[showHomeSettingDialog] chosen:{}/{}", info.activityInfo.packageName, info.activityInfo.name);
						HomeKeyPreference.getInstance().setLastLauncherPackageName(info.activityInfo.packageName);
						HomeKeyPreference.getInstance().setLastLauncherActivityName(info.activityInfo.name);
						dialog.cancel();
					}
				}).create();
		dialog.setOnCancelListener(onCancelListener);
		dialog.show();
	}

	/**
	 * Opens the app details of the given launcher, where its use as the default home is cleared.
	 */
	public static void clearDefaultLauncher(Activity activity, String packageName) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Opens the system choice of the home app, where this app is picked. The current default is
	 * only logged.
	 */
	public static void chooseHome(Activity activity, String packageName, String activityName) {
		logger.debug("[chooseHome] current:{}/{}", packageName, activityName);
		Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Without that settings screen, the home intent brings up the system chooser.
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(home);
		}
	}
}
