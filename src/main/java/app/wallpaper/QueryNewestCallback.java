/*
 * Receives the result of one newest-comments query. onData logs each comment, posts a
 * MergeCommentsTask to the UI thread, stores the returned cursor on the DetailCommentController
 * and clears its loading flag. onError only clears the flag, so the next query reuses the old
 * cursor.
 */
package app.wallpaper;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.Iterator;
import java.util.List;

final class QueryNewestCallback
implements WallpaperListCallback {
    private final String wallpaperId;
    final QueryNewestTask owner;

    QueryNewestCallback(QueryNewestTask owner, String wallpaperId) {
    	this.owner = owner;
        this.wallpaperId = wallpaperId;
    }

    @Override
    public final void onError(ProtocolErrorPackage packet) {
        DetailCommentController.logger.debug("[queryNewest()] [error:{}]", (Object)packet.getContent());
        owner.owner.loading = false;
    }

    @Override
    public final void onData(List reviewList, String lastTime, String totalCommentNum) {
        DetailCommentController.logger.debug("[queryNewest()] [comments size:{}] [lastTime:{}]", (Object)reviewList.size(), (Object)lastTime);
        
        for (Iterator it = reviewList.iterator(); it.hasNext();) {
            CommentItem comments = (CommentItem)it.next();
            DetailCommentController.logger.debug("[queryNewest()] [comments :{}:{},praise:{}]", comments.getComment(), comments.getNickName(), (Object)comments.getPraiseCount());
        }
        ThreadHelper.getInstance().runOnUiThread(new MergeCommentsTask(this, reviewList, this.wallpaperId));
        // These fields are set right after posting, so loading may be false again before the merge
        // has run on the UI thread.
        owner.owner.lastTime = lastTime;
        owner.owner.loading = false;
    }
}
