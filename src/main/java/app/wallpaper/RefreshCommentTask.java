/*
 * Delayed Runnable from setWallpaperData that starts a comment refresh. It is skipped when the
 * owner reports a timeout for the wallpaper id captured at scheduling.
 */
package app.wallpaper;

final class RefreshCommentTask
implements Runnable {
    private final String wallpaperId;
    final DetailCommentController owner;

    RefreshCommentTask(DetailCommentController owner, String wallpaperId) {
    	this.owner = owner;
        this.wallpaperId = wallpaperId;
    }

    @Override
    public final void run() {
        if (!owner.isTimeOut(this.wallpaperId)) {
            DetailCommentController.logger.debug("bindLocalData refreshCommentList:{}", this.wallpaperId);
            owner.refreshCommentList();
        }
    }
}
