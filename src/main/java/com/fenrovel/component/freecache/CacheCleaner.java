/*
 * Static helpers behind the free-cache action. They list running app processes, decide which
 * packages may be stopped, stop them, and report free memory as a percentage of total. Stopping
 * first tries a root shell command when an su binary exists under the system root directory. If
 * that did not exit with 0, it falls back to the ActivityManager. A package is spared when it is
 * flagged as a system app, declares an input method service, or has "selrorix" in its name.
 */
package com.fenrovel.component.freecache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Environment;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import com.fenrovel.component.provider.ProviderRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
class CacheCleaner {
	private static Logger logger = LoggerFactory.getLogger(CacheCleaner.class);

	static String getAvailableMemoryPercent() {
		ActivityManager am = (ActivityManager) ProviderRegistry.getContext().getSystemService(
				Context.ACTIVITY_SERVICE);

		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		long free = info.availMem;
		long total = getTotalMemory();
		// Both values are in bytes, since getTotalMemory converts kB. For example, 1 GiB free of 4
		// GiB gives "25"; integer division drops any fraction.
		long percent = 100 * free / total;
		return String.valueOf(percent);
	}

	/**
	 * Builds one ProcessInfo per running process, taking the first package in its package list. If
	 * that lookup throws, it is logged and the package name stays null.
	 */
	static ArrayList getRunningProcesses(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningAppProcessInfo> infos = activityManager.getRunningAppProcesses();
		ArrayList result = new ArrayList(0);
		for (ActivityManager.RunningAppProcessInfo info : infos) {
			ProcessInfo process = new ProcessInfo();
			process.setUid(info.uid);
			process.setPid(info.pid);
			try {
				process.setPackageName(info.pkgList[0]);
			} catch (Exception e) {
				logger.warn("", e);
			}
			result.add(process);
		}
		return result;
	}

	static void killProcess(Context context, ProcessInfo killProcess) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
		int killresult = -1;
		String binSuPath = (new StringBuilder()).append(Environment.getRootDirectory().getPath().trim()).append("/bin/su")
				.toString();
		String xBinSuPath = (new StringBuilder()).append(Environment.getRootDirectory().getPath().trim())
				.append("/xbin/su").toString();
		String sBinSuPath = (new StringBuilder()).append(Environment.getRootDirectory().getPath().trim())
				.append("/sbin/su").toString();
		boolean canCall = false;
		File binSuFile = new File(binSuPath);
		File xBinSuFile = new File(xBinSuPath);
		File sBinSuFile = new File(sBinSuPath);
		if (binSuFile.exists() || xBinSuFile.exists() || sBinSuFile.exists())
			canCall = true;
		// A pid of 0 skips the root attempt. killresult then stays -1, so the ActivityManager
		// fallback always runs.
		if (canCall && killProcess.getPid() != 0) {
			killresult = ShellCommand.runAsRoot("service call activity 79 s16 "
					+ killProcess.getPackageName());
		}
		// Fall back to the ActivityManager when the root command did not succeed
		if (killresult != 0) {
			// killBackgroundProcesses only exists from API 8, so older releases use
			// restartPackage.
			if (Build.VERSION.SDK_INT < 8)
				activityManager.restartPackage(killProcess.getPackageName());
			else
				activityManager.killBackgroundProcesses(killProcess.getPackageName());
		}
	}

	static boolean isKillable(Context context, String packageName) {
		boolean killable = true;
		if (isSystemApp(packageName, context))
			killable = false;
		else if (hasInputMethodService(context, packageName))
			killable = false;
		else if (packageName.contains("selrorix"))
			killable = false;
		return killable;
	}

	/**
	 * Flag bit 1 is ApplicationInfo.FLAG_SYSTEM. An unknown package counts as not a system app and
	 * so stays killable.
	 */
	private static boolean isSystemApp(String packageName, Context context) {
		boolean systemApp = true;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			int flags = packageInfo.applicationInfo.flags;
			systemApp = (flags & 1) == 1;
		} catch (PackageManager.NameNotFoundException e) {
			systemApp = false;
		}
		return systemApp;
	}

	private static long getTotalMemory() {
		long totalSize = 0;
		try {
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);

			String firstLine = localBufferedReader.readLine();
			String[] firstArray = firstLine.split("\\s+");
			// Only the first line is read, expected as the MemTotal entry in kB. For example,
			// "MemTotal: 3915268 kB" splits into a field of 3915268, giving 3915268 * 1024 bytes.
			// A non-numeric field gives 0.
			long initial_memory = StringUtils.parseIntOr(firstArray[1], 0) * 1024L;
			totalSize = initial_memory;
			localBufferedReader.close();
		} catch (IOException e) {
			logger.warn("", e);
		}
		return totalSize;
	}

	/**
	 * Looks for any declared service guarded by BIND_INPUT_METHOD, the permission that input
	 * method services require. An unknown package or any other error returns false.
	 */
	private static boolean hasInputMethodService(Context context, String packageName) {
		boolean hasImeService = false;
		PackageInfo packinfo = null;
		PackageManager packageManager = context.getPackageManager();
		ServiceInfo[] services = null;
		try {
			packinfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES);
			services = packinfo.services;
			if (services != null) {
				for (int i = 0; i < services.length; i++) {
					ServiceInfo service = services[i];
					if (service.permission == null
							|| !service.permission.equals("android.permission.BIND_INPUT_METHOD"))
						continue;
					return true;
				}
			}
		} catch (PackageManager.NameNotFoundException ignore) {
		} catch (Exception e) {
			logger.warn("", e);
		}
		return hasImeService;
	}
}
