/*
 * Runnable that asks the comment service for one wallpaper's comments. It passes the controller's
 * current lastTime cursor and a QueryNewestCallback for the answer.
 */
package app.wallpaper;

final class QueryNewestTask
implements Runnable {
    private final String wallpaperId;
    final DetailCommentController owner;

    QueryNewestTask(DetailCommentController owner, String wallpaperId) {
    	this.owner = owner;
        this.wallpaperId = wallpaperId;
    }

    @Override
    public final void run() {
        CommentService.getInstance().queryNewestComments(this.wallpaperId, owner.lastTime, new QueryNewestCallback(this, this.wallpaperId));
    }
}
