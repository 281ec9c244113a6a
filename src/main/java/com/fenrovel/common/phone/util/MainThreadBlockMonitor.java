/*
 * Polls the main thread's stack every 30 ms and logs it when the main thread appears stuck in app
 * code. Each sample is formatted and compared with the previous formatted sample, and only an
 * identical repeat that passed the app-frame check is logged. The loop never ends, so it is run as
 * a daemon thread.
 */
package com.fenrovel.common.phone.util;

import android.os.Looper;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

class MainThreadBlockMonitor extends Thread {

	private Logger logger = LoggerFactory
			.getLogger(MainThreadBlockMonitor.class);

	@Override
	public void run() {
		Looper mainLooper = Looper.getMainLooper();
		Thread mainThread = mainLooper.getThread();
		String last = null;
		while (true) {
			try {
				Thread.sleep(30L);
			} catch (InterruptedException e) {
				logger.error("", e);
			}
			StackTraceElement[] stackTraceElements = mainThread.getStackTrace();
			// Stacks whose top frame is in the message queue (idle) or in a surface class are
			// skipped before formatting, so they never replace last.
			if ("android.os.MessageQueue".equals(stackTraceElements[0]
					.getClassName())) {
				continue;
			} else if ("android.view.Surface"
					.equals(stackTraceElements[0].getClassName())) {
				continue;
			}

			StringBuilder sb = new StringBuilder();
			sb.append("==========方法阻塞开始=========\r\n");

			boolean needReport = false;
			for (StackTraceElement traceElement : stackTraceElements) {
				sb.append(traceElement.getClassName()).append(".");
				sb.append(traceElement.getMethodName()).append("()[");
				sb.append(traceElement.getLineNumber()).append("]\r\n");
				String className = traceElement.getClassName();
				// needReport becomes true at the first frame from either app prefix. If one of the
				// two excluded frames comes first, the scan stops there and needReport stays
				// false.
				if (!needReport) {
					if (className.startsWith("com.selrorix")
							|| className.startsWith("com.fenrovel")) {
						if (className
								.startsWith("com.selrorix.render.lib.SelrorixSystemGlSurfac")
								|| "com.fenrovel.planting.utils.Utility"
										.equals(className)) {
							break;
						}
						needReport = true;
					}
				}
			}
			sb.append("==========方法阻塞结束=========");

			// only report a stack that stayed the same across two samples
			String ret = sb.toString();
			boolean equ = ret.equals(last);
			last = ret;
			if (equ) {
				if (needReport) {
					logger.error(sb.toString());
				}
			}

		}
	}

}
