/*
 * A Runnable that ProgressDialog.createDialog posts to the main thread. Under the shared lock it
 * builds a cancelable style-1 dialog with the given title and no message, then signals the caller
 * waiting on the condition.
 */
package com.fenrovel.ui.progress;

final class ProgressDialogCreator implements Runnable {
	private String title;
	private String message;
	private boolean useThread = false;
	private int style = 1;
	private boolean cancelable = true;
	private ProgressDialog dialog;

	ProgressDialogCreator(String title) {
		this(title, (byte)0);
	}

	private ProgressDialogCreator(String title, byte b) {
		this.title = title;
		this.message = null;
	}

	public final ProgressDialog getDialog() {
		return this.dialog;
	}

	@Override
	public final void run() {
		try {
			ProgressDialog.lock.lock();
			dialog = new ProgressDialog(useThread, style, cancelable, title, message);
			ProgressDialog.condition.signal();
		} catch (IllegalMonitorStateException e) {
		} finally {
			ProgressDialog.lock.unlock();
		}
	}
}
