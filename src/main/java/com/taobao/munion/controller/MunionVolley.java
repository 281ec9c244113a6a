/*
 * Wraps a request queue. init builds a disk cache under the app cache directory, chooses an HTTP
 * stack by platform level, then starts the queue and stores it. execute hands requests to that
 * queue and fails with MunionException until init has run.
 */
package com.taobao.munion.controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.taobao.munion.base.volley.Request;
import com.taobao.munion.base.volley.RequestQueue;
import com.taobao.munion.base.volley.toolbox.BasicNetwork;
import com.taobao.munion.base.volley.toolbox.DiskBasedCache;
import com.taobao.munion.base.volley.toolbox.HttpClientStack;
import com.taobao.munion.base.volley.toolbox.HttpStack;
import com.taobao.munion.base.volley.toolbox.HurlStack;
import com.taobao.munion.base.volley.toolbox.Volley;
import com.taobao.munion.exception.MunionException;

import java.io.File;

/**
 * Munion的HTTP request执行器.
 */
public class MunionVolley {

	/** Default on-disk cache directory. */
	private static final String CACHE_DIR_NAME = "volley";

	private RequestQueue queue;
	
	/**
	 * 执行{@link Request}.
	 */
	public Request execute(Request request) throws MunionException {
		if(queue == null) {
			throw new MunionException("MunionVolley is not initized..");
		}
		return queue.add(request);
	}
	
	public void init(Context context) {
		// The cache, stack and queue built below are started and stored; execute uses this queue.
		File cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
		HttpStack stack = null;
		
		String userAgent = "volley/0";
		try {
		    String packageName = context.getPackageName();
		    PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
		    // The user agent becomes the package name, a slash and the version code, e.g. name/12;
		    // if the package is not found the default stays.
		    userAgent = packageName + "/" + info.versionCode;
		} catch (NameNotFoundException e) {
		}
		
		// API level 9 and up uses HurlStack; older levels use HttpClientStack with the user agent
		// above, the only place it is used.
		if (Build.VERSION.SDK_INT >= 9) {
		    stack = new HurlStack();
		} else {
		    stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
		}
		
		BasicNetwork network = new BasicNetwork(stack);
		 
		// Instantiate the cache
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		 
		// Instantiate the RequestQueue with the cache and network.
		RequestQueue queue = new RequestQueue(cache, network); 
		// Start the queue
		queue.start();
		
		// Each init call builds and starts a new queue and replaces the stored one.
		this.queue =  queue;
		
	}

}
