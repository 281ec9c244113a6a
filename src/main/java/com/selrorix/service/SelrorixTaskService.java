package com.selrorix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenrovel.planting.utils.SelrorixRootService;
import com.selrorix.plugin.module.PluginManager;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Host of the task service: every call goes to the task_service module.
 */
public class SelrorixTaskService extends SelrorixRootService {

	private Logger logger = LoggerFactory.getLogger(SelrorixTaskService.class);

	@Override
	protected final void onServiceCreate() {
		logger.debug("SelrorixTaskService onCreate");
		PluginManager.getTaskServiceModule().onCreateService();
	}

	@Override
	protected final int handleStartCommand(Intent intent) {
		PluginManager.getTaskServiceModule().onBindIntent(intent);
		return Service.START_NOT_STICKY;
	}

	@Override
	protected final IBinder createBinder() {
		return PluginManager.getTaskServiceModule().getBinder();
	}

	@Override
	protected final void onServiceDestroy() {
		logger.debug("SelrorixTaskService onDestroy");
		PluginManager.getTaskServiceModule().onDestroyService();
	}
}
