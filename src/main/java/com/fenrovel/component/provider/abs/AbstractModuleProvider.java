/*
 * Runs one module's lifecycle in the current process and keeps the enable and exist state in step
 * with other processes. The public entry points createModule, startModule, finishModule and
 * destroyModule lead to the protected onCreate, onStart, onStop and onDestroy hooks that
 * subclasses override. startProcess decides whether the module runs here or is handed to a service
 * through an intent that carries operation, module, enable and exist extras. The create flag keeps
 * onCreate and onDestroy paired. refreshModuleStatus and refreshModuleExists store new state
 * through ModulePreference, start or finish the module, and then broadcast a sync intent through
 * sendSyncModule.
 */
package com.fenrovel.component.provider.abs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.ModulePreference;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IModuleProvider.MODULE_METHOD;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.IntentHelper;

import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public abstract class AbstractModuleProvider implements IModuleProvider {

	Logger log = LoggerFactory.getLogger(AbstractModuleProvider.class);

	/**
	 * The hook runs before the flag is set, so if onCreate throws, create stays false and the next
	 * createModule call runs onCreate again.
	 */
	private void create() {
		onCreate();
		create = true;
	}

	protected void onStart(Intent startIntent) {

	}

	protected void onStop() {

	}

	private void start(Intent startIntent) {
		onStart(startIntent);
	}

	/**
	 * No flag guards this, so onStop runs on every call, including from destroyModule and
	 * finishModule for a module that was never created or started.
	 */
	private void stop() {
		onStop();
	}
	
	/**
	 * Targets LockerService in this package, with the status extras from createStatusIntent. A
	 * stop_provider request is dropped when ContextUtil reports the service as not running, so a
	 * stop is only ever delivered to a running service.
	 */
	private void oprateLockerService(String operation, Intent startIntent) {
		Context context = ProviderRegistry.getContext();
		Intent intent = createStatusIntent(startIntent);
		intent.setClassName(context, "com.selrorix.lockscreen.service.LockerService");
        intent.setPackage(context.getPackageName());
		intent.putExtra("operation", operation);
		if("stop_provider".equals(operation) && !ContextUtil.isServiceRunning("com.selrorix.lockscreen.service.LockerService")){
			log.info("service is stop return");
			return;
		}
		IntentHelper.startAppService(intent);
	}

	/**
	 * Same pattern as oprateLockerService, but for SelrorixTaskService; note the reversed
	 * parameter order (intent first, then operation).
	 */
	private void oprateSelrorixTaskService(Intent startIntent, String operation) {
		Context context = ProviderRegistry.getContext();
		Intent intent = createStatusIntent(startIntent);
		intent.setClassName(context, "com.selrorix.service.SelrorixTaskService");
         intent.setPackage(context.getPackageName());
		intent.putExtra("operation", operation);
		if("stop_provider".equals(operation) && !ContextUtil.isServiceRunning("com.selrorix.service.SelrorixTaskService")){
			log.info("service is stop return");
			return;
		}
		IntentHelper.startAppService(intent);
	}
	
	private void opratePPService(String operation, Intent startIntent) {
		Context context = ProviderRegistry.getContext();
		Intent intent = createStatusIntent(startIntent);
		intent.setClassName(context, "com.selrorix.pp.service.PService");
        intent.setPackage(context.getPackageName());
		intent.putExtra("operation", operation);
		if("stop_provider".equals(operation) && !ContextUtil.isServiceRunning("com.selrorix.pp.service.PService")){
			log.info("service is stop return");
			return;
		}
		IntentHelper.startAppService(intent);
	}

	/**
	 * Writes the module name and the enable and exist flags as strings into the given intent, or
	 * into a new one when it is null. A passed intent is changed in place, so when startModule
	 * hands one intent to several calls, each later call overwrites its component, package and
	 * operation. The flags are strings because startModule reads them back with getStringExtra.
	 */
	private Intent createStatusIntent(Intent intent){
		if(intent == null) {
			intent = new Intent();
		}
		intent.putExtra("module",moduleName().name());
		intent.putExtra("enable", String.valueOf(moduleName().isEnable()));
		intent.putExtra("exist", String.valueOf(moduleName().isExists()));				
		return intent;
	}
	
	private void destroy() {
		onDestroy();
		create = false;
	}

	protected void onCreate() {

	}

	protected void onDestroy() {

	}

	public void onTerminate() {

	}

	/**
	 * A null result means the module runs in whichever process calls startModule. A non-null
	 * result routes the start to that process's service whenever the current process differs.
	 */
	protected PROCESS_TYPE startProcess() {
		return null;
	}

	public Context getContext() {
		return ProviderRegistry.getContext();
	}

	public boolean isEnable() {

		return moduleName().isEnable();
	}

	public boolean isExist() {
		return moduleName().isExists();
	}

	public String module() {
		return moduleName().name();
	}

	/**
	 * Subclasses may override this; nothing in this class reads it.
	 */
	public boolean isAutoCreate() {
		return true;
	}

	public void terminateModule() {
		onTerminate();
	}

	/**
	 * True from a completed onCreate until the next onDestroy; it guards both hooks against
	 * running twice.
	 */
	private boolean create = false;

	/**
	 * A second call is a no-op while the module stays created.
	 */
	public final void createModule() {
		if (!create) {
			create();
		}
	}

	/**
	 * stop runs first and without any condition; onDestroy runs only if onCreate had completed.
	 */
	public final synchronized void destroyModule() {
		stop();
		if (create) {
			destroy();
		}
	}

	/**
	 * If startProcess is null, only onStop runs. Otherwise LockerService is asked to stop and a
	 * destroyModule sync is broadcast to the lockscreen and wallpaper processes. onStop runs
	 * locally only when this process is one of those two. For example, a module whose startProcess
	 * is main_page, finished from the main_page process, never gets onStop here. The create flag
	 * is left unchanged.
	 */
	public final synchronized void finishModule() {
		log.info("finish module:{}",moduleName());
		PROCESS_TYPE startProcess = startProcess();
		if(startProcess != null){
			PROCESS_TYPE pro = ProviderRegistry.getStatus().getProcessType();
			oprateLockerService("stop_provider",null);
			sendSyncModule(new Intent(), MODULE_METHOD.sync_status, PROCESS_TYPE.lockscreen, "destroyModule");
			sendSyncModule(new Intent(), MODULE_METHOD.sync_status, PROCESS_TYPE.wallpaper, "destroyModule");
			if(pro == PROCESS_TYPE.wallpaper || pro == PROCESS_TYPE.lockscreen){
				stop();
			}
		}else{
			stop();
		}
	}

	public final void startModule() {
		startModule(null);
	}

	public final synchronized void startModule(final Intent startIntent) {
		// A null intent is built from the module's current state, so the enable and exist values
		// read back below match it. A caller's intent instead overrides the module state; for
		// example, enable="false" calls setEnable(false) before any routing decision.
		final Intent intent = startIntent == null ? createStatusIntent(startIntent) : startIntent;
		String enable = intent.getStringExtra("enable");
		if(enable != null) {
			// Boolean.parseBoolean gives true only for "true", ignoring case; any other text sets
			// false.
			boolean isEnable = Boolean.parseBoolean(enable);
			moduleName().setEnable(isEnable);
		}
		
		String exist = intent.getStringExtra("exist");
		if(exist != null) {
			boolean isExist = Boolean.parseBoolean(exist);
			moduleName().setExists(isExist);
		}

		// A boot start creates and starts the module here before the process routing below, so the
		// local path below does not start it again.
		boolean bootStarted = intent.getBooleanExtra("isFromBootReceiver",false);
		if(bootStarted){
			createModule();
			if (isEnable()) {
				log.info("start module:{} enable:{}",moduleName(),isEnable());
				// onStart always runs on the UI thread. From any other thread the call is posted,
				// and startModule returns before onStart has run.
				if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
					start(intent);
				} else {
					ThreadHelper.getInstance().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							log.info("____________start module:{} enable:{}",moduleName(),isEnable());
							start(intent);
						}
					});

				}
			}
		}
		
		// When startProcess is set and differs from this process, one of the branches below hands
		// the module off and returns without running onCreate here. For example, startProcess
		// lockscreen with pro wallpaper sends start_provider to LockerService, but only when the
		// module is enabled.
		PROCESS_TYPE startProcess = startProcess();
		PROCESS_TYPE pro = ProviderRegistry.getStatus().getProcessType();
		log.info("start module:{} process:{} current:{} enable:{}",moduleName(),startProcess,pro,isEnable());
		// The wallpaper hand-off broadcasts startModule to the wallpaper process even when the
		// module is disabled, then asks LockerService to stop.
		if(startProcess == PROCESS_TYPE.wallpaper && startProcess != pro){
			sendSyncModule(intent, MODULE_METHOD.sync_status, PROCESS_TYPE.wallpaper, "startModule");
			oprateLockerService("stop_provider", intent);
			log.info("start wallpaper module:{} enable:{}", moduleName(), isEnable());
			return;
		}else if(startProcess == PROCESS_TYPE.lockscreen && startProcess != pro){
			if(isEnable()){
				oprateLockerService("start_provider", intent);
			}
			log.info("start service:{} enable:{}",moduleName(),isEnable());
			return ;
		}else if(startProcess == PROCESS_TYPE.main_page && startProcess != pro){
			if(isEnable()){
				oprateSelrorixTaskService(intent, "start_provider");
			}
			log.info("start service:{} enable:{}",moduleName(),isEnable());
			return ;
		}else if(startProcess == PROCESS_TYPE.pp && startProcess != pro){
			if(isEnable()){
				opratePPService("start_provider", intent);
			}
			log.info("start service:{} enable:{}",moduleName(),isEnable());
			return ;
		}
		
		// Reached when startProcess is null or equals this process. onCreate runs here even for a
		// disabled module; only onStart depends on isEnable.
		createModule();
		if (isEnable() && !bootStarted) {
			log.info("start module:{} enable:{}",moduleName(),isEnable());
			// With no startProcess, onStart runs directly on the calling thread, whichever thread
			// that is.
			if(startProcess != null){
				if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
					start(intent);
				} else {
					ThreadHelper.getInstance().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							log.info("____________start module:{} enable:{}",moduleName(),isEnable());
							start(intent);

						}
					});

				}
			}else{
				log.info("____________1111start module:{} enable:{}",moduleName(),isEnable());
				start(intent);
			}
		}
		// In the wallpaper process, a locally started module still asks LockerService to stop its
		// provider.
		if(startProcess != null && pro == PROCESS_TYPE.wallpaper){
			log.info("wallpaper notify service stop");
			oprateLockerService("stop_provider", intent);
		}
	}

	/**
	 * setEnable must come before startModule(null): the null intent is filled from moduleName(),
	 * so the enable extra read back inside startModule equals a. The preference is written first
	 * with !a and then with a.
	 */
	public void refreshModuleStatus(boolean a) {
		MODULE_NAME m = moduleName();
		m.setEnable(a);
		ModulePreference.getInstance().setModuleEnabled(m,!a);
		ModulePreference.getInstance().setModuleEnabled(m,a);
		if (a) {
			startModule(null);
		}else{
			finishModule();
		}
		log.info("refresh module:{} status:{} isEnable:{} isExists:{}",moduleName(),a,isEnable(),isExist());
		// Modules without a startProcess broadcast startModule or destroyModule with no target
		// process extra; routed modules broadcast a single refreshModule operation instead.
		PROCESS_TYPE startProcess = startProcess();
		if(startProcess == null){
			if(a){
				sendSyncModule(new Intent(), MODULE_METHOD.sync_status,null, "startModule");
			}else{
				sendSyncModule(new Intent(), MODULE_METHOD.sync_status,null, "destroyModule");
			}
		}else{
			sendSyncModule(new Intent(), MODULE_METHOD.sync_status, "refreshModule");
		}
	}

	/**
	 * unchanged is computed before setExists. The preferences are still written when nothing
	 * changed, but the module is not restarted. For example, with isExist() true and a true, the
	 * method stores true and returns.
	 */
	public void refreshModuleExists(boolean a) {
		MODULE_NAME m = moduleName();
		boolean unchanged = isExist() == a;
		m.setExists(a);
		ModulePreference.getInstance().setModuleExists(m,!a);
		ModulePreference.getInstance().setModuleExists(m, a);
		
		// Nothing is started or finished when the module already had this existence.
		if(unchanged){
			log.info("exists return");
			return;
		}
		
		if (a) {
			startModule(null);
		}else{
			finishModule();
		}
		log.info("refresh module:{} exists:{} isEnable:{} isExists:{}",moduleName(),a,isEnable(),isExist());
		PROCESS_TYPE startProcess = startProcess();
		// Unlike refreshModuleStatus, a module that has a startProcess sends no broadcast here.
		if(startProcess == null){
			if(a){
				sendSyncModule(new Intent(), MODULE_METHOD.sync_status,null, "startModule");
			}else{
				sendSyncModule(new Intent(), MODULE_METHOD.sync_status,null, "destroyModule");
			}
		}
	}

	/**
	 * The default only logs. sendSyncModule calls it directly when a sync_process message targets
	 * the current process.
	 */
	@Override
	public void receiveSyncModule(Intent intent,String fromPackage,String operation) {
		log.info("receive sync module intent:{} fromPackage:{} operation:{} module:{}",intent,fromPackage,operation,intent.getStringExtra("module"));
	}
	
	public void sendSyncModule(Intent intent,MODULE_METHOD method,String operation){
		sendSyncModule(intent, method, null, operation);
	}
	
	/**
	 * Result of the sync_package check for this instance: null means not yet checked, and true or
	 * false is reused for later calls without querying again.
	 */
	private Boolean send;
	
	public final void sendSyncModule(Intent intent,MODULE_METHOD method,PROCESS_TYPE toProcess,String operation) {
		Intent sendIntent = createStatusIntent(intent);
		String packagename = ProviderRegistry.getStatus().getPackageName();
		sendIntent.putExtra("method", method.name());
		sendIntent.putExtra("package", packagename);
		sendIntent.putExtra("product", ProviderRegistry.getStatus().getProductName());
		sendIntent.putExtra("version", ProviderRegistry.getStatus().getVersion());
		sendIntent.putExtra("pid", ProviderRegistry.getStatus().getPid());
		sendIntent.putExtra("operation", operation);
		if(toProcess != null){
			sendIntent.putExtra("process",toProcess.name());
		}
		sendIntent.setAction("action.com.selrorix.provider.sync");
		// Every method except sync_package is limited to this app's package; a sync_package
		// broadcast carries no package restriction.
		if(method != MODULE_METHOD.sync_package){
			sendIntent.setPackage(getContext().getPackageName());
		}else if(send == null){
			try {
				Intent sIntent = new Intent("action.com.selrorix.wallpaper.IPC");
				  PackageManager packageManager = getContext().getPackageManager();
				  // Every service that answers the IPC action is checked. Any whose versionName
				  // starts with 2.23, 2.24 or 2.25 sets send to false and stops this call, unless
				  // the module is lockscreen. For example, "2.24.1" blocks this and every later
				  // sync_package send from this instance.
				  List<ResolveInfo> resolveServices = packageManager.queryIntentServices(sIntent, PackageManager.GET_META_DATA);
				  for (ResolveInfo s : resolveServices) {
					  ServiceInfo serviceInfo = s.serviceInfo;
					  if (serviceInfo != null) {
						  PackageInfo packageInfo = packageManager.getPackageInfo(serviceInfo.packageName, PackageManager.GET_META_DATA);
						  if (packageInfo != null) {
							  String version = packageInfo.versionName;
							  log.info("sync action old_version:{} module:{}",version,moduleName());
							  // older versions of the receiving side do not get package sync broadcasts
							  if (version != null && (version.startsWith("2.23") || version.startsWith("2.24") || version.startsWith("2.25")) && moduleName() != MODULE_NAME.lockscreen) {
								  send = false;
								  log.error("nbg not send");
								  return;
							  }
						  }
					  }
				  }
				  // An exception skips this line, so send stays null: this call still broadcasts,
				  // and the next sync_package call queries again.
				  send = true;
			  } catch (Exception e) {
				  log.warn(e);
			  }
		}else if(!send){
			log.error("nbg not send");
			return ;
		}
		
		// A sync_process message aimed at this process is delivered in-process with no broadcast.
		// Broadcast failures are logged and swallowed, so callers never see them.
		if(method == MODULE_METHOD.sync_process && toProcess == ProviderRegistry.getStatus().getProcessType()){
			receiveSyncModule(sendIntent,packagename,operation);
		}else{
			log.info("sendOutsideBroadcast method:{} enable:{} exist:{}",sendIntent.getStringExtra("method"),sendIntent.getStringExtra("enable"),sendIntent.getStringExtra("exist"));
			try{
				IntentHelper.sendBroadcastUnchecked(sendIntent);
			}catch(Exception e){
				log.error("send the broadcast is error, may be id send before system ready");
			}
		}
		log.info("send sysnc module intent:{} method:{} operation:{}",sendIntent,method,operation);
	}

}
