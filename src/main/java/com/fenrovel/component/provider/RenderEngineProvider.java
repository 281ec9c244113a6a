/*
 * Declares the render-engine module from ProviderRegistry.getRenderEngine. It is itself an IEngine
 * and also exposes getCurrentEngine. It keeps boolean values by key, loads, applies or previews
 * wallpapers by paper ID, and forwards wallpaper offset changes.
 */
package com.fenrovel.component.provider;

import com.selrorix.plugin.card.impl.IEngine;

public interface RenderEngineProvider extends IModuleProvider,IEngine {

	void setValue(String key, boolean value);

	IEngine getCurrentEngine();

	void setValue(String key, boolean value, boolean checkEqual);

	boolean isRunning();

	boolean hasValue(String key);

	String getEngineName();

	void stopRendering();

	void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

	void setTouchEnabled(boolean enabled);

	void enableSound(boolean enable);

	void enableMemorySavingMode(boolean enable);

	/**
	 * Loads a wallpaper into the engine without making it the shown one.
	 */
	void loadWallpaper(String paperId);

	/**
	 * Shows the wallpaper; attached when the engine draws into a view of the caller, update to
	 * reload it even if it is already shown.
	 */
	void applyWallpaper(String paperId, boolean attached, boolean update);

	/**
	 * Takes the same attached flag as applyWallpaper but no update flag.
	 */
	void setPreviewWallpaper(String paperId, boolean attached);

	String getCurrentShownPaperId();

	boolean isWallpaperValid(String paperId);

	boolean isPreview();

	int getDisplayMode();

	void resetData();
}
