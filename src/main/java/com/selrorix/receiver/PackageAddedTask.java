/*
 * Task that, when run, consumes the ApplicationFlagHelper flag for one package name, removing a
 * stored value other than "0" once. PetMainReceiver creates it for both package additions and
 * removals. getTaskData stores the name under "pkgName" so that PackageAddedTaskCreator can
 * rebuild the task.
 */
package com.selrorix.receiver;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class PackageAddedTask extends AbstractSelrorixTask {

	private static Logger log = LoggerFactory.getLogger(PackageAddedTask.class);
	private String pkgName;

	PackageAddedTask(String pkgName) {
		this.pkgName = pkgName;
	}

	@Override
	public Bundle getTaskData() {
		Bundle data = new Bundle();
		data.putString("pkgName", pkgName);
		return data;
	}

	@Override
	public ISelrorixTask.SelrorixTaskType getSelrorixTaskType() {
		return ISelrorixTask.SelrorixTaskType.PackageAddedTask;
	}

	@Override
	public void run(Context context) {
		log.info("PackageAddedTask running");
		ApplicationFlagHelper appFlagHelper = ApplicationFlagHelper.getInstance();
		appFlagHelper.consumeAppFlag(pkgName);

	}
}
