/*
 * Callbacks for a new page size, a ready drawing surface and each frame's start.
 */
package com.selrorix.ui.curl;

public interface CurlLifecycle {
	public abstract void onSizeChanged(int width, int height);

	public abstract void onSurfaceReady();

	public abstract void onFrameStart();
}
