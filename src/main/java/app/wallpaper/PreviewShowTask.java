/*
 * Delayed retry of showPreviewImage, skipped when the owner reports a timeout for the id captured
 * at scheduling.
 */
package app.wallpaper;

final class PreviewShowTask
		implements Runnable {
	private final String wallpaperId;
	final PreviewController owner;

	PreviewShowTask(PreviewController previewController, String wallpaperId) {
		this.owner = previewController;
		this.wallpaperId = wallpaperId;
	}

	@Override
	public void run() {
		if (!owner.isTimeOut(wallpaperId)) {
			owner.showPreviewImage();
		}
	}
}
