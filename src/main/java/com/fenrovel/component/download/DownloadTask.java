/*
 * Represents one file download that is also its own listener. start() either queues the task with
 * the provider or posts work to the looper's handler; the posted work resolves the URL against the
 * server list, adds channel and user headers plus a signed timestamp, and calls HttpDownloader.
 * Callbacks arrive through canStart, onProgress, onError, canPause, canResume and onChildProgress;
 * each runs the matching local handler and then forwards to the parent CompositeTask if one is
 * set. Most local handlers save taskData, refresh the provider notification and notify the
 * registered listeners. The state read back from the request handler drives isRunning, isFailed,
 * isCancelled and isSucceeded, and canceled is one-way.
 */
package com.fenrovel.component.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import app.wallpaper.FileUtils;
import app.wallpaper.HttpDownloader;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.Md5;
import app.wallpaper.StringUtils;

import com.fenrovel.component.provider.DownloadProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.CacheProvider;
import com.fenrovel.component.provider.impl.ChildDownloadTask;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.IFrontService;
import com.fenrovel.component.provider.impl.TaskFlags;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.EnumUtil;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.task.Priority;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DownloadTask implements com.fenrovel.component.provider.impl.DownloadTask, DownloadListener{
	/**
	 * Index into urls of the server in use; start() sets it equal to startIndex, and switchUrl
	 * moves it on.
	 */
	int retryIndex;
	/**
	 * Starting position in urls, picked in start(): -1 with no servers, 0 with one, otherwise
	 * random. switchUrl uses it to stop after one full cycle.
	 */
	int startIndex;
	/**
	 * Created on the first addHeader call and passed to the request params, so it stays null until
	 * a header is added.
	 */
	private List headers;
	private Object tag;
	/**
	 * Parent that gets each callback after local handling; while it is null, the forwarding
	 * methods return false.
	 */
	private CompositeTask listener;
	/**
	 * Value stored after the download is started. It is null before the first start, which makes
	 * isRunning false.
	 */
	private com.lidroid.xutils.http.HttpHandler.State state;
	private com.lidroid.xutils.http.HttpHandler httpHandler;
	private EnumUtil.DownloadPriority priority;
	private EnumUtil.DownloadType type;
	private String url;
	private CustomerDownloadTaskData taskData;
	private CacheProvider config;
	private DownloadBuilder builder;
	private String downloadUrl;
	private boolean notAvailable;
	private boolean resumable;
	private String lastModified;
	private String targetPath;
	Logger log = LoggerFactory.getLogger(DownloadTask.class);
	/**
	 * One-way flag set by cancel(). Once true, start and pause throw, and an already posted start
	 * runnable exits early.
	 */
	private AtomicBoolean canceled;
	/**
	 * Stops start() from posting a second runnable before the first one has run; the runnable
	 * clears it as its first step.
	 */
	private final AtomicBoolean startPending = new AtomicBoolean(false);
	private String key;
	/**
	 * Written by onRun together with totalBytes; both feed getProgress and the percent that
	 * updateTaskData saves.
	 */
	private long currentBytes;
	private long totalBytes;
	private TaskFlags flag;

	DownloadProvider provider;
	
	/**
	 * Guarded by locking on the list itself. Dispatch loops iterate over an array copy, so a
	 * listener that adds or removes listeners does not disturb the loop.
	 */
	private ArrayList<DownloadListener> listeners;
	
	String channelId,userId;
	
	/**
	 * Bound to the Looper given to the constructor; the work of start and pause runs on that
	 * looper's thread.
	 */
	final Handler mainHandler;

	/**
	 * Table from priority ordinal to a code from 1 to 5, built lazily and shared by all instances.
	 */
	private static int[] priorityIndexMap;
	
	public DownloadTask(String key , DownloadProvider provider ,String userId,String channelId,Looper looper) {
		super();
		this.canceled = new AtomicBoolean(false);
		this.key = key;
		this.provider = provider;
		this.channelId = channelId;
		this.userId = userId;
		this.mainHandler = new Handler(looper);
		listeners = new ArrayList<DownloadListener>();
	}

	/**
	 * Saves taskData through the download task store when it is set. On success it writes fixed
	 * values, including "100" as the start-time field; otherwise it stores getProgress formatted
	 * as a percent. onStart, onCancel, onException and onFinish call it.
	 */
	private void updateTaskData()
	{
		if(taskData!=null)
		{
			if(isSucceeded())
			{
				this.taskData.setRetryCount(String.valueOf(System.currentTimeMillis()));
				this.taskData.setErrorMessage("1");
				this.taskData.setLike("1");
				this.taskData.setExtraData("0");
				this.taskData.setStartTime("100");
			}else
			{
				this.taskData.setStartTime(StringUtils.formatPercent(getProgress()));
			}
			ProviderRegistry.getDatabase().getDownloadTaskStore().insert(taskData);
		}
	}
	/**
	 * Fills an array sized to the enum with codes from lowest 1 to highest 5. Each entry has its
	 * own try, so a missing constant leaves its slot at 0, which toHttpPriority maps to DEFAULT.
	 * Two threads racing on the first call each build an identical table.
	 */
	final private static int[] priorityIndexMap() {
		int[] t_priorityIndexMap = priorityIndexMap;
		if(t_priorityIndexMap == null)
		{
			t_priorityIndexMap = new int[EnumUtil.DownloadPriority.values().length];;
			try {
				t_priorityIndexMap[EnumUtil.DownloadPriority.high.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			try {
				t_priorityIndexMap[EnumUtil.DownloadPriority.highest.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}
			try {
				t_priorityIndexMap[EnumUtil.DownloadPriority.low.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			try {
				t_priorityIndexMap[EnumUtil.DownloadPriority.lowest.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				t_priorityIndexMap[EnumUtil.DownloadPriority.middle.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			priorityIndexMap = t_priorityIndexMap;
		}
		return t_priorityIndexMap;
	}
	/**
	 * Maps a priority through its code, e.g. middle gives 3 and then DEFAULT, and highest gives 5
	 * and then UI_TOP; null and unknown codes give DEFAULT. It is used when building request
	 * params and when setPriority updates a live handler.
	 */
	public static Priority toHttpPriority(EnumUtil.DownloadPriority priority) {
		if (priority == null) {
			return Priority.DEFAULT;
		}
		switch (priorityIndexMap()[priority.ordinal()]) {
		case 1:
			return Priority.BG_LOW;
		case 2:
			return Priority.BG_TOP;
		case 3:
			return Priority.DEFAULT;
		case 4:
			return Priority.UI_LOW;
		case 5:
			return Priority.UI_TOP;
		default:
			return Priority.DEFAULT;
		}

	}

	@Override
	final public void clearListeners()
	{
		// The emptiness check outside the lock skips locking when nothing is registered; it is
		// checked again under the lock before clearing.
		if(!listeners.isEmpty())
		synchronized (listeners) {
			if(!listeners.isEmpty())
				listeners.clear();
		}
	}
	
	  /**
	   * Server addresses fetched each time the start runnable runs; the array is null until then.
	   */
	  String urls[];
		/**
		 * Returns false when there is only one server or the configured path is already absolute;
		 * otherwise it advances retryIndex in a circle. Example with 3 servers and startIndex 1: 1
		 * to 2 gives true, 2 to 0 gives true, and 0 to 1 meets the start, so it steps back to 0
		 * and gives false. It reads urls.length, so a start must have filled urls first.
		 */
		public final boolean switchUrl(){
			String currentUrl = config.getFileData().getPath();
			if(urls.length==1 || currentUrl.startsWith("http://") || currentUrl.startsWith("https://"))
				return false;
			this.retryIndex++;
			if(this.retryIndex==urls.length)
				this.retryIndex = 0;
			if(this.retryIndex==this.startIndex)
			{
				this.retryIndex--;
				return false;
			}
			return true;
		}

	@Override
	public boolean isFailed() {
		return state == HttpHandler.State.FAILURE;
	}

	@Override
	public boolean isCancelled() {
		return state == HttpHandler.State.CANCELLED;
	}

	@Override
	public boolean isSucceeded() {
		return state == HttpHandler.State.SUCCESS;
	}
	/**
	 * True for every type other than apk and wallpaper, including a null type; start() uses it to
	 * decide whether a mobile connection may be used.
	 */
	public final boolean isNonPackage() {
		return type != EnumUtil.DownloadType.apk && type != EnumUtil.DownloadType.wallpaper;
	}
	@Override
	final public long getTotalBytes() {
		return totalBytes;
	}

	final protected DownloadProvider getProvider() {
		return provider ;
	}


	@Override
	final public Object getTag() {
		return tag;
	}

	@Override
	final public boolean isCanceled() {
		return canceled.get();
	}
	@Override
	public void start() {
		this.log.debug("[start()] [key:{}]", this.key);
		// A canceled task cannot be restarted; the message asks for a new instance.
		if (this.canceled.get()) {
			throw new IllegalStateException("The DownloadTask is already canceled! New one to do it~");
		}
		if (isRunning()) {
			this.log.warn("The task is Downloading key:{}", this.key);
		} else {
			// b1 means a mobile connection is up, b2 means the provider allows mobile data, and b3
			// means this is not an apk or wallpaper download.
			boolean b1 = NewNetworkStateReceiver.isMobileConnected(ProviderRegistry.getContext());
			boolean b2 = this.provider.isMobileDataAllowed();
			boolean b3 = isNonPackage();
			this.log.debug("[start()] [b1:{}] [b2:{}] [b3:{}]", Boolean.valueOf(b1), Boolean.valueOf(b2),Boolean.valueOf(b3));
			// on a mobile network, apk and wallpaper downloads are queued instead of started
			if (b1 && !b2 && !b3) {
				// The network listener, if any, is told about the mobile connection before the
				// task is handed to the provider's waiting list.
				TaskFlags t_observer = ProviderRegistry.getNewDownload().getNetworkListener();
				this.log.debug("[observer:{}]", t_observer);
				if (t_observer != null) {
					t_observer.onGprsChanged();
				}
				List<DownloadTask> task2 = new ArrayList<DownloadTask>();
				task2.add(this);
				this.provider.addWaitingTasks(task2);
			} else {
					// Only the first of several quick start calls posts work; the others log and
					// return until the runnable clears the flag.
					if (!startPending.compareAndSet(false, true)) {
						log.warn("The task is Downloading key:{}", key);
						return;
					}
					mainHandler.post(new Runnable() {
						private final boolean autoStart = true;
						public void run() {
							startPending.set(false);
							// cancel() may have run between posting and running, so the runnable
							// checks again.
							if (canceled.get()) {
								return;
							}
							// Records whether the target file exists now, before the download
							// begins; this later picks the file name to write.
							boolean b = FileUtils.isFile(getTargetPath());
							// The file data's url wins, and its path is the fallback when url is
							// null.
							String url = getConfig().getFileData().getUrl();
							if (url == null) {
								url = getConfig().getFileData().getPath(); 
							}
							urls = ProviderRegistry.getServer().getFrontService(IFrontService.FrontType.download,userId).getServerAddresses();
							// Example: with 4 servers the start index is one of 0 to 3, so load
							// spreads across servers from one start to the next.
							if(urls.length==0)
								startIndex = -1;
							else if(urls.length==1)
								startIndex = 0;
							else
								startIndex = new Random().nextInt(urls.length);
							retryIndex = startIndex;
							log.debug("[start()] [url:{}]",url);
							// An absolute URL is used as it is. For "./x", the "./" is dropped and
							// "x" is appended to the chosen server address; any other relative
							// path is appended as it is. With no servers and a relative path,
							// onError reports connectionError and nothing is downloaded.
							if (url.startsWith("http://") || url.startsWith("https://")) 
							{
								setDownloadUrl(url);
							} else if (url.startsWith("./") && retryIndex !=-1) 
							{
								setDownloadUrl(urls[retryIndex] + url.substring(2));
							}else if (retryIndex!=-1) 
							{
								setDownloadUrl(urls[retryIndex] + url);
							}else if (retryIndex ==-1) 
							{
								onError(DownloadTask.this,new TaskException(TaskError.connectionError));
								return;
							}
							log.debug("[start()] [downloadUrl:{}]",getDownloadUrl());
							// Channel and user ids travel as request headers alongside any headers
							// already added.
							DownloadTask.this.addHeader("channelid",channelId);
							DownloadTask.this.addHeader("userid", userId);
							HttpHandler.State state2 = null;
							HttpDownloader downloader = new HttpDownloader();
							downloader.init();
							RequestParams params = new RequestParams();

							params.a(getHeaders());

							// timestamp and its signature
							long t = System.currentTimeMillis();
							// The signature is the MD5 of a fixed prefix joined to the same
							// millisecond value sent as t, so both must come from one reading of
							// the clock.
							String c = Md5.md5("pqrs-client-android-"+t);
							params.a("t", String.valueOf(t));
							params.a("c", c);

							params.setPriority(DownloadTask.toHttpPriority(getPriority()));
							// Progress and results come back through this listener on mainHandler.
							DownloadTaskListener task = new DownloadTaskListener(DownloadTask.this,mainHandler);
							task.setShortTimeout();
							// The target path itself is used only when the file already existed
							// and the task is resumable; otherwise ".apptemp" is appended to it.
							HttpHandler httpHandler = downloader.download(getDownloadUrl(), getTargetPath()+(!b || !isResumable() ? ".apptemp":""), params,
									isResumable(), isNotAvailable(), task);
							DownloadTask.this.setHttpHandler(httpHandler);
							// The value returned by the handler is kept as state, so isRunning
							// sees the task as live right after this call.
							state2 = httpHandler.a();
							DownloadTask.this.setState(state2);
							log.debug("[start()] [download] [state:{}]", state2.name());
							// autoStart is always true here, so the provider is told that this
							// refresh comes from a started download.
							provider.refreshNotification2(autoStart);
						}
					});
			}
		}
	}

	public final void setTotalBytes(long size) {
		this.totalBytes = size;
	}

	/**
	 * Callbacks forwarded by canStart, onError, onProgress, canPause, canResume and
	 * onChildProgress go to this parent.
	 */
	final protected void setParent(CompositeTask listener) {
		this.listener = listener;
	}

	public final void setConfig(CacheProvider cache) {
		this.config = cache;
	}

	public final void setTaskData(CustomerDownloadTaskData taskData) {
		this.taskData = taskData;
	}

	public final void setBuilder(DownloadBuilder builder) {
		this.builder = builder;
	}

	@Override
	final public void setType(EnumUtil.DownloadType type2) {
		this.type = type2;
	}

	public final void setState(com.lidroid.xutils.http.HttpHandler.State state) {
		this.state = state;
	}

	public final void setHttpHandler(HttpHandler httpHandler) {
		this.httpHandler = httpHandler;
	}

	@Override
	final public void setTag(Object t) {
		this.tag = t;
	}
	@Override
	final public void setTaskId(String url) {
		this.url = url;
	}
	
	/**
	 * Builds the header list on first use and appends to it; repeated names are kept, not
	 * replaced.
	 */
	public final void addHeader(String name, String data) {
		if (this.headers == null)
			this.headers = new ArrayList<NameValuePair>();
		this.headers.add(new BasicNameValuePair(name, data));
	}

	@Override
	public void setResumable(boolean resume) {
		this.resumable = resume;
	}
	/**
	 * Runs onStart locally, then returns the parent's answer, or false when there is no parent.
	 */
	@Override
	public boolean canStart(com.fenrovel.component.provider.impl.DownloadTask task) {
		onStart(task);
		ChildDownloadTask childDownloadTask = this.listener;
		if (childDownloadTask != null) {
			return childDownloadTask.canStart(task);
		}
		return false;
	}
	@Override
	public boolean onError(com.fenrovel.component.provider.impl.DownloadTask paramDownloadTask, TaskException exception) {
		onException(paramDownloadTask, exception);
		ChildDownloadTask childDownloadTask = this.listener;
		if (childDownloadTask != null) {
			return childDownloadTask.onError(paramDownloadTask, exception);
		}
		return false;
	}

	@Override
	public boolean onProgress(com.fenrovel.component.provider.impl.DownloadTask paramDownloadTask, long paramLong1, long paramLong2) {
		onRun(paramDownloadTask, paramLong1, paramLong2);
		ChildDownloadTask childDownloadTask = this.listener;
		if (childDownloadTask != null) {
			return childDownloadTask.onProgress(paramDownloadTask, paramLong1, paramLong2);
		}
		return false;
	}
	
	@Override
	final public boolean addListener(DownloadListener listener)
	{
		boolean result = false;
		// Returns false for null or for a listener already registered; otherwise returns the
		// result of adding it.
		if(listener==null || listeners.contains(listener))
			return result;
		synchronized (listeners) {
			result = listeners.add(listener);
		}
		return result;
	}

	@Override
	final public boolean addListeners(List<DownloadListener> listeners)
	{
		// The result is true only when the list is non-empty and every add succeeds. Example: [a,
		// a] gives false because the second add is rejected, yet a is still registered once.
		boolean result = false;
		Iterator<DownloadListener> ite = listeners.iterator();
		if(ite==null)
			return result;

		if(ite.hasNext()) {
			result = true;
			do {
				result &= addListener(ite.next());
			}while(ite.hasNext());
		}
		return result;
	}

	@Override
	public void cancel() {
		// Only the first call wins the compare-and-set and acts; later calls only log an error.
		if (this.canceled.compareAndSet(false, true)) {
			if (this.httpHandler != null) {
				this.httpHandler.b();
			}
			this.provider.refreshNotificationQuietly();
		} else {
			this.log.error("The DownloadTask is already canceled! New one to do it~");
		}
	}

	@Override
	public void onChildProgress(com.fenrovel.component.provider.impl.DownloadTask paramDownloadTask, long paramLong1, long paramLong2) {
		onSizeChanged(paramDownloadTask, paramLong1, paramLong2);
		ChildDownloadTask childDownloadTask = this.listener;
		if (childDownloadTask != null) {
			childDownloadTask.onChildProgress(paramDownloadTask, paramLong1, paramLong2);
		}
	}

	@Override
	final public void setPriority(EnumUtil.DownloadPriority priorial) {
		this.priority = priorial;
		if (httpHandler != null) {
			httpHandler.setPriority(toHttpPriority(priorial));
		}
	}

	public final void setDownloadUrl(String downloadUrl2) {
		this.downloadUrl = downloadUrl2;
	}
	@Override
	public void setNotAvailable(boolean notAvailable2) {
		this.notAvailable = notAvailable2;
	}

	@Override
	public boolean canPause(com.fenrovel.component.provider.impl.DownloadTask paramDownloadTask) {
		onCancel(paramDownloadTask);
		ChildDownloadTask childDownloadTask = this.listener;
		if (childDownloadTask != null) {
			return childDownloadTask.canPause(paramDownloadTask);
		}
		return false;
	}
	@Override
	final public boolean removeListener(DownloadListener listener)
	{
		if(listener==null)
			return false;

		synchronized (listeners) {
			return listeners.remove(listener);
		}
	}

	@Override
	public void pause() {
		this.log.debug("[pause()] [key:{}] [{}/{}]", key, currentBytes, totalBytes);
		if (this.canceled.get()) {
			throw new IllegalStateException("The DownloadTask is already canceled! New one to do it~");
		}
		mainHandler.post(new Runnable() {
			public void run() {
				HttpHandler handler = getHttpHandler();
				// A task that was never started has no handler, so pausing it only logs and
				// refreshes the notification.
				if(handler!=null)
					handler.b();
				else
					log.warn("[pause()] [handler is null]");
				provider.refreshNotificationQuietly();
			}
		});
	}

	public final void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	@Override
	public boolean canResume(com.fenrovel.component.provider.impl.DownloadTask paramDownloadTask) {
		onFinish(paramDownloadTask);
		ChildDownloadTask childDownloadTask = this.listener;
		if (childDownloadTask != null) {
			return childDownloadTask.canResume(paramDownloadTask);
		}
		return false;
	}

	public final void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	@Override
	final public boolean onWifiChanged() {
		log.info("[onChangeToWifi]");
		return false;
	}

	/**
	 * Returns this task only for a non-empty key equal to its own, and null in all other cases, so
	 * findTask can be used for lookups across tasks.
	 */
	public DownloadTask matchKey(String key){
		if(StringUtils.isEmpty(key))
			return null;
		if(key.equals(this.key))
			return this;
		return null;
	}

	@Override
	final public boolean onGprsChanged() {
		log.info("[onChangeToGprs]");
		return false;
	}
	
	@Override
	public com.fenrovel.component.provider.impl.DownloadTask findTask(String key) {
		return matchKey(key);
	}
	
	@Override
	final public boolean onNoNetwork() {
		log.info("[onChangeNoNetwork]");
		return false;
	}

	final public com.lidroid.xutils.http.HttpHandler.State getState() {
		return state;
	}

	final public HttpHandler getHttpHandler() {
		return httpHandler;
	}

	/**
	 * When a TaskFlags is set, it hears first, then this task's own handler runs; the same order
	 * holds in handleGprs and handleWifi.
	 */
	@Override
	public void handleNoNetwork() {
		if (flag == null) {
			onNoNetwork();
		} else {
			flag.onNoNetwork();
			onNoNetwork();
		}
	}

	@Override
	public void handleGprs() {
		if (flag == null) {
			onGprsChanged();
		} else {
			flag.onGprsChanged();
			onGprsChanged();
		}
	}

	@Override
	public void handleWifi() {
		if (flag == null) {
			onWifiChanged();
		} else {
			flag.onWifiChanged();
			onWifiChanged();
		}

	}

	final public EnumUtil.DownloadPriority getPriority() {
		return priority;
	}

	@Override
	final public EnumUtil.DownloadType getType() {
		return type;
	}

	@Override
	final public String getTaskId() {
		return url;
	}

	@Override
	final public CustomerDownloadTaskData getTaskData() {
		return taskData;
	}
	@Override
	public boolean onCancel(com.fenrovel.component.provider.impl.DownloadTask task) {
		log.debug("[onCancel] [key:{}]",task.getKey());
		updateTaskData();
		provider.refreshNotificationQuietly();
		synchronized (listeners) {
			if(!listeners.isEmpty()){
				DownloadListener[] t_listeners = listeners.toArray(new DownloadListener[listeners.size()]);
				for (DownloadListener listener : t_listeners) {
					try{
					listener.onCancel(task);
					}catch(Exception e){
						log.error("[onRun]", e);
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onException(com.fenrovel.component.provider.impl.DownloadTask task, TaskException exception) {
		log.debug("[onException] [key:{}] [exception:{}]",task.getKey(),exception.toString());
		updateTaskData();
		provider.refreshNotificationQuietly();
		synchronized (listeners) {
			if(!listeners.isEmpty()){
				DownloadListener[] t_listeners = listeners.toArray(new DownloadListener[listeners.size()]);
				for (DownloadListener listener : t_listeners) {
					try{
					listener.onException(task, exception);
					}catch(Exception e){
						log.error("[onException]", e);
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onFinish(com.fenrovel.component.provider.impl.DownloadTask task) {
		log.debug("[onFinish] [key:{}]",task.getKey());
		updateTaskData();
		provider.refreshNotificationQuietly();
		synchronized (listeners) {
			if(!listeners.isEmpty()){
				DownloadListener[] t_listeners = listeners.toArray(new DownloadListener[listeners.size()]);
				for (DownloadListener listener : t_listeners) {
					try{
						listener.onFinish(task);
					}catch(Exception e){
						log.error("[onFinish]", e);
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onRun(com.fenrovel.component.provider.impl.DownloadTask task, long totalSize, long currentSize) {
		log.debug("[onRun] [key:{}] [{}/{}]",task.getKey(),currentSize,totalSize);
		this.currentBytes = currentSize;
		this.totalBytes = totalSize;
		synchronized (listeners) {
			if(!listeners.isEmpty()){
				DownloadListener[] t_listeners = listeners.toArray(new DownloadListener[listeners.size()]);
				for (DownloadListener listener : t_listeners) {
					try{
					listener.onRun(task, totalSize, currentSize);
					}catch(Exception e){
						log.error("[onRun]", e);
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onSizeChanged(com.fenrovel.component.provider.impl.DownloadTask task,long prevSize, long currSize) {
		log.debug("[onSizeChanged] [key:{}] [{}->{}]",task.getKey(),prevSize,currSize);
		// The new size is saved as the total length; a failure to save is logged and does not stop
		// listener dispatch.
		if (taskData != null) {
			try {
				taskData.setTotalLength(String.valueOf(currSize));
				ProviderRegistry.getDatabase().getDownloadTaskStore().insert(taskData);
			} catch (Exception e) {
				log.error("", e);
			}
		}
		synchronized (listeners) {
			if(!listeners.isEmpty()){
				DownloadListener[] t_listeners = listeners.toArray(new DownloadListener[listeners.size()]);
				for (DownloadListener listener : t_listeners) {
					try{
					listener.onSizeChanged(task, prevSize, currSize);
					}catch(Exception e){
						log.error("[onException]", e);
					}
				}
			}
		}
		}

	@Override
	public boolean onStart(com.fenrovel.component.provider.impl.DownloadTask task) {
		log.debug("[onStart] [key:{}]",task.getKey());
		updateTaskData();
		synchronized (listeners) {
			DownloadListener[] t_listeners = listeners.toArray(new DownloadListener[listeners.size()]);
			for (DownloadListener listener : t_listeners) {
				try{
					listener.onStart(task);
				}catch(Exception e){
					log.warn("[onStart]", e);
				}
			}
		}
		return false;
	}

	@Override
	final public CacheProvider getConfig() {
		return config;
	}

	@Override
	final public DownloadBuilder getBuilder() {
		return builder;
	}

	final public String getDownloadUrl() {
		return downloadUrl;
	}

	@Override
	public boolean isResumable() {
		return resumable;
	}

	@Override
	public boolean isNotAvailable() {
		return notAvailable;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[").append(url).append(",")
		  .append(key).append(",")
		  .append(canceled.get()?"fc,":"xx,")
		  .append(state).append(",")
		  .append(priority).append(",")
		  .append(type).append(",")
		  .append(taskData==null?"CDTD":taskData).append(",")
		  .append(downloadUrl).append(",")
		  .append(notAvailable?"na":"xx").append(resumable?"su":"xx").append(",")
		  .append(lastModified).append(",")
		  .append(targetPath).append(",")
		  .append(currentBytes).append("/")
		  .append(totalBytes).append(",")
		  .append(startIndex).append("/")
		  .append(retryIndex).append("/")
		  .append(urls==null?0:urls.length)
		  .append("]");
		return sb.toString();
	}
	final public String getTargetPath() {
		return targetPath;
	}

	@Override
	final public String getKey() {
		return key;
	}

	@Override
	final public ChildDownloadTask getParent() {
		return listener;
	}
	
	@Override
	final public Pair<Long, Long> getProgress() {
		return new Pair<Long, Long>(currentBytes, totalBytes);
	}

	@Override
	public boolean isRunning() {
		return state != null && state.ordinal() <= HttpHandler.State.LOADING.ordinal();
	}

	public final List getHeaders() {
		return headers;
	}
}
