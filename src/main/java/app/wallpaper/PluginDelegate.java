/*
 * Contract between a host activity and a plugin: besides lifecycle steps, a plugin supplies its
 * own theme, assets, resources and class loader, and reports its activity and whether it is
 * initialized.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Lifecycle and resource callbacks an activity forwards to a plugin, under the names of the
 * activity steps that call them.
 */
public abstract interface PluginDelegate {

	void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

	void onNewIntent(Intent paramIntent);

	/**
	 * Receives the host activity along with the saved state, unlike the platform's onCreate.
	 */
	void onCreate(Bundle paramBundle, Activity activity);

	void onSaveInstanceState(Bundle paramBundle);

	void onRestoreInstanceState(Bundle paramBundle);

	void onPostResume();

	void onUserLeaveHint();

	void onLowMemory();

	boolean onSearchRequested();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onRestart();

	void onPostCreate(Bundle paramBundle);

	/**
	 * Gives the plugin a context together with the activity it is bound to.
	 */
	void attach(Context context, Activity paramActivity);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyLongPress(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);

	boolean onKeyMultiple(int keyCode, KeyEvent event);

	boolean onKeyShortcut(int keyCode, KeyEvent event);

	/**
	 * Returns whether the plugin consumed Back; HomeActivityHandler stops at the first handler
	 * that returns true.
	 */
	boolean onBackPressed();

	boolean isInitialized();

	Resources.Theme getTheme();

	AssetManager getAssets();

	Resources getResources();

	ClassLoader getClassLoader();

	String getPackageResourcePath();

	Activity getActivity();
}
