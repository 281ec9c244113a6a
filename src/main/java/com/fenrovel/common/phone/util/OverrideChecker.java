/*
 * Scans each class named in classNames by reflection. It logs every declared method that also
 * resolves as a public method, with the same name and parameter types, on the direct superclass or
 * on a directly implemented interface, unless the method's class-qualified name is in
 * excludedNames. A failure while loading or inspecting one class is logged, and the scan moves on
 * to the next class.
 */
package com.fenrovel.common.phone.util;

import java.lang.reflect.Method;
import java.util.HashSet;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

class OverrideChecker extends Thread {

	private Logger logger = LoggerFactory.getLogger(OverrideChecker.class);
	private String[] classNames = {};
	private String[] excludedNames = {};

	@Override
	public void run() {
		HashSet<String> methodNames = new HashSet<String>();
		for (String name : excludedNames) {
			methodNames.add(name);
		}
		for (String className : classNames) {
			try {
				Class<?> cls = Class.forName(className);
				// 检查方法
				for (Method method : cls.getDeclaredMethods()) {

					Class<?> parentClass = cls.getSuperclass();
					if (parentClass != null) {
						try {
							parentClass.getMethod(method.getName(),
									method.getParameterTypes());
							// The name is cut between the last space before '(' and the '('
							// itself. For 'public void a.B.run()' that is indexes 12 to 19, giving
							// 'a.B.run', so excludedNames entries must include the declaring
							// class.
							String methodInfo = method.toString();
							int firEndPos = methodInfo.indexOf("(");
							int secEndPos = methodInfo.lastIndexOf(" ",
									firEndPos);
							String methodName = methodInfo.substring(
									secEndPos + 1, firEndPos);
							if (!methodNames.contains(methodName)) {
								logger.error(methodInfo);
							}
						} catch (NoSuchMethodException e) {
							// ignore
						}
					}

					for (Class<?> interfaceClass : cls.getInterfaces()) {
						try {
							interfaceClass.getMethod(method.getName(),
									method.getParameterTypes());
							String methodInfo = method.toString();
							int firEndPos = methodInfo.indexOf("(");
							int secEndPos = methodInfo.lastIndexOf(" ",
									firEndPos);
							String methodName = methodInfo.substring(
									secEndPos + 1, firEndPos);
							if (!methodNames.contains(methodName)) {
								logger.error(methodInfo);
							}
						} catch (NoSuchMethodException e) {
							// ignore
						}
					}
				}
			} catch (Exception e) {
				logger.error("", e);
			}
		}
	}
}
