/*
 * Checks the server for new works by followed designers and raises a local notification when any
 * count has grown. updateFromServer sends a designer-list request whose callback saves the
 * returned designers through the user account DAO. It then compares each followed designer's works
 * count with the count stored before the save, and on the first increase builds one notification,
 * passes it to processAll and pops it on screen. The handler is a lazily created singleton whose
 * content store uses the local_designer_works_type namespace, and it builds no download tasks.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.FindDesignerProtocol;
import com.fenrovel.component.notification.controller.NotificationController;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.List;

public class DesignerWorksHandler extends ContentHandler {
    Logger log;
    private static DesignerWorksHandler instance;

    private DesignerWorksHandler() {
        super(new AbstractContentStore() {
            @Override
            protected final String getNamespace() {
                return "local_designer_works_type";
            }

        });
        log = LoggerFactory.getLogger(DesignerWorksHandler.class);
    }

    /**
     * Created on the first call and reused afterwards; the constructor is private, so this is the
     * only way to get an instance.
     */
    public static DesignerWorksHandler getInstance() {
        if (instance == null) {
            instance = new DesignerWorksHandler();
        }
        return instance;
    }

    @Override
    public final boolean updateFromServer(Context context, boolean flag) {
        log.debug("updateFromServer[begin]");
        FindDesignerProtocol findDesignerProtocol = new FindDesignerProtocol();

        IProtocolCallBack callback = new IProtocolCallBack() {
            @Override
            public void handleError(ProtocolErrorPackage error) {
                // A failed request is only reported to the tracker under the handler's namespace;
                // no notification is produced and the stored designers stay unchanged.
                IUaMap uaMap = UaTracker.creatUaMap();
                uaMap.append("ua_action", "local_designer_works_type");
                UaTracker.log(UaEvent.request_list_fail, uaMap);
            }

            @Override
            @SuppressWarnings("rawtypes")
            public void handleSimpleData(DataStorage data) {
                List beanList, oldList;
                boolean haveNew;
                beanList = ((FindDesignerProtocol) data).getDesigners();
                // The old list must be read before saveAll; read afterwards, the comparison would
                // see the freshly saved counts and find no increase.
                oldList = ProviderRegistry.getDatabase().getUserAccountDao().getDesignerList();
                ProviderRegistry.getDatabase().getUserAccountDao().saveAll(beanList);
                haveNew = false;

                for (Object object: beanList) {
                    UserAccountData userBean = (UserAccountData) object;
                    // Only followed designers with a positive works count are compared; a null
                    // count reads as 0 and is skipped, while a non-numeric one makes parseInt
                    // throw out of this callback.
                    if (!userBean.isFollowed()) continue;

                    String worksNum = userBean.getWorksNum();
                    int newNum = 0;
                    if (worksNum != null) {
                        newNum = Integer.parseInt(worksNum);
                    }
                    if (newNum <= 0) continue;

                    // look up the previously stored entry of this designer
                    UserAccountData oldBean = null;
                    for (Object oldObj: oldList) {
                        UserAccountData oldUserBean = (UserAccountData) oldObj;
                        if (!oldUserBean.getUserid().equals(userBean.getUserid())) continue;

                        oldBean = oldUserBean;
                        break;
                    }
                    String oldWorksNum;
                    int oldNum = 0;
                    // A designer missing from the old list, or stored with a null count, compares
                    // against 0. For example, old "3" and new "5" set haveNew, while old "5" and
                    // new "5" do not.
                    if (oldBean != null) {
                        oldWorksNum = oldBean.getWorksNum();
                        if (oldWorksNum != null) {
                            oldNum = Integer.parseInt(oldWorksNum);
                        }
                    }

                    log.debug("updateFromServer[id={}][name={}][oldNum={}][NewNum={}]", userBean.getUserid(), userBean.getNickname(), oldNum, newNum);
                    // One increase is enough for the single notification, so the loop stops at the
                    // first designer that has one.
                    if (newNum > oldNum) {
                        haveNew = true;
                        break;
                    }
                }
                log.debug("updateFromServer[haveNew={}]",haveNew);
                if (haveNew) {
                    List<NotificationData> notifications = new ArrayList<NotificationData>();
                    NotificationData notification2 = new NotificationData();
                    // The notification gets a fixed constant id and the designer-works type and
                    // texts, with enabled, sequence and an empty url set to fixed values.
                    notification2.setId(String.valueOf(1357924681));
                    notification2.setEnabled("1");
                    notification2.setSequence("0");
                    notification2.setUrl("");
                    notification2.setType("selrorix_designer_works");
                    notification2.setName(context.getResources().getString(R.string.notification_title));
                    notification2.setDescription(context.getResources().getString(R.string.notification_designer_works_new));
                    notifications.add(notification2);
                    processAll(context, notifications);
                    NotificationController.getInstance();
                    NotificationController.popLocalNotification(context, notification2);
                }
            }
        };

        boolean bool=true;
        try {
            // With flag set, a null result from requestProtocol counts as failure; otherwise the
            // request is sent asynchronously and the return value reflects only whether sending
            // threw. Any exception while sending yields false.
            if (flag){
                if(ProviderRegistry.getServer().requestProtocol(findDesignerProtocol, callback)==null){
                    bool=false;
                }
            }else{
                ProviderRegistry.getServer().sendProtocolAsync(findDesignerProtocol, callback);
            }
        } catch (Exception e) {
            this.log.error("" , e);
            bool = false;
        }
        return bool;
    }

    @Override
    protected final void onTaskStart(AbstractContentData contentData) {
        // no-op
   }

    @Override
    protected final List buildTasks(AbstractContentData contentData) {
        // No download tasks are built for designer content, so a new empty list is returned.
        return new ArrayList();
    }
}
