/*
 * Tracks per-package install bookkeeping in the "install" store: a waiting state, the action that
 * started it and a wallpaper id. Each key is the package name followed directly by a fixed suffix,
 * so package "com.a" keeps its id under "com.awallpaperId".
 */
package com.fenrovel.component.perference;

public class InstallPreference extends PreferenceBase {

	public InstallPreference() {
		super("install");
	}

	public static InstallPreference getInstance() {
		return (InstallPreference) instantiate(InstallPreference.class);
	}

	public final String getWaitingInstall(String packageName) {
		// Returns "notWaiting" when no state was stored for this package.
		return super.getString(packageName + "packageNameIsWaitingInstall", "notWaiting");
	}

	public final void setWaitingInstall(String packageName, String state) {
		super.putString(packageName + "packageNameIsWaitingInstall", state);
	}

	public final String getFromAction(String packageName) {
		return super.getString(packageName + "fromAction", "");
	}

	public final void setFromAction(String packageName, String action) {
		super.putString(packageName + "fromAction", action);
	}

	public final String getWallpaperId(String packageName) {
		return super.getString(packageName + "wallpaperId", "");
	}

	public final void setWallpaperId(String packageName, String id) {
		super.putString(packageName + "wallpaperId", id);
	}

	/**
	 * Removes all three per-package keys so the getters fall back to their defaults; writes in
	 * this store are not explicitly synced.
	 */
	public final void clearPackageState(String packageName) {
		super.remove(packageName + "packageNameIsWaitingInstall");
		super.remove(packageName + "fromAction");
		super.remove(packageName + "wallpaperId");
	}
}
