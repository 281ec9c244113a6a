/*
 * A single shared handler stores local comment alerts under the "local_comment" namespace.
 * updateFromServer requests the received-comment history and compares the server's total with the
 * count saved in ReceivedCommentNumPreferences. A higher total causes one notification item to be
 * built, stored through processAll and shown with popLocalNotification. The new total is then
 * saved as the next baseline. Items of this handler log no start stats and have no download tasks.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.protocol.CommentHistoryProtocol;
import com.fenrovel.component.notification.controller.NotificationController;
import com.fenrovel.component.perference.ReceivedCommentNumPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.List;

public class LocalCommentManager extends ContentHandler {
	private static LocalCommentManager instance;
	Logger log4 = LoggerFactory.getLogger(LocalCommentManager.class);

	private LocalCommentManager() {
		super(new AbstractContentStore() {
			@Override
			protected final String getNamespace() {
				return "local_comment";
			}
		});
	}

	public static LocalCommentManager getInstance() {
		if (instance == null) {
			instance = new LocalCommentManager();
		}
		return instance;
	}

	@Override
	public final List getAll(Context context) {
		return super.getAll(context);
	}

	@Override
	public final boolean updateFromServer(final Context context, boolean isSync) {
		log4.debug("updateFromServer[begin]");
		CommentHistoryProtocol protocol = new CommentHistoryProtocol();
		// Unlike the other handlers, no saved refresh time is sent. Every request uses "0" with
		// type "receive".
		protocol.setTime("0");
		protocol.setType("receive");

		final Context mContext = context;
		IProtocolCallBack callBack = new IProtocolCallBack() {
			@Override
			public void handleSimpleData(DataStorage dataStorage) {
				CommentHistoryProtocol listProtocol = (CommentHistoryProtocol) dataStorage;
				String total = listProtocol.getTotal();
				if (total == null) {
					total = "0";
				}
				String tempCommentNum = ReceivedCommentNumPreferences
						.getInstance().getCommentNum();
				// Both strings are parsed as integers; a non-numeric value throws before the total
				// is saved. Example: saved "5" and server "7" gives haveNew true, while server "5"
				// gives false.
				boolean haveNew = Integer.valueOf(total).intValue() > Integer
						.valueOf(tempCommentNum).intValue();
				log4.debug("updateFromServer[end][haveNew = {}]", haveNew);
				if (haveNew) {
					List<NotificationData> comentList = new ArrayList<NotificationData>();

					NotificationData notification2 = new NotificationData();
					// A constant id is used on every run, so each new-comment alert carries the
					// same id.
					notification2
							.setId(String
									.valueOf(1357924682));

					notification2.setEnabled("1");

					notification2.setSequence("0");

					notification2.setUrl("");

					notification2.setType("selrorix_comment");
					notification2.setName(context.getString(R.string.notification_title));
					notification2.setDescription(context
							.getString(R.string.notification_comment_new));
					comentList.add(notification2);
					// The notification is stored through processAll before it is popped to the
					// status bar.
					processAll(mContext, comentList);
					NotificationController.getInstance().popLocalNotification(
							context, notification2);
				}
				// Saved whether or not haveNew was true, so a falling total also lowers the
				// baseline. With 7 saved and 4 returned, a later total of 5 triggers an alert.
				ReceivedCommentNumPreferences.getInstance().setCommentNum(total);
			}

			@Override
			public void handleError(ProtocolErrorPackage error) {
				log4.error("Error when getReceivedComments:{}", error
						.toString());
				log4.info("~~~updateFromServer error");
				IUaMap uaMap = UaTracker.creatUaMap();
				uaMap.append("ua_action", "local_comment");
				UaTracker.log(UaEvent.request_list_fail, uaMap);
			}
		};

		try {
			if (isSync) {
				DataStorage storage = (DataStorage) ProviderRegistry.getServer().requestProtocol(protocol,
						callBack);
				return storage != null;
			} else {
				ProviderRegistry.getServer().sendProtocolAsync(protocol, callBack);
				return true;
			}

		} catch (Exception e) {
			log4.warn("", e);
		}
		return false;
	}

	@Override
	protected final void onTaskStart(AbstractContentData item) {
	}

	@Override
	protected final List buildTasks(AbstractContentData item) {
		List<Object> downloadList = new ArrayList<Object>();
		return downloadList;
	}
}
