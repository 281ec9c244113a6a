/*
 * A single shared handler stores server notifications under the "notification" namespace.
 * updateFromServer fetches a NotificationListProtocol using the saved refresh time, passes the
 * list to processAll and then saves the server's time. It logs stats when a notification's task
 * starts, when one is skipped and when the request fails. markClicked removes a stored
 * notification by id. buildTasks lists one download entry per notification image.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.NotificationImage;
import com.fenrovel.common.data.simple.protocol.NotificationListProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.List;

public class ServerNotificationHandler extends ContentHandler {
	private static ServerNotificationHandler instance;
	Logger log3 = LoggerFactory.getLogger(ServerNotificationHandler.class);

	private ServerNotificationHandler() {
		super(new AbstractContentStore() {
			@Override
			protected final String getNamespace() {
				return "notification";
			}
		});
	}

	public static ServerNotificationHandler getInstance() {
		if (instance == null) {
			instance = new ServerNotificationHandler();
		}

		return instance;
	}

	@Override
	protected final void onTaskStart(AbstractContentData item) {
		// Items handled here are NotificationData; any other type throws ClassCastException.
		NotificationData notification2 = (NotificationData) item;
		IUaMap uaMap = UaTracker.creatUaMap().append("id",
				notification2.getId());
		UaTracker.log(UaEvent.get_notification, uaMap);
	}

	@Override
	protected final void onSkipped(String id, AbstractContentData item) {
		IUaMap uaMap = UaTracker.creatUaMap();
		if ("time".equals(id)) {
			uaMap.append("ua_action", "time");
		} else if ("network".equals(id)) {
			uaMap.append("ua_action", "network");
		}
		uaMap.append("id", item.getId());
		UaTracker.log(UaEvent.notification_show_fail, uaMap);
	}

	@Override
	public final boolean updateFromServer(Context context, boolean isSync) {
		NotificationListProtocol protocol = new NotificationListProtocol();
		String time = getPreference("notification_refresh_time");
		protocol.setTime(time);

		final Context mContext = context;
		IProtocolCallBack callBack = new IProtocolCallBack() {
			@Override
			public void handleSimpleData(DataStorage dataStorage) {
				try {
					log3.debug("[updateFromServer] handleSimpleData");
					NotificationListProtocol listProtocol = (NotificationListProtocol) dataStorage;
					// processAll runs before the time is saved, so a failure while processing
					// keeps the previous time for the next request.
					processAll(mContext, listProtocol.getNotificationList());
					setPreference("notification_refresh_time",
							listProtocol.getTime());
				} catch (Exception e) {
					log3.warn("", e);
				}
			}

			@Override
			public void handleError(ProtocolErrorPackage error) {
				log3.debug("[updateFromServer] handleError");
				IUaMap uaMap = UaTracker.creatUaMap();
				uaMap.append("ua_action", "notification");
				UaTracker.log(UaEvent.request_list_fail, uaMap);
			}
		};

		try {
			// Sync mode returns whether requestProtocol produced data; async mode returns true
			// once the request is sent. An exception returns false.
			if (isSync) {
				DataStorage storage = (DataStorage) ProviderRegistry.getServer().requestProtocol(protocol,
						callBack);
				return storage != null;
			} else {
				ProviderRegistry.getServer().sendProtocolAsync(protocol, callBack);
				return true;
			}

		} catch (Exception e) {
			log3.warn("", e);
		}

		return false;
	}

	/**
	 * A notification clicked or dismissed in the status bar leaves the stored list.
	 */
	public final void markClicked(Context context, String id) {
		// An unknown id finds no content, and nothing is removed.
		AbstractContentData data = getContent(context, id);
		if (data != null) {
			removeContent(context, data);
		}
	}

	@Override
	protected final List buildTasks(AbstractContentData item) {
		NotificationData notification = (NotificationData) item;
		List<Object> downloadList = new ArrayList<Object>();
		// Entries follow the image list's order, one per image.
		for (NotificationImage image : (List<NotificationImage>) notification.getImageList()) {
			downloadList.add(image.getImage());
		}
		return downloadList;
	}
}
