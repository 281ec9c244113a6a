/*
 * Builds and sends every comment request: posting on a wallpaper or on a comment, listing a
 * topic's newest comments, listing sent or received history, and checking praise status. Each
 * public method fills a protocol object and passes it to the server's asynchronous send together
 * with a dedicated callback class. That class holds this service, for its logger, and the caller's
 * callback. Results reach the caller only through those callbacks, never through return values.
 * The service is a lazily created singleton.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.data.simple.local.CommentTopic;
import com.fenrovel.common.data.simple.protocol.CommentCommitProtocol;
import com.fenrovel.common.data.simple.protocol.CommentHistoryProtocol;
import com.fenrovel.common.data.simple.protocol.CommentListProtocol;
import com.fenrovel.common.data.simple.protocol.CommentPraiseProtocol;
import com.fenrovel.component.provider.ProviderRegistry;

public class CommentService {
    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static CommentService instance = null;
    /**
     * Package-visible so the response callback classes can log through it.
     */
    Logger LOG = LoggerFactory.getLogger(CommentService.class);

    private CommentService() {

    }

    public static CommentService getInstance() {
        if (instance == null) {
            instance = new CommentService();
        }
        return instance;
    }

    /**
     * Shared by both upload entry points; only the topic type differs between them. The commenter's
     * nickname goes out as the comment's name; a null one is passed on as is.
     */
    private void submitComment(String content, String nickName, CommentTopic topic, final WallpaperCallback callback) {
        CommentData commentData = new CommentData();
        commentData.setContent(content);
        commentData.setName(nickName);
        commentData.setTopic(topic);
        CommentCommitProtocol commitProtocol = new CommentCommitProtocol();
        commitProtocol.setComment(commentData);
        // The topic goes with the callback so that a failed upload's log line can name its type.
        ProviderRegistry.getServer().sendProtocolAsync(commitProtocol, new UploadCallback(this, callback, topic));
    }

    public final void uploadWallpaperComment(String wallpaperId, String content, String nickName, WallpaperCallback callback) {
        CommentTopic topic = new CommentTopic();
        topic.setId(wallpaperId);
        // The topic type is the only difference from uploadComment, which uses "comment".
        topic.setType("wallpaper");
        submitComment(content, nickName, topic, callback);
    }

    public final void queryNewestComments(String topicId, String offset, WallpaperListCallback cb) {
        LOG.debug("queryNewest");
        CommentListProtocol listProtocol = new CommentListProtocol();
        CommentTopic topic = new CommentTopic();
        topic.setId(topicId);
        topic.setType("comment");
        listProtocol.setTopic(topic);
        // The offset travels as the list's last time. NewestCommentsCallback hands the reply's
        // last time back as the next offset.
        listProtocol.setLastTime(offset);
        ProviderRegistry.getServer().sendProtocolAsync(listProtocol, new NewestCommentsCallback(this, cb));
        LOG.debug("[queryNewest()] [invoke queryNewest]");
    }

    public final void queryReceivedComments(String offset, WallpaperListCallback cb) {
        CommentHistoryProtocol historyProtocol = new CommentHistoryProtocol();
        historyProtocol.setTime(offset);
        // Sent and received history share one protocol and differ only in this type: "receive"
        // here, "send" in queryMyComments.
        historyProtocol.setType("receive");
        ProviderRegistry.getServer().sendProtocolAsync(historyProtocol, new ReceivedCommentsCallback(this, cb));
    }

    public final void queryCommentStatus(String requestId, StringCallback cb) {
        String wallpaperId = requestId;
        CommentTopic topic = new CommentTopic();
        topic.setId(wallpaperId);
        topic.setType("comment");

        CommentPraiseProtocol praiseProtocol = new CommentPraiseProtocol();
        praiseProtocol.setTopic(topic);

        // requestId serves as the topic id and is also given to the callback, which echoes it in
        // both onSuccess and onFailure so the caller can match the reply.
        ProviderRegistry.getServer().sendProtocolAsync(praiseProtocol, new CommentStatusCallback(this, cb, requestId));
    }

    public final void uploadComment(String topicId, String content, String nickName, WallpaperCallback callback) {
        CommentTopic topic = new CommentTopic();
        topic.setId(topicId);
        topic.setType("comment");
        submitComment(content, nickName, topic, callback);
    }

    public final void queryMyComments(String offset, WallpaperListCallback cb) {
        CommentHistoryProtocol historyProtocol = new CommentHistoryProtocol();
        LOG.debug("getMyCommentList queryMyComment execute!!!!");
        historyProtocol.setTime(offset);
        // The reply is handled by MyCommentsCallback, which forwards the reply's time and total
        // along with the items.
        historyProtocol.setType("send");
        ProviderRegistry.getServer().sendProtocolAsync(historyProtocol, new MyCommentsCallback(this, cb));
        LOG.debug("[queryMyComment()] [invoke queryMyComment]");
    }
}
