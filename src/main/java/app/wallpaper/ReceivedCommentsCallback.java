/*
 * Converts the reply to a "receive" comment-history request into comment items for the caller. It
 * mirrors MyCommentsCallback: each comment is wrapped in a CommentItem, its praised flag comes
 * from the local praise store, and the list goes to onData with the reply's time as the next
 * offset and the reply's total. Errors are forwarded without logging. A null callback discards
 * every result.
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

final class ReceivedCommentsCallback implements IProtocolCallBack {
    final CommentService commentService;
    private final WallpaperListCallback cb;

    ReceivedCommentsCallback(CommentService paramCommentService, WallpaperListCallback cb) {
        commentService = paramCommentService;
        this.cb = cb;
    }

    @Override
    public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage) {
        if (cb != null) {
            cb.onError(paramProtocolErrorPackage);
        }
    }

    @Override
    public final void handleSimpleData(DataStorage dataStorage) {
        // The cast relies on the reply being the CommentHistoryProtocol sent by
        // queryReceivedComments.
        CommentHistoryProtocol historyProtocol = (CommentHistoryProtocol) dataStorage;
        List<CommentData> comments = historyProtocol.getComments();
        List<CommentItem> items = new ArrayList<>();
        FlagStore store = ProviderRegistry.getDatabase().getPraiseStore();
        // An empty comment list still produces an onData call with an empty item list.
        for (CommentData data : comments) {
            CommentItem item = new CommentItem(data);
            item.setPraised(store.isPraised(data.getId()));
            items.add(item);
        }
        String offset = historyProtocol.getTime();
        String totalNum = historyProtocol.getTotal();
        // A null total is logged and still handed to the caller as null.
        if (totalNum == null) {
            commentService.LOG.debug("queryMyComment:tNum is null!!!!!");
        }
        commentService.LOG.debug("queryReceivedComment:Total = " + totalNum);
        if (cb != null) {
            cb.onData(items, offset, totalNum);
        }
    }
}
