/*
 * Toggles whether the current user follows another account. changeFollowState logs a tracking
 * event, asks for confirmation before an unfollow (a follow goes straight on), then hands off to
 * doChangeFollowState, which shows a loading dialog and sends a FollowProtocol request. On success
 * the account's fan count and followed flag are updated and saved through the user-account DAO,
 * the like count in UserAccountHelper moves the same way, and both the per-call IProtocolCallBack
 * and the shared FollowCallback are told. Failures show the follow_error toast. The handler is a
 * singleton, so its FollowCallback is shared by every caller.
 */
package app.wallpaper;

import android.app.Activity;
import android.widget.Toast;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.FollowProtocol;
import com.fenrovel.common.data.simple.util.ProtocolCode;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;

public class FollowHandler {

	/**
	 * Lazily created on the first getInstance call.
	 */
	private static FollowHandler instance;
	/**
	 * Set by setCallback and cleared by clearCallback; because the handler is a singleton, only
	 * the last listener set receives follow changes.
	 */
	FollowCallback callback;
	Logger log = LoggerFactory.getLogger(FollowHandler.class);

	private FollowHandler() {
		log.debug("new FollowHandler");
	}

	/**
	 * Needs a non-null userAccountData; changeFollowState returns early on null before reaching
	 * here.
	 */
	final void doChangeFollowState(final Activity activity, final UserAccountData userAccountData,
			final IProtocolCallBack callback) {
		log.debug("doChangeFollowState");
		FollowProtocol followProtocol = new FollowProtocol();
		followProtocol.setUserId(userAccountData.getUserid());
		// The request type is the opposite of the current state, so an account already followed
		// sends "unfollow".
		if (userAccountData.isFollowed())
			followProtocol.setType("unfollow");
		else
			followProtocol.setType("follow");
		// The target state, captured before the request; the success branch uses it to choose
		// between increment and decrement.
		final boolean followed = !userAccountData.isFollowed();
		// Cancelling the loading dialog only shows the error toast; nothing here cancels the
		// request that is sent below.
		final LoadingDialog progress = ProviderRegistry.getAlert().showLoading(activity, new Startable() {
			@Override
			public final void onCancel() {
				ThreadHelper.getInstance().runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						Toast.makeText(activity,
								activity.getResources().getString(R.string.follow_error), Toast.LENGTH_LONG).show();
					}
				});
			}

