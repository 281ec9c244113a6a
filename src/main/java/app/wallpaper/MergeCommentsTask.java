/*
 * UI-thread step that folds one fetched batch of comments into the DetailCommentController reached
 * through owner.owner.owner. An empty batch marks everything as loaded. Each locally added comment
 * is matched against the batch by comment text and nickname. A match removes it from both
 * localComments and the batch, since the local copy is already shown. The rest of the batch is
 * appended, the views refresh, and the detail handler gets the new icon state.
 */
package app.wallpaper;

import java.util.Iterator;
import java.util.List;

final class MergeCommentsTask
implements Runnable {
    private final List comments;
    private final String wallpaperId;
    final QueryNewestCallback owner;

    MergeCommentsTask(QueryNewestCallback owner, List comments, String wallpaperId) {
    	this.owner = owner;
        this.comments = comments;
        this.wallpaperId = wallpaperId;
    }

    @Override
    public final void run() {
        if (this.comments.isEmpty()) {
            owner.owner.owner.loadedAll = true;
        }
        if (!owner.owner.owner.localComments.isEmpty() && !this.comments.isEmpty()) {
            Iterator removeItem1 = owner.owner.owner.localComments.iterator();
            while (removeItem1.hasNext()) {
                CommentItem removeItem2 = (CommentItem)removeItem1.next();
                Iterator it2 = this.comments.iterator();
                while (it2.hasNext()) {
                    CommentItem item = (CommentItem)it2.next();
                    if (!removeItem2.getComment().equals(item.getComment()) || !removeItem2.getNickName().equals(item.getNickName())) continue;
                    removeItem1.remove();
                    it2.remove();
                    // Stops at the first match, so one local comment removes at most one server
                    // comment.
                    break;
                }
            }
        }
        owner.owner.owner.comments.addAll(this.comments);
        DetailCommentController.logger.debug("reviewList size:{}", (Object)owner.owner.owner.comments.size());
        owner.owner.owner.refreshViews();
        owner.owner.owner.getDetailHandler().updateIconState(this.wallpaperId, owner.owner.owner.canLoadMore(), owner.owner.owner.hasValidId());
    }
}
