/*
 * Builds and shows a modal progress dialog from one layout. It picks a panel by cancelable (with
 * or without a cancel button) and by style: style 1 gives a SmoothProgressBar with percent and
 * amount labels, and any other value gives a circular bar. The static show(title) posts a
 * ProgressDialogCreator to the main looper and waits on the shared lock and condition until the
 * creator has built the dialog. The instance show() either posts a show message through a
 * main-thread handler or, with useThread, runs a HandlerThread and joins it, so the caller stays
 * blocked until dismissal quits that thread's looper. As a SmoothProgressListener it copies each
 * smooth-bar step into the percent and amount labels.
 */
package com.fenrovel.ui.progress;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.IProgressDialog;
import com.selrorix.R;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class  ProgressDialog implements IProgressDialog, SmoothProgressListener {
	private AlertDialog dialog;
	private TextView titleView;
	private static Logger logger = LoggerFactory.getLogger(ProgressDialog.class);


	public static ProgressDialog show(String title) {
		return createDialog(title);
	}

	// creates the dialog on the main thread and waits until it exists
	private static ProgressDialog createDialog(String title) {
		ProgressDialog dialog = null;
		Handler handler = new Handler(Looper.getMainLooper());
		ProgressDialogCreator runnable = new ProgressDialogCreator(title);
		try {
			// The lock is taken before posting, so the creator, which needs the same lock, cannot
			// signal before await releases it. The caller must not be on the main thread, because
			// the creator runs there and await would block it.
			lock.lock();
			handler.post(runnable);
			condition.await();
		} catch (InterruptedException e1) {
			logger.error("", e1);
		}finally{
			lock.unlock();
		}
		// Stays null if the wait was interrupted before the creator ran.
		dialog = runnable.getDialog();
		return dialog;
	}

	private String message;
	static Lock lock = new ReentrantLock();

	static Condition condition = lock.newCondition();
	TextView percentText;
	private TextView amountText;
	TextView percentTextCancelable;
	private TextView amountTextCancelable;
	private TextView messageCancelable;
	private TextView messageText;
	private Button cancelButton;
	private RelativeLayout withButtonLayout;
	private RelativeLayout withoutButtonLayout;
	DialogInterface.OnCancelListener cancelListener;
	Handler handler = null;
	private RelativeLayout circleCancelableContainer;
	private RelativeLayout numberCancelableContainer;
	private RelativeLayout circleContainer;
	private RelativeLayout numberContainer;
	ProgressBar progressBar;
	boolean cancelable;
	/**
	 * When true, show() keeps its caller blocked on a worker thread until the dialog is dismissed.
	 */
	boolean useThread;
	/**
	 * Zero hides the amount labels; any other value is the total that the percent is scaled
	 * against.
	 */
	long maxAmount = 0;
	public ProgressDialog(boolean useThread, int style, boolean cancelable, String title, String message) {
		this(useThread, style, cancelable, title, message, ProviderRegistry
				.getSuicideManager().getCurrentActivity());
	}

	private ProgressDialog(boolean useThread, int style, boolean cancelable, String title, String message,
			Context selrorixApplicationContext) {
		// A null context throws. The content view is set only after show(), since AlertDialog
		// installs its own layout when first shown.
		if (selrorixApplicationContext != null) {
			dialog = new AlertDialog.Builder(selrorixApplicationContext).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.progress_layout_lib);
			dialog.setCanceledOnTouchOutside(false);
			titleView = (TextView) window.findViewById(R.id.progress_title);
			percentText = (TextView) window.findViewById(R.id.progress_percent_text);
			amountText = (TextView) window.findViewById(R.id.progress_amount_text);
			percentTextCancelable = (TextView) window.findViewById(R.id.progress_percent_text_cancelable);
			amountTextCancelable = (TextView) window.findViewById(R.id.progress_amount_text_cancelable);
			messageCancelable = (TextView) window.findViewById(R.id.progress_message_cancelable);
			messageText = (TextView) window.findViewById(R.id.progress_message);
			cancelButton = (Button) window.findViewById(R.id.progress_cancel_btn);
			withButtonLayout = (RelativeLayout) window.findViewById(R.id.progress_with_button);
			withoutButtonLayout = (RelativeLayout) window.findViewById(R.id.progress_without_button);
			circleCancelableContainer = ((RelativeLayout) window.findViewById(R.id.progress_bar_container_circle_cancelable));
			numberCancelableContainer = ((RelativeLayout) window.findViewById(R.id.progress_bar_container_number_cancelable));
			circleContainer = ((RelativeLayout) window.findViewById(R.id.progress_bar_container_circle));
			numberContainer = ((RelativeLayout) window.findViewById(R.id.progress_bar_container_number));
			if (title != null) {
				titleView.setText(title);
			} else {
				titleView.setText(selrorixApplicationContext.getString(R.string.system_prompt));
			}
			this.cancelable = cancelable;
			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					if (cancelListener != null) {
						cancelListener.onCancel(dialog);
					}
					// Clearing this lets a later showOnMainThread post again.
					showing = false;
				}
			});
			// Wakes the worker thread so its looper quits and show's join returns.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					if (useThread && handler != null) {
						handler.sendEmptyMessage(0);
					}
				}
			});
			logger.debug("cancelable:" + cancelable);
			this.useThread = useThread;
			if (cancelable) {
				messageCancelable.setText(message);
				withButtonLayout.setVisibility(View.VISIBLE);
				withoutButtonLayout.setVisibility(View.INVISIBLE);
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						dialog.cancel();
					}
				});
				// Style 1 finds the SmoothProgressBar and registers this dialog as its listener so
				// the labels follow each step; any other value uses the circular bar.
				if (1 == style) {
					progressBar = (SmoothProgressBar) window.findViewById(R.id.progress_dialog_bar_1);
					((SmoothProgressBar) progressBar).setSmoothProgressListener(this);
					circleCancelableContainer.setVisibility(View.INVISIBLE);
					numberCancelableContainer.setVisibility(View.VISIBLE);
				} else {
					progressBar = (ProgressBar) window.findViewById(R.id.progress_bar_circle_1);
					circleCancelableContainer.setVisibility(View.VISIBLE);
					numberCancelableContainer.setVisibility(View.INVISIBLE);
				}
			} else {
				messageText.setText(message);
				withButtonLayout.setVisibility(View.INVISIBLE);
				withoutButtonLayout.setVisibility(View.VISIBLE);
				if (1 == style) {
					progressBar = (SmoothProgressBar) window.findViewById(R.id.progress_dialog_bar_2);
					((SmoothProgressBar) progressBar).setSmoothProgressListener(this);
					circleContainer.setVisibility(View.INVISIBLE);
					numberContainer.setVisibility(View.VISIBLE);
				} else {
					progressBar = (ProgressBar) window.findViewById(R.id.progress_bar_circle_2);
					circleContainer.setVisibility(View.VISIBLE);
					numberContainer.setVisibility(View.INVISIBLE);
				}
			}
			// SmoothProgressBar clamps its steps at 100, which matches this maximum.
			progressBar.setProgress(0);
			progressBar.setMax(100);
		} else {
			throw new RuntimeException("context is null");
		}
	}

	public final boolean isShowing() { 
		return (dialog != null) && (dialog.isShowing());
	}

	@SuppressLint("HandlerLeak")
	@Override
	public final void show() {
		// On this path the dialog is already visible from the constructor, and the call returns at
		// once.
		if(!useThread){
			showOnMainThread();
		}else{
			// On the threaded path the caller blocks in join until dismissing the dialog quits the
			// worker looper.
			HandlerThread thread = new HandlerThread("VLProgressDialog");
			thread.start();
			// Message 1 shows the dialog on the main thread; any other message quits this worker's
			// looper, and the dismiss listener sends 0 for that.
			handler = new Handler(thread.getLooper()) {
				@Override
				public final void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 1) {
						showOnMainThread();
					} else {
						Looper.myLooper().quit();
					}
				}
			};
			handler.sendEmptyMessage(1);
			try {
				thread.join();
			} catch (InterruptedException e) {
				logger.error("", e);
			}
		}
	}

	@Override
	public final void onProgressChanged(int percent) {
		if (cancelable) {
			percentTextCancelable.setText(percent
					+ "%");
			// With maxAmount 2048 and percent 25 the label reads 512.0/2048, because the product
			// is a double.
			if (0 == maxAmount) {
				amountTextCancelable.setVisibility(View.INVISIBLE);
			} else {
				amountTextCancelable.setText(maxAmount*(percent/100.0) + "/" + maxAmount);
			}
		} else {
			percentText.setText(percent + "%");
			if (0 == maxAmount) {
				amountText.setVisibility(View.INVISIBLE);
			} else {
				amountText.setText(maxAmount*(percent/100.0) + "/" + maxAmount);
			}
		}
	
	}

	/**
	 * Called from the dialog's cancel handler, which the back key or the cancel button triggers,
	 * before the showing flag is cleared.
	 */
	public final void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	public final void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}

	public final void setProgress(int progress) {
		// Goes straight to the bar; for style 1 this queues a smooth animation toward the value
		// rather than a jump.
		progressBar.setProgress(progress);
	}

	boolean showing;
	private Handler showHandler = null;
	/**
	 * The showing flag prevents repeat posts; it is cleared only when the dialog is cancelled.
	 */
	final void showOnMainThread() {
		// Builds the main-thread handler on first use and posts message 1 once. Message 1 calls
		// show(), message 3 dismisses, and message 4 applies a progress delta.
		if (!showing) {
			if (showHandler == null) {
				// The handler is built once per dialog and refers to this ProgressDialog.
				showHandler = new Handler(Looper.getMainLooper()) {
					@Override
					public final void handleMessage(Message msg) {
						if (msg.what == 1) {
							show();
						} else if (msg.what == 3) {
							dismiss();
						} else if (msg.what == 4) {
							Bundle bundle = msg.getData();
							// Message 4 carries the delta in a Bundle under diff. The percent uses
							// integer division, so progress 37 of max 100 shows 37%.
							int diff = bundle.getInt("diff");
							progressBar.incrementProgressBy(diff);
							if (cancelable) {
								percentTextCancelable.setText(progressBar.getProgress()
										* 100 / progressBar.getMax()
										+ "%");
							} else {
								percentText.setText(progressBar.getProgress()
										* 100 / progressBar.getMax()
										+ "%");
								
							}
							
							// When a total is set, the current value is passed back through
							// setProgress, which on a SmoothProgressBar is queued as a new target.
							if (0 != maxAmount) {
								setProgress(progressBar.getProgress());
							}
						}
					}
				};
			}
			showing = true;
			showHandler.sendEmptyMessage(1);
		}
	}

	public final void setMessage(String message) {
		this.message = message;
	}
}