			@Override
			public final void onButtonClick(int buttonClicked) {
			}
		});
		progress.show();
		ProviderRegistry.getServer().requestProtocol(followProtocol, new IProtocolCallBack() {

			@Override
			public final void handleError(ProtocolErrorPackage pep) {
				// The dialog is dismissed first on every outcome; the toast goes through
				// runOnUiThread because Android toasts must be shown on the UI thread.
				progress.dismiss();
				ThreadHelper.getInstance().runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						Toast.makeText(activity,
								activity.getResources().getString(R.string.follow_error), Toast.LENGTH_LONG).show();
					}
				});
				// callback here is the method parameter, which shadows the field; the shared
				// FollowCallback is not told about errors.
				if (callback != null) {
					callback.handleError(pep);
				}
			}

			@Override
			public final void handleSimpleData(DataStorage data) {
				progress.dismiss();
				FollowProtocol protocol = (FollowProtocol) data;
				// Only ProtocolCode.success changes any data; any other code shows the toast and
				// calls neither callback.
				if (protocol.getCode() == ProtocolCode.success) {
					// The fan count is parsed as a decimal int, so a non-numeric string throws
					// NumberFormatException at this point.
					int f = Integer.parseInt(userAccountData.getFansNum());
					String flag;
					log.debug("changeFollowState[sus][isFollowed={}][fansNum={}]", followed, f);
					if (followed) {
						f = f + 1;
						flag = "1";
					} else {
						flag = "0";
						f = f - 1;
					}
					// Clamped at zero, so an unfollow at a count of 0 gives 0 - 1 = -1, which is
					// stored as 0.
					f = f < 0 ? 0 : f;
					userAccountData.setFansNum(String.valueOf(f));
					// The followed flag is stored as the string "1" or "0".
					userAccountData.setFollowed(flag);
					// The record is saved before notifyChanged is called on the same DAO.
					ProviderRegistry.getDatabase().getUserAccountDao().save(userAccountData);
					ProviderRegistry.getDatabase().getUserAccountDao().notifyChanged();
					log.debug("changeFollowState[sus][isFollowed={}][fansNum={}]", followed,
							userAccountData.getFansNum());

					if (followed) {
						UserAccountHelper.getInstance().incrementLikeCount();
					} else {
						UserAccountHelper.getInstance().decrementLikeCount();
					}

					// The per-request IProtocolCallBack is told first; the shared FollowCallback
					// is reached through FollowHandler.this because the parameter hides the field.
					if (callback != null) {
						callback.handleSimpleData(data);
					} else {
						log.debug("FollowHandler callback == null");
					}
					if (FollowHandler.this.callback != null) {
						FollowHandler.this.callback.onFollowChanged();
					}
				} else {
					ThreadHelper.getInstance().runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							Toast.makeText(activity,
									activity.getResources().getString(R.string.follow_error), Toast.LENGTH_LONG)
									.show();
						}
					});
				}
			}
		});
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized FollowHandler getInstance() {
		if (null == instance) {
			instance = new FollowHandler();
		}
		return instance;
	}

	public final void clearCallback() {
		callback = null;
	}

	// 关注、取消关注某个用户
	public final void changeFollowState(final Activity activity, final UserAccountData userAccountData,
			UaEvent uaEvent, final IProtocolCallBack callback) {

		// A null account is ignored: no dialog, no tracking event and no callback.
		if (null == userAccountData) {
			log.debug("changeFollowState UserAccountData=null");
			return;
		}

		log.debug("changeFollowState uid={},isFollowed={}", userAccountData.getUserid(),
				userAccountData.getFollowed());
		String wallpaperid = userAccountData.getUserid();
		// state is the target: 1 means follow (ua_action "on"), 0 means unfollow ("off").
		int state = userAccountData.isFollowed() ? 0 : 1;
		IUaMap map = UaTracker.creatUaMap();
		map.append("id", wallpaperid);
		if (state != 0) {
			map.append("ua_action", "on");
		} else {
			map.append("ua_action", "off");
		}
		// The tracking event is logged only when a UaEvent is given; the follow change goes ahead
		// either way.
		if (uaEvent != null) {
			UaTracker.log(uaEvent, map);
		}

		// An unfollow runs only when the alert reports button 1, the OK button set below; the
		// Cancel button (4) or cancelling the dialog only logs.
		if (userAccountData.isFollowed()) {

			Startable listener = new Startable() {

				@Override
				public final void onCancel() {
					log.debug("changeFollowState[onCancel]");
				}

				@Override
				public final void onButtonClick(int buttonClicked) {
					log.debug("onButtonClicked[buttonClicked={}]", buttonClicked);
					if (buttonClicked == 1) {
						doChangeFollowState(activity, userAccountData, callback);
					}
				}
			};
			StringPrefs params = ProviderRegistry.getAlert().newAlertBundle();
			params.setContentLines(new String[] { activity.getResources().getString(R.string.unfollowd_dialog_message) });
			params.setCancelable(true);
			params.setButtonType(5);
			params.setButtonText(4, activity.getResources().getString(R.string.cancel));
			params.setButtonText(1, activity.getResources().getString(R.string.ok));
			params.setTag("confirm_delete_wallpaper");
			ProviderRegistry.getAlert().show(0, params, false, listener);
		} else {
			doChangeFollowState(activity, userAccountData, callback);
		}
	}

	/**
	 * Overwrites any earlier listener, since only one is held.
	 */
	public final void setCallback(FollowCallback callback) {
		this.callback = callback;
	}

}
