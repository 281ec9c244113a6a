/*
 * Turns the reply to a praise-status request into onSuccess or onFailure on a string callback,
 * always passing the id it was built with. Success needs a non-null reply whose isSuccess is true.
 * A protocol error, a null reply or a false result all end in onFailure. A null callback makes
 * every outcome silent.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.CommentPraiseProtocol;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

final class CommentStatusCallback implements IProtocolCallBack {
    final CommentService commentService;
    private final String commentId;
    private final StringCallback callback;

    CommentStatusCallback(CommentService paramCommentService, StringCallback cb, String commentId) {
        commentService = paramCommentService;
        this.callback = cb;
        this.commentId = commentId;
    }

    @Override
    public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage) {
        if (callback != null) {
            callback.onFailure(commentId);
        }
    }

    @Override
    public final void handleSimpleData(DataStorage dataStorage) {
        if (dataStorage != null) {
            // The cast relies on the reply being the CommentPraiseProtocol sent by
            // queryCommentStatus.
            if (((CommentPraiseProtocol) dataStorage).isSuccess()) {
                if (callback != null) {
                    callback.onSuccess(commentId);
                }
            } else if (callback != null) {
                callback.onFailure(commentId);
            }
        } else if (callback != null) {
            callback.onFailure(commentId);
        }
    }
}
