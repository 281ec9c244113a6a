/*
 * Mutable record of one running process, compared for equality and hashed by uid only.
 */
package com.fenrovel.component.freecache;

final class ProcessInfo  implements Comparable {
	private int uid;
	private int pid;
	private String packageName,processName;

	public ProcessInfo(){}

	final String getPackageName() {
		return packageName;
	}

	final void setPid(int i) {
		pid = i;
	}

	final void setPackageName(String s) {
		packageName = s;
	}

	final int getPid() {
		return pid;
	}

	final void setUid(int i) {
		uid = i;
	}

	public final int compareTo(Object o) {
		ProcessInfo comparedProcess = (ProcessInfo) o;
		return this.processName.compareTo(comparedProcess.processName);
	}

	/**
	 * Two instances are equal when their uids match, even with different pids or package names, so
	 * processes sharing a uid collapse to one in a set.
	 */
	public final boolean equals(Object obj) {
		boolean flag = false;
		if (this == obj)
			flag = true;
		else if (obj == null)
			flag = false;
		else if (getClass() != obj.getClass())
			flag = false;
		else {
			ProcessInfo other = (ProcessInfo) obj;
			if (uid == other.uid)
				flag = true;
		}
		return flag;
	}

	/**
	 * Uses only uid, consistent with equals. For example, uid 10050 hashes to 31 + 10050 = 10081.
	 */
	public final int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + uid;
		return result;
	}
}
