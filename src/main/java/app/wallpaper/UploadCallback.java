/*
 * Handles the server's reply to a comment submission from CommentService. On success the comment
 * in the reply is completed with the server-assigned id and time, wrapped as an unpraised
 * CommentItem and passed to onData. A null reply or a false success flag ends in onError(null). A
 * protocol error is logged with the topic type and forwarded with its package.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.data.simple.local.CommentTopic;
import com.fenrovel.common.data.simple.protocol.CommentCommitProtocol;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

final class UploadCallback implements IProtocolCallBack {
    final CommentService commentService;
    /**
     * Used only for the topic type in the error log.
     */
    private final CommentTopic request;
    private final WallpaperCallback callback;

    UploadCallback(CommentService paramCommentService, WallpaperCallback callback, CommentTopic paramCommentTopic) {
        commentService = paramCommentService;
        this.callback = callback;
        request = paramCommentTopic;

    }

    @Override
    public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage) {
        String uploadErrorMsg = paramProtocolErrorPackage.getMessage();
        commentService.LOG.error("[uploadComment()] [type:{}] [message:{}]", request.getType(), uploadErrorMsg);
        if (callback != null) {
            callback.onError(paramProtocolErrorPackage);
        }
    }

    @Override
    public final void handleSimpleData(DataStorage dataStorage) {
        CommentCommitProtocol protocol = (CommentCommitProtocol) dataStorage;
        if (protocol == null) {
            if (callback != null) {
                // onError receives null here rather than an error package, which is how a null or
                // failed reply differs from a transport error for the caller.
                callback.onError(null);
            }
        } else {
            boolean result = protocol.isSuccess();
            commentService.LOG.debug("[uploadComment()] [result:{}]", result);
            if (result) {
                CommentData data = protocol.getComment();
                // The id and time come from the reply's own fields and are written into the
                // comment object the reply returned.
                data.setId(protocol.getCommentId());
                data.setTime(protocol.getTime());
                commentService.LOG.debug("[uploadComment()] [commentId:{}]", data.getId());
                CommentItem item = new CommentItem(data);
                // A comment that was just posted starts unpraised, without the praise-store lookup
                // the list callbacks do.
                item.setPraised(false);
                if (callback != null) {
                    callback.onData(item);
                }
            } else {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        }
    }
}
