/*
 * Notification list message in the application namespace, carrying a raw list of notifications and
 * a time string; time has both setter and getter, and the list has a getter only.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class NotificationListProtocol extends AbstractSimpleProtocol {
	@FieldName(name = "notificationList")
	private List notificationList = new ArrayList();
	@FieldName(name = "time")
	private String time = null;

	@Override
	public final String getCategory() {
		return "application";
	}

	@Override
	public final String getNamespace() {
		return "jabber:iq:application";
	}

	@Override
	public final String getElementName() {
		return "simple:notification:list";
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.simple_notification_list;
	}

	@Override
	public final int getPriority() {
		return 1;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final List getNotificationList() {
		return this.notificationList;
	}

	public final String getTime() {
		return this.time;
	}
}
