/*
 * Single-method callback that starts a given intent from a given context.
 */
package app.wallpaper;

import android.content.Context;
import android.content.Intent;

public abstract interface IntentLauncher {
	public abstract void launch(Context paramContext, Intent paramIntent);
}
