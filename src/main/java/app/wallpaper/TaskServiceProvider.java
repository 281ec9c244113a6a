package app.wallpaper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.SystemClock;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.download.ApkInstallListener;
import com.fenrovel.component.provider.DownloadProvider;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.ITaskServiceProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.CallbackRegistry;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.SimpleCallback;
import com.fenrovel.component.provider.impl.TaskFlags;
import com.fenrovel.component.provider.impl.SelrorixTaskFactory;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.PackageUtils;
import com.fenrovel.planting.utils.DownloadUtil;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Function;
import com.selrorix.plugin.module.TaskServiceModule;
import com.selrorix.service.SelrorixTaskService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class TaskServiceProvider extends AbstractModuleProvider implements
		ITaskServiceProvider, TaskServiceModule {
	static Logger logger = LoggerFactory
			.getLogger(TaskServiceProvider.class);
	ExecutorService executor;
	private Map taskCreators = new ConcurrentHashMap();
	ReentrantLock lock = new ReentrantLock();
	Condition condition = lock.newCondition();
	private boolean serviceCreated = false;
	CallbackRegistry taskScheduler = new TaskSignalQueue();
	private SimpleCallback emptyCallback = new KillSelfCallback(this);
	Context context;
	final RemoteCallbackList callbacks = new RemoteCallbackList();
	private RemoteServiceStub binder = new DownloadBinder(this);
	TaskFlags networkCallback = new NetworkCallback(this);
	DownloadListener taskCallback = new DownloadCallback(this);
	ApkDownloadFinishHandler downloadListener = new ApkDownloadFinishHandler(this);

	ISelrorixTask getSelrorixTask(Intent intent) {
		ISelrorixTask selrorixTask = null;
		try {
			Bundle extras = intent.getExtras();
			ISelrorixTask.SelrorixTaskType taskType = ISelrorixTask.SelrorixTaskType.valueOf(extras
					.getString("taskType"));
			Bundle bundle = extras.getBundle("taskData");
			if (bundle != null) {
				logger.debug("Bundle={}", bundle);
			}

			logger.debug("taskType={}", taskType);
			logger.debug("getSelrorixTask SelrorixTaskType={},isContains={}",
					taskType, this.taskCreators.containsKey(taskType));
			if ((taskType != null)
					&& (this.taskCreators.containsKey(taskType))) {
				selrorixTask = ((SelrorixTaskFactory) this.taskCreators.get(taskType)).createTask(bundle);
			}

			logger.debug("getSelrorixTask selrorixTask={}", selrorixTask);
		} catch (Throwable ex) {
			logger.warn(ex);
			selrorixTask = null;
		}

		return selrorixTask;
	}
	
	private static String hashKeyFromUrl(String url) {
    	String key = getUrlKey(url);
        String result = Md5.md5(key);
        logger.debug(
                "[hashKeyFromUrl()] [url:{}] [key:{}] [result:{}]",
                url, key, result);
        return result;
    }

	Callable createTaskCallable(ISelrorixTask selrorixTask) {
		return new TaskCallable(this, selrorixTask);
	}

	// Sets an alarm that delivers the intent again: repeating when isCycle, once after the delay otherwise.
	void scheduleTask(Context context, Intent intent, boolean isCycle) {
		ISelrorixTask selrorixTask = getSelrorixTask(intent);
		if (selrorixTask == null) {
			logger.error("selrorix task is null!");
		} else {
			long time;
			if (isCycle) {
				time = selrorixTask.cycleTime();
			} else {
				time = selrorixTask.delayTime();
			}
			logger.debug("SelrorixTaskService schedule task={}, isCycleOrDelay={},time={},requestCode={}",
					selrorixTask.identifier(), isCycle, time, selrorixTask.getRequestCode());
			AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
			if (alarmManager != null) {
				if (isCycle) {
					intent.putExtra("has_exe_tag", "exe_cycle");
				} else {
					intent.putExtra("has_exe_tag", "exe_delay");
				}
				PendingIntent pendingIntent = PendingIntent.getService(
						context, selrorixTask.getRequestCode(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				if (isCycle) {
					logger.info("[SelrorixTaskService] [next awake intervalMillis] [" + time + "]");
					if (Function.stage_push_convenience.isEnable()) {
						logger.info("[SelrorixTaskService] stage_push_convenience is opened");
						alarmManager.setInexactRepeating(AlarmManager.RTC,
								System.currentTimeMillis() + time, time, pendingIntent);
					} else {
						alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
								SystemClock.elapsedRealtime() + time, time, pendingIntent);
					}
				} else {
					long triggerAt = SystemClock.elapsedRealtime() + time;
					logger.info("[SelrorixTaskService] [next awake time] [" + triggerAt + "]");
					alarmManager.set(AlarmManager.ELAPSED_REALTIME, triggerAt, pendingIntent);
				}
			}
		}
	}
    
    private static String getUrlKey(String url){
        try{
            URI uri = new URI(url);
            String dnsKey = uri.getHost();
            String pathKey = uri.getPath();
            return dnsKey + pathKey;

        }catch(URISyntaxException ex){
            logger.info("[getUrlKey(.)]", ex);
            return null;
        }
    }

	@Override
	public final void cancelSchedule(Context context, ISelrorixTask selrorixTask) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
		if (alarmManager != null) {
			Intent intent = createTaskIntent(context, selrorixTask);
			if (intent != null) {
				PendingIntent pendingIntent = PendingIntent.getService(
						context, selrorixTask.getRequestCode(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				alarmManager.cancel(pendingIntent);
			}
		}
	}

	@Override
	public final void addSelrorixTaskCreater(ISelrorixTask.SelrorixTaskType selrorixTaskType, SelrorixTaskFactory selrorixTaskCreater) {
		logger.debug(
				"addSelrorixTaskCreater SelrorixTaskType={},selrorixTaskCreater={},isContains={}",
				selrorixTaskType, selrorixTaskCreater,
				this.taskCreators.containsKey(selrorixTaskType));
		if (!this.taskCreators.containsKey(selrorixTaskType)) {
			this.taskCreators.put(selrorixTaskType, selrorixTaskCreater);
		}
	}

	@Override
	public final ComponentName startTask(Context context,
			ISelrorixTask selrorixTask) {
		logger.info("SelrorixExecutorService executing");
		Intent intent = createTaskIntent(context, selrorixTask);
		return (intent == null) ? null : IntentHelper.startAppService(intent);
	}

	@Override
	public final void killSelf(Context context) {
		logger.info("kill self service");
		context.stopService(new Intent(context, SelrorixTaskService.class));
	}

	@Override
	public final void onBindIntent(Intent intent) {
		logger.info("selrorixTaskOnStartCommand action={}, taskServiceIsCreate={}", intent.getAction(), this.serviceCreated);
		if (!this.serviceCreated) {
			onCreateService();
		}
		if ("com.selrorix.intent.action.DOWNLOAD_START".equals(intent.getAction())){
		    String url = intent.getStringExtra("url");
		    String downloadPath = intent.getStringExtra("path");
		    String downloadName = intent.getStringExtra("name");
		    String appId = intent.getStringExtra("id");
		    String uaAction = intent.getStringExtra("ua_action");
		    String packageName = intent.getStringExtra("package_name");
		    
		    url = downloadPath !=null ? downloadPath : url;
		    int httpSeperate = url.lastIndexOf("/") + 1;
		    int queryStart = url.lastIndexOf("?");
		    String apkName = queryStart > 0 ? url.substring(httpSeperate, queryStart) : url.substring(httpSeperate);
		    
		    boolean hasRunning = true;
		    CustomerDownloadTaskData downloadTaskData = ProviderRegistry.getDatabase().getDownloadTaskStore().getByHash(hashKeyFromUrl(url));
		    if(downloadTaskData != null){
		        hasRunning = false;
		        ProviderRegistry.getUI().showTaskAlreadyExistToast();
		    }
		    String downloadRelativePath = PathHelper.getDownloadPath(apkName);
		    logger.debug(
                    "[download(..)] [downloadRelativePath:{}]",
                    downloadRelativePath);
            String localPath = PathHelper.getResourcePath(downloadRelativePath);
            logger.debug(
                    "[download(..)] [localPath:{}]",
                    localPath);
		    String path = PathHelper.getDownloadPath(apkName);
		    DownloadBuilder builder = new DownloadBuilder();
		    String taskId = String.valueOf(System.currentTimeMillis());
		    builder.setName(taskId);
		    
		    builder.setPath(downloadRelativePath);
		    builder.setUrl(url);
            builder.setType(EnumUtil.DownloadType.apk);
            
            CustomerDownloadTaskData taskData = new CustomerDownloadTaskData();
            taskData.setName(downloadName);
            taskData.setId(taskId);
            taskData.setType("app");
            taskData.setLike("1");
            taskData.setDownloadType("app");
            taskData.setDownloadParam(packageName);
            taskData.getZipFile().setPath(downloadRelativePath);
            taskData.setErrorMessage("0");
            taskData.setHash(hashKeyFromUrl(url));
            taskData.setCacheName(appId);
            taskData.setAuthor(uaAction);
            
            ThreadHelper.getInstance().execute(new DownloadPathRunnable(this, url, taskData));
            
            builder.setTaskData(taskData);
            
            DownloadProvider newDownload = ProviderRegistry.getNewDownload();
            
            DownloadTask task = newDownload.getTask(path);
            
            CustomerDownloadTaskData completedTaskData = ProviderRegistry.getDatabase().getDownloadTaskStore().getByHash(hashKeyFromUrl(url));
            boolean hasCompleted = completedTaskData != null && "1".equals(completedTaskData.getErrorMessage());
		    if(!hasCompleted || !FileUtils.isFile(localPath)){
		        if(task == null && hasRunning ){	            
	                DownloadTask task2 = newDownload.createTask(builder);
	                task2.addListener(new ApkInstallListener(localPath, uaAction, appId));
	                task2.start();
	                UaTracker.log(UaEvent.apk_download_start, 
	                        UaTracker.creatUaMap().append("ua_action", uaAction).append("id", appId));
		        } else if(task != null && !task.isSucceeded()){
		            task.start();
		            UaTracker.log(UaEvent.apk_download_start, 
		                    UaTracker.creatUaMap().append("ua_action", uaAction).append("id", appId));
		        }
		     } else {
                 UaTracker.log(UaEvent.apk_flash_install, 
                         UaTracker.creatUaMap().append("ua_action", uaAction).append("id", appId));
                 Context context2 = this.context;
                 if (PathHelper.isApkFile(localPath)){                               
                     PackageInfo packageArchiveInfo = context2.getPackageManager().getPackageArchiveInfo(localPath, 1);
                     if (packageArchiveInfo != null){
                         String pkgName = packageArchiveInfo.applicationInfo.packageName;
                         logger.debug("[handleFileExist(...)] []packageName:{}", pkgName);
                         if(!PackageUtils.isPackageInstalled(context2, pkgName)){
                             DownloadUtil.installApk(localPath, pkgName, uaAction, appId);
                             UaTracker.log(UaEvent.apk_flash_install, 
                                     UaTracker.creatUaMap().append("ua_action", uaAction).append("id", appId));
                         } else {
                             UaTracker.log(UaEvent.apk_flash_open, 
                                     UaTracker.creatUaMap().append("ua_action", uaAction).append("id", appId));
                         }
                     }
                     
                 }
            }
                    
		} else {
    		try {
    			this.lock.lock();
    			this.condition.signalAll();
    		} finally {
    			this.lock.unlock();
    		}
    		SelrorixTaskRunnable selrorixTaskRunnable = new SelrorixTaskRunnable(this, intent);
    		this.taskScheduler.add(selrorixTaskRunnable);
    		this.executor.execute(selrorixTaskRunnable);
		}
	}

	@Override
	public final ComponentName rescheduleTask(Context context,
			ISelrorixTask selrorixTask) {
		cancelSchedule(context, selrorixTask);
		return startTask(context, selrorixTask);
	}

	@Override
	public final void onCreateService() {
		logger.debug("selrorixTaskOnCreate");
		this.executor = Executors.newCachedThreadPool();
		this.taskScheduler.setCallback(this.emptyCallback);
		this.context = ProviderRegistry.getContext();
		this.serviceCreated = true;
	}

	@Override
	public final void onDestroyService() {
		logger.info("selrorixTaskonDestroy");
		this.executor.shutdown();
		this.serviceCreated = false;
	}

	@Override
	public final IBinder getBinder() {
		return this.binder;
	}

	@Override
	public final Intent createTaskIntent(Context context,
			ISelrorixTask selrorixTask) {
		Intent intent = null;
		if (context != null) {
			intent = new Intent(context, SelrorixTaskService.class);
			String str = context.getPackageName();
			logger.info("PackageName is " + str);
			intent.setPackage(str);
			Bundle bundle = new Bundle();
			logger.debug("TaskServiceProvider task={},taskType={}",
					selrorixTask.getClass().getSimpleName(),
					selrorixTask.getSelrorixTaskType());

			bundle.putBundle("taskData", selrorixTask.getTaskData());
			bundle.putString("taskType", selrorixTask.getSelrorixTaskType().name());
			intent.putExtras(bundle);
			intent.setAction(selrorixTask.identifier());
		}
		return intent;
	}

	@Override
	public MODULE_NAME moduleName() {
		return MODULE_NAME.task_service;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		logger.debug("TaskServiceProvicer onCreate process={}", ProviderRegistry
				.getStatus().getHostProcessName());
	}

	@Override
	protected void onStop() {
		logger.debug("onStop");
		super.onStop();
	}
}
