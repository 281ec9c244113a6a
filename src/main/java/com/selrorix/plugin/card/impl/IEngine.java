/*
 * Engine for a card drawn on a surface. As a SurfaceHolder.Callback and View.OnTouchListener it
 * receives surface lifecycle and touch events, it exchanges IActionMap messages through
 * callEngine, and it pauses or resumes against a given SurfaceHolder.
 */
package com.selrorix.plugin.card.impl;

import android.view.SurfaceHolder;
import android.view.View;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public interface IEngine extends SurfaceHolder.Callback, View.OnTouchListener {

	/**
	 * Wallpaper display mode codes, distinct values 0 through 4.
	 */
	public static final int WALLPAPER_DISPLAY_MODE_DESKTOP = 0;
	public static final int WALLPAPER_DISPLAY_MODE_PREVIEW = 1;
	public static final int WALLPAPER_DISPLAY_MODE_EDIT = 2;
	public static final int WALLPAPER_DISPLAY_MODE_LOCKSCREEN = 3;
	public static final int WALLPAPER_DISPLAY_MODE_VIEWING = 4;

	public IActionMap callEngine(IActionMap message, boolean sync);

	public void callback(IAction[] actions);

	public void loadData(IAction[] actions);

	public void pauseModule(SurfaceHolder surfaceHolder);

	public void pauseModule(SurfaceHolder surfaceHolder, boolean fullPause);

	public void resumeModule(SurfaceHolder surfaceHolder);
}
