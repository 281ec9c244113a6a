package app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Lifecycle and resource callbacks an activity forwards to a plugin; the numbered names keep them
 * apart from the platform's own methods.
 */
public abstract interface PluginDelegate {

	void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

	void onNewIntent(Intent paramIntent);

	void onCreate(Bundle paramBundle, Activity activity);

	void onSaveInstanceState(Bundle paramBundle);

	void onRestoreInstanceState(Bundle paramBundle);

	void onPostResume();

	void onUserLeaveHint();

	void onStart();

	void onResume2();

	void onPause3();

	void onStop();

	void onDestroy();

	void onRestart();

	void attach(Context context, Activity paramActivity);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyLongPress(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);

	boolean onKeyMultiple(int keyCode, KeyEvent event);

	boolean onKeyShortcut(int keyCode, KeyEvent event);

	boolean onBackPressed2();

	boolean isInitialized();

	Resources.Theme getTheme2();

	AssetManager getAssets();

	Resources getResources2();

	ClassLoader getClassLoader2();

	String getPackageName2();

	Activity getActivity();
}
