/*
 * Fetches the current user's private-message conversations from the server, stores them locally,
 * and raises a local notification when the server reports more updates than are stored.
 * updateFromServer sends a conversation-list request. Its callback totals the update counts
 * already in the conversation table, converts each conversation into a ContentItem describing the
 * other party, and saves them all. It then compares the remote total with the local one. The
 * handler is a lazily created singleton on the local_private_message namespace and builds no
 * download tasks.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.LetterConversation;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.protocol.ConversationListProtocol;
import com.fenrovel.component.notification.controller.NotificationController;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.List;

public class PrivateMessageHandler extends ContentHandler {

    Logger log;

    private static PrivateMessageHandler instance;

    private PrivateMessageHandler() {
        super(new AbstractContentStore() {
            @Override
            protected final String getNamespace() {
                return "local_private_message";
            }
        });
        log= LoggerFactory.getLogger(PrivateMessageHandler.class);
    }
    
    /**
     * Lazily created on the first call and reused afterwards; the private constructor leaves this
     * as the only way to obtain the handler.
     */
    public static PrivateMessageHandler getInstance(){
        if(instance == null){
            instance = new PrivateMessageHandler();
        }
        return instance;
    }


    @Override
    public final List getAll(Context context) {
        // Delegates unchanged to the base class; being final, the method cannot be overridden
        // further.
        return super.getAll(context);
    }

    @Override
    public final boolean updateFromServer(final Context context,
            boolean flag) {
        log.debug("updateFromServer[begin]");
        ConversationListProtocol conversationProtocol = new ConversationListProtocol();

        IProtocolCallBack callBack = new IProtocolCallBack() {
            @Override
            public void handleError(ProtocolErrorPackage error) {
                // A failed request is logged and tracked under the namespace; the conversation
                // table and notifications are left untouched.
                log.error("Error when getPrivateMessage conversations:{}", error.toString());
                IUaMap uaMap = UaTracker.creatUaMap();
                uaMap.append("ua_action", "local_private_message");
                UaTracker.log(UaEvent.request_list_fail, uaMap);
            }

            @Override
            public void handleSimpleData(DataStorage data) {
                List conversationBeans = ((ConversationListProtocol) data).getConversations();
                // The local total must be summed before saveAll below writes the new items; summed
                // afterwards, it could already include the remote counts.
                int totalUpdateNumLocal = ProviderRegistry.getDatabase().getConversationTable().sumUpdateNum();
                int totalUpdateNumRemote = 0;
                // This user id decides, for each conversation, which side is the other party.
                String myId = UserAccountHelper.getInstance().getUid();
                ArrayList contentList = new ArrayList();

                for (Object obj: conversationBeans) {
                    LetterConversation conversationBean = (LetterConversation) obj;
                    // The receiver's id is compared with the current user's id to decide
                    // which side of the conversation is the other party.
                    String senderId = conversationBean.getReceiver().getId();
                    String updateNum = conversationBean.getUpdateNum();
                    String recipientID;

                    // A missing update count is treated as "0"; a non-numeric one makes
                    // Integer.valueOf throw out of this callback.
                    if (updateNum == null) {
                        updateNum = "0";
                    }
                    totalUpdateNumRemote += Integer.valueOf(updateNum).intValue();
                    String conversationId = conversationBean.getId();
                    // When the current user is the receiver, the sender is the other party and
                    // their portrait, name and id are stored; otherwise the receiver's
                    // are.
                    if (senderId.equals(myId)) {
                        WallpaperResource card = conversationBean.getSender().getPortrait();
                        String counter = conversationBean.getSender().getName();
                        recipientID = conversationBean.getSender().getId();
                        // Each ContentItem takes the other party's id, the conversation id, their
                        // name, their portrait and the conversation's update count, in that order.
                        contentList.add(new ContentItem(recipientID, conversationId, counter, card, updateNum));
                    } else {
                        WallpaperResource card = conversationBean.getReceiver().getPortrait();
                        String counter = conversationBean.getReceiver().getName();
                        recipientID = conversationBean.getReceiver().getId();
                        contentList.add(new ContentItem(recipientID, conversationId, counter, card, updateNum));
                    }
                }
                // All conversations are saved whether or not a notification follows.
                ProviderRegistry.getDatabase().getConversationTable().saveAll(contentList);
                log.debug("updateFromServer totalUpdateNumLocal={} totalUpdateNumRemote={}", totalUpdateNumLocal, totalUpdateNumRemote);
                // Only a strict increase notifies. For example, a local total of 2 and remote
                // counts "1" and "3" give 4 > 2 and raise the notification; a remote total of 2 or
                // less raises nothing.
                if (totalUpdateNumRemote > totalUpdateNumLocal) {
                    List list = new ArrayList();
                    NotificationData notification2 = new NotificationData();
                    // A fixed id and type identify the private-message notification; it goes to
                    // processAll as a one-element list and is then popped on screen.
                    notification2.setId(String.valueOf(1357924683));
                    notification2.setEnabled("1");
                    notification2.setSequence("0");
                    notification2.setUrl("");
                    notification2.setType("selrorix_private_message");
                    notification2.setName(context.getString(R.string.notification_title));
                    notification2.setDescription(context.getString(R.string.notification_private_message_new));
                    list.add(notification2);
                    processAll(context, list);
                    NotificationController.getInstance();
                    NotificationController.popLocalNotification(context, notification2);
                }
            }
        };

        boolean bool = true;
        try {
            // With flag set, a null result from requestProtocol means failure; otherwise the
            // request is sent asynchronously and the return value reflects only whether sending
            // threw.
            if (flag){
                if (ProviderRegistry.getServer().requestProtocol(conversationProtocol, callBack) == null){
                    bool = false;
                }                
            }
            else{
                ProviderRegistry.getServer().sendProtocolAsync(conversationProtocol, callBack);
            }
        } catch (Exception e) {
            log.error("", e);
            bool = false;
        }
        return bool;
    }

    @Override
    protected final void onTaskStart(AbstractContentData contentData) {
        // nothing to do here
    }

    @Override
    protected final List buildTasks(AbstractContentData contentData) {
        // Conversations need no download tasks, so an empty list is returned.
        return new ArrayList();
    }
}
