/*
 * Converts the reply to a "send" comment-history request into comment items for the caller. Each
 * comment is wrapped in a CommentItem marked praised or not from the local praise store. The list
 * goes to onData together with the reply's time, used as the next offset, and its total count.
 * Errors are passed through unchanged, and a null caller callback discards both kinds of result.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.data.simple.protocol.CommentHistoryProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.FlagStore;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.List;

final class MyCommentsCallback implements IProtocolCallBack {
    final CommentService commentService;
    private final WallpaperListCallback cb;

    MyCommentsCallback(CommentService paramCommentService, WallpaperListCallback cb) {
        commentService = paramCommentService;
        this.cb = cb;
    }

    @Override
    public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage) {
        commentService.LOG.debug("handleError");
        commentService.LOG.debug("getMyCommentList queryMyComment Error!!!!");
        if (cb != null) {
            cb.onError(paramProtocolErrorPackage);
        }
    }

    @Override
    public final void handleSimpleData(DataStorage dataStorage) {
        commentService.LOG.debug("getMyCommentList queryMyComment Success!!!!");
        CommentHistoryProtocol historyProtocol = (CommentHistoryProtocol) dataStorage;
        List<CommentData> comments = historyProtocol.getComments();
        List<CommentItem> items = new ArrayList<>();
        // Praise state is looked up locally by comment id; the server reply is not consulted for
        // it.
        FlagStore store = ProviderRegistry.getDatabase().getPraiseStore();
        // Items keep the reply's order. An empty reply yields an empty list, and onData is still
        // called.
        for (CommentData data : comments) {
            CommentItem item = new CommentItem(data);
            item.setPraised(store.isPraised(data.getId()));
            items.add(item);
        }
        commentService.LOG.debug("getMyCommentList queryMyComment Success ReviewSize = " + items.size());
        String offset = historyProtocol.getTime();
        String totalNum = historyProtocol.getTotal();
        // A missing total is only logged. It still reaches onData as null.
        if (totalNum == null) {
            commentService.LOG.debug("queryMyComment:tNum is null!!!!!");
        }
        commentService.LOG.debug("queryMyComment:Total = " + totalNum);
        if (cb != null) {
            commentService.LOG.debug("getMyCommentList queryMyComment-execute onLoadfinish");
            // For example, a reply with time "t2" and total "15" gives onData(items, "t2", "15"),
            // and the caller passes "t2" back as the next offset.
            cb.onData(items, offset, totalNum);
        }
    }
}
