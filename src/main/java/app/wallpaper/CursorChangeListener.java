/*
 * Keeps a back-reference to its adapter; AbstractPreviewAdapter hands this listener to every page
 * it creates.
 */
package app.wallpaper;

import com.selrorix.homepage.impl.HomepageMarker;

final class CursorChangeListener implements HomepageMarker {

	final AbstractPreviewAdapter adapter;

	CursorChangeListener(AbstractPreviewAdapter abstractPreviewAdapter) {
		this.adapter = abstractPreviewAdapter;
	}
}
