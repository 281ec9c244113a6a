/*
 * Converts the reply to a newest-comments request into comment items for the caller. Each comment
 * becomes a CommentItem whose praised flag comes from the local praise store keyed by comment id.
 * The list goes to onData with the reply's last time as the next offset. Errors are passed on
 * unchanged, and a null callback drops every result.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.data.simple.protocol.CommentListProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.FlagStore;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.List;

final class NewestCommentsCallback implements IProtocolCallBack {
    final CommentService commentService;
    private final WallpaperListCallback cb;

    NewestCommentsCallback(CommentService paramCommentService, WallpaperListCallback cb) {
        commentService = paramCommentService;
        this.cb = cb;
    }

    @Override
    public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage) {
        commentService.LOG.debug("handleError");
        if (cb != null) {
            cb.onError(paramProtocolErrorPackage);
        }
    }

    @Override
    public final void handleSimpleData(DataStorage dataStorage) {
        CommentListProtocol listProtocol = (CommentListProtocol) dataStorage;
        List<CommentData> comments = listProtocol.getComments();
        List<CommentItem> items = new ArrayList<>();
        FlagStore store = ProviderRegistry.getDatabase().getPraiseStore();
        for (CommentData data : comments) {
            CommentItem item = new CommentItem(data);
            item.setPraised(store.isPraised(data.getId()));
            items.add(item);
        }
        // This value is what the caller sends back as the offset to fetch the next page through
        // queryNewestComments.
        String offset = listProtocol.getLastTime();
        if (cb != null) {
            // The total here is always the literal "-1", whereas both history callbacks forward
            // the reply's own total.
            cb.onData(items, offset, "-1");
        }
    }
}
