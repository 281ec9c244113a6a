/*
 * Manages one shared bean container: it checks the required permissions, sets the container up
 * from bean config files, counts its users and tears it down when the count reaches zero.
 * initialize is the core path, reached directly, through init, or in the background via initAsync
 * and InitTask. It compares the requested paths with those of the last setup to choose between a
 * fresh setup and just adding a user. release and destroy undo this, and onActivityPause pauses
 * the container.
 */
package com.taobao.munion.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.taobao.munion.base.AppUtils;
import com.taobao.munion.base.ContainerConfig;
import com.taobao.munion.base.Log;
import com.taobao.munion.base.ResourceLoader;
import com.taobao.munion.base.TimeUtils;
import com.taobao.munion.base.ioc.BeanContainer;
import com.taobao.munion.controller.ioc.IocContainerImpl;
import com.taobao.munion.exception.MunionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MunionManager {
	
	/**
	 * 运行munion sdk的最小权限要求.
	 */
	private static final String[] REQUIRED_PERMISSIONS=new String[]{
    	"android.permission.ACCESS_NETWORK_STATE",
    	"android.permission.ACCESS_WIFI_STATE",
    	"android.permission.READ_PHONE_STATE",
    	"android.permission.WRITE_EXTERNAL_STORAGE",
    	"android.permission.INTERNET",
    	"android.permission.CHANGE_WIFI_STATE"};
	
	/**
	 * Always starts with the core file, followed by the banner and interstitial files only when
	 * those view classes can be loaded; with only the banner view present it is
	 * {"munion_core_beans.xml", "munion_banner_beans.xml"}.
	 */
	static String[] beanFiles;
	
	static{
		List<String> fileNames = new ArrayList<String>();
		fileNames.add("munion_core_beans.xml");
		try {
			Class<?> clazz = Class.forName("com.taobao.munion.view.banner.MunionBannerView");
			fileNames.add("munion_banner_beans.xml");
		} catch (ClassNotFoundException e) {
		}
		try {
			Class<?> clazz = Class.forName("com.taobao.munion.view.interstitial.MunionInterstitialView");
			fileNames.add("munion_interstitial_beans.xml");
		} catch (ClassNotFoundException e) {
		}
		beanFiles = new String[fileNames.size()];
		for(int i=0;i<fileNames.size();i++){
			beanFiles[i] = fileNames.get(i);
		}
	}
	
	/** Lock used to protect concurrent access to the container */
	static final Lock lock = new ReentrantReadWriteLock().writeLock();
	
	/** Reference count of the container's users */
	private int refCount = 0;
	
	private BeanContainer container;
	private String[] initPaths = null;
	
	private AppUtils appUtils;

	
	protected IocContainerImpl createContainer() {
		return new IocContainerImpl();
	}
	
	protected ResourceLoader createLoader(){
		return new ResourceLoader();
	}
	private ContainerConfig createConfig(){
		ContainerConfig config = new ContainerConfig();
        return config;
	}

	protected void startContainer(Context context) {
		if (container != null) {
			container.start(context);
		}
	}
	
	protected void pauseContainer(Context context) {
		if(container !=null){
			container.pause(context);
		}
	}

	public BeanContainer init(Context context)  {
		BeanContainer container = null;
		try {
			// Any failure, including missing permissions, is swallowed and yields null.
			container = initialize(context,null,beanFiles);
		} catch (Exception e) {
		}
		return container;
	}
	
	public void onActivityPause(Activity activity){
		pauseContainer(activity);
	}
	
	public void onActivityCreate(Activity activity, Bundle savedInstanceState){
		
	}
	
	/**
	 * Initializes the IOC container from the given bean config files.
	 * 
	 * @param context
	 *            Context
	 * @param listener
	 *            An {@link InitCallback} callback. This may be null if no
	 *            callbacks are required.
	 * @param paths
	 *            An array of bean config file paths.
	 * @throws MunionException
	 *            if required permissions are missing
	 * @return the container
	 * @throws IOException
	 */
	synchronized BeanContainer initialize(Context context, InitCallback listener, String ... paths) throws MunionException, IOException {
		try {
			// The lock is static, so initialize calls on different managers are serialised too, on
			// top of each instance's own monitor.
			lock.lock();
			// Check permissions
			Set<String> missingPermissions = new HashSet<String>();
			// Every missing permission is collected before failing, so the message lists them all
			// at once.
			if(!checkPermissions(context, missingPermissions)) {
				String[] missingPermissionsArray = new String[missingPermissions.size()];
				missingPermissions.toArray(missingPermissionsArray);
				String missingPermissionsString = Arrays.toString(missingPermissionsArray);
				throw new MunionException("缺少必要的权限: " + missingPermissionsString);
			}
			
			boolean init = true;
			
			String[] currentPaths = getInitPaths();
			
			if(paths != null) {	
				// Example: set up with {a, b} and asked for {a, c}, a matches but c is missing, so
				// the container is destroyed, the count reset and init left true; asked for {b}
				// instead, init ends false and only refCount rises.
				if(isInitialized(context)) {
					// It's already up, do we need to reinit?
					if(currentPaths != null) {
						init = false;
						for (String path : paths) {
							boolean missing = indexOf(currentPaths, path) < 0;
							if(missing) {
								Log.i("New path found for beans [" + path + "].  Re-initializing Munion");
								// This path is not recognized
								refCount = 0;
								if(container != null) {
									Log.i("Destroying IOC container");
									container.destroy();
								}
								init = true;
								break;
							} else {
								init = false;
							}
						}
					} else {
						Log.w("Munion reported as initialize, but no initPaths were found.  This should not happen!");
						// release lowers the count and may force a destroy; init stays true, so a
						// fresh setup follows.
						release();
					}
				}
				
				if(init) {
					initPaths = paths;
					
					// destroy(true) does not clear this field, so after a teardown the same object
					// is set up again rather than a new one created.
					if(container == null) {
						container = createContainer();
					}
					
					ResourceLoader loader = createLoader();
					loader.setConfig(createConfig());
					((IocContainerImpl)container).setup(context, loader, paths);
										
					setupContainer(context, container, listener);
					Log.i("Initized IOC Container complete.");
				} else {
					refCount++;
					Log.i("no need reinstall ioc container.");
				}
				
				// Runs whether or not a fresh setup happened, so each initialize with non-null
				// paths starts the container.
				startContainer(context);
			}
			else {
				// With null paths nothing changes and the current container, possibly null, is
				// returned.
				Log.e("Attempt to initialize Munion with null bean config paths");
			}
		} finally {
			lock.unlock();
		}
		return container;
	}
	
	private boolean checkPermissions(Context context, Set<String> missingPermissionsSet) {
		boolean result = true;
		for (String permission : REQUIRED_PERMISSIONS) {
			boolean granted = hasPermission(context, permission);
			if(!granted) {
				result = false;
				missingPermissionsSet.add(permission);
			}
		}
		return result;
	}

	/**
	 * Linear scan using equals on each element, so elements of paths must be non-null; -1 means
	 * absent.
	 */
	protected int indexOf(String[] paths, String path) {
		for (int i = 0; i < paths.length; i++) {
			if(paths[i].equals(path)) {
				return i;
			}
		}
		return -1;
	}

	public synchronized void setupContainer(Context context, BeanContainer container, InitCallback callback) {
		if(!isInitialized(context)) {
			try {
				this.container = container;
				this.container.start(context);
			} catch (Exception e) {
				Log.e("initalize failed.");
			}
		} else {
			refCount++;
		}
		
		// Whatever branch ran above, the count ends at exactly one here.
		refCount = 1;
		if (callback != null) {
			callback.onInit(context, container);
		}
	}

	public void initAsync(Context context, InitCallback listener) {
		InitTask task = new InitTask(this,context, beanFiles, listener);
		task.execute();
	}
	
	
	public synchronized void destroy(boolean force) {
		if(force) {
			// The optional ten-second pause comes before teardown and blocks the calling thread
			// while it holds the monitor.
			if (TimeUtils.isDelayEnabled()) {
				TimeUtils.delay(10L, TimeUnit.SECONDS);
			}
			if(container != null) {
				container.destroy();
			}
			
			// With the count at zero and no paths, the next initialize takes the full setup path.
			refCount = 0;
			initPaths = null;
		} else {
			// Just release it
			release();
		}
	}
	/**
	 * Returns true if the provided context has the specified permission
	 * 
	 * @param context
	 *            The context of the request
	 * @param permission
	 *            The permission to be checked
	 * @return True if the permission has been granted to the context, false
	 *         otherwise
	 */
	public boolean hasPermission(Context context, String permission) {
		PackageManager pm = context.getPackageManager();
		return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	protected String[] getInitPaths() {
		return this.initPaths;
	}

	public void release() {
		// Example: a count of 2 drops to 1 and the container stays; a count of 1 drops to 0 and
		// forces destroy(true).
		refCount--;
		if(refCount <= 0) {
			// Force the destroy
			destroy(true);
		}
	}
	
	public boolean isInitialized(Context context) {
		// Needs a positive count and the same Context object, compared by identity; a different
		// Activity counts as not initialized.
		return refCount > 0 && container.getContext() == context;
	}
	
	public BeanContainer getContainer() {
		return this.container;
	}
}
