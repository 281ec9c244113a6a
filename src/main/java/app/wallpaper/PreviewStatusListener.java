/*
 * Keeps a reference to its adapter; every page the adapter creates gets this as its status
 * listener.
 */
package app.wallpaper;

final class PreviewStatusListener implements DetailListener {
	final AbstractPreviewAdapter adapter;

	PreviewStatusListener(AbstractPreviewAdapter abstractPreviewAdapter) {
		this.adapter = abstractPreviewAdapter;
	}
}
