/*
 * Keeps an in-memory view of the signed-in user: the login flag and uid from UserInfoPreferences,
 * and the matching UserAccountData row from the account DAO. Public getters first call
 * checkSyncData, which reloads everything when the stored flag or uid no longer matches the cached
 * ones. The DAO listener reloads when the current user's row changes. The counter methods edit the
 * cached account and save it back, and the static logout tears down the session, credentials,
 * caches and user tables.
 */
package com.fenrovel.component.perference;

import android.database.Cursor;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.LogoutProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StoreListener;
import com.fenrovel.planting.utils.SelrorixFragment;

public class UserAccountHelper implements StoreListener {
	private static UserAccountHelper instance;
	private Logger logger;
	private boolean logged;
	private boolean defaultAccount;
	private String uid;
	private UserAccountData userAccount;

	private UserAccountHelper() {
		super();
		this.logger = LoggerFactory.getLogger(UserAccountHelper.class);
		this.logged = false;
		this.defaultAccount = false;
		this.logger.debug("new UserAccountHelper");
		// The listener is registered before the first load, so DAO changes to this uid's row reach
		// onUserAccountChange.
		ProviderRegistry.getDatabase().getUserAccountDao().setListener(this);
		this.updateData(true);
	}

	public static synchronized UserAccountHelper getInstance() {
		if (UserAccountHelper.instance == null) {
			UserAccountHelper.instance = new UserAccountHelper();
		}

		return UserAccountHelper.instance;
	}

	/**
	 * Reloads the flag and uid (a null uid becomes ""). If the DAO has no row, it builds one with
	 * every counter at "0", except likedNum, which takes the liked-item cursor's count; that row
	 * is saved only when save is true.
	 */
	private void updateData(boolean save) {
		this.logged = UserInfoPreferences.getInstance().isLogined();
		this.defaultAccount = false;
		this.uid = UserInfoPreferences.getInstance().getUid();
		if (this.uid == null) {
			this.uid = "";
		}

		UserAccountData account = ProviderRegistry.getDatabase().getUserAccountDao().get(this.uid);
		this.logger.debug("updateData[mHasLogined={}][mUid={}]", Boolean.valueOf(this.logged),
				this.uid);
		if (account == null) {
			account = new UserAccountData();
			account.setUserid(this.uid);
			String zero = String.valueOf(0);
			account.setLikedNum(zero);
			account.setWorksNum(zero);
			account.setFansNum(zero);
			account.setFollowNum(zero);
			Cursor cursor = ProviderRegistry.getDatabase().getItemStore().queryLikedCursor();
			if (cursor != null) {
				account.setLikedNum(String.valueOf(cursor.getCount()));
			}

			this.userAccount = account;
			// The logged-out "" uid also gets a placeholder, but saveUserAccount skips empty ids,
			// so it is never written.
			if (save) {
				this.saveUserAccount(this.userAccount);
			}
		} else {
			this.userAccount = account;
		}

		if (this.userAccount != null) {
			// Role "1" marks the default account; any other role, including null, leaves the flag
			// false.
			this.defaultAccount = "1".equals(this.userAccount.getRole());
			this.userAccount.getBackground().getPath();
			this.logger.debug("updateData[Background path={}]",
					this.userAccount.getBackground().getPath());
			this.userAccount.getPortrait().getPath();
			this.logger.debug("updateData[Portrait path={}]",
					this.userAccount.getPortrait().getPath());
		}
	}

	private void saveUserAccount(UserAccountData account) {
		this.logger.debug("saveUserAccount[uid={}]", account.getUserid());
		// Accounts with an empty uid are never written to the DAO.
		if (!StringUtils.isEmpty(account.getUserid())) {
			ProviderRegistry.getDatabase().getUserAccountDao().save(account);
		}
	}

	/**
	 * The logout protocol is sent asynchronously first, then the stored credentials are cleared,
	 * then the in-memory list cache and the user tables, and finally the server is released. If
	 * the fragment stack unwinds to PersonalPageFragment, the top fragment's activity then
	 * receives a back press.
	 */
	public static void logout() {
		ProviderRegistry.getServer().sendProtocolAsync(new LogoutProtocol(), null);
		UserInfoPreferences preferences = UserInfoPreferences.getInstance();
		preferences.setLogined(false);
		preferences.setThirdpartLogined(false);
		preferences.setUid(null);
		preferences.setPassword(null);
		ProviderRegistry.getLogin().logoutQq();
		ListCache.getInstance().clear();
		ProviderRegistry.getDatabase().getConversationTable().clearAll();
		ProviderRegistry.getDatabase().getUserAccountDao().clearFollowed();
		ProviderRegistry.getDatabase().getFansTable().clear();
		ProviderRegistry.getDatabase().getWorksTable().clear();
		ProviderRegistry.getDatabase().getItemStore().clearLiked2();
		ProviderRegistry.getDatabase().getUserAccountDao().removeAll();
		ProviderRegistry.getServer().release();
		if (ProviderRegistry.getFragmentManager().cleanToFragment("PersonalPageFragment")) {
			SelrorixFragment fragment = ProviderRegistry.getFragmentManager()
					.getTopFragment();
			if ((fragment != null) && (fragment.isAdded())) {
				fragment.getActivity().onBackPressed();
			}
		}
	}

	private void checkSyncData() {
		boolean hasLogined = UserInfoPreferences.getInstance().isLogined();
		String currentUid = UserInfoPreferences.getInstance().getUid();
		if (currentUid == null) {
			currentUid = "";
		}

		this.logger.debug(
				"checkSyncData[hasLogined={},mHasLogined={}][uid={},mUid={}]",
				Boolean.valueOf(hasLogined), Boolean.valueOf(this.logged), currentUid,
				this.uid);
		// A change in either the flag or the uid triggers a full reload, and a missing row for the
		// new uid is created and saved.
		if ((hasLogined != this.logged) || (!currentUid.equals(this.uid))) {
			this.updateData(true);
		}
	}

	public final void deductCount(int amount) {
		// Integer.parseInt throws NumberFormatException on a non-numeric count. The amount is not
		// clamped, so likedNum can drop below zero, unlike decrementLikeCount.
		int count = Integer.parseInt(this.userAccount.getLikedNum()) - amount;
		this.userAccount.setLikedNum(String.valueOf(count));
		this.saveUserAccount(this.userAccount);
	}

	@Override
	public final void onUserAccountChange(UserAccountData account) {
		this.logger.debug("onUserAccountChange[mUid={}][changeUId={}]",
				this.uid, account.getUserid());
		// Only changes to the current uid's row reload, and that reload is done without saving.
		if ((account.getUserid() != null) && (this.uid.equals(account.getUserid()))) {
			this.updateData(false);
		}
	}

	public final boolean isCurrentUid(String otherUid) {
		this.checkSyncData();
		// Syncs first, so the comparison uses the uid currently stored; a null otherUid gives
		// false.
		return this.uid.equals(otherUid);
	}

	public final UserAccountData getUserAccount() {
		this.checkSyncData();
		return this.userAccount;
	}

	public final void setPortraitPath(String path) {
		this.userAccount.getPortrait().setPath(path);
		this.saveUserAccount(this.userAccount);
	}

	public final void setBackgroundPath(String path) {
		this.userAccount.getBackground().setPath(path);
		this.saveUserAccount(this.userAccount);
	}

	public final boolean isLogined() {
		this.checkSyncData();
		return this.logged;
	}

	public final String getUid() {
		this.checkSyncData();
		return this.uid;
	}

	public final void incrementCount() {
		// incrementCount raises likedNum, while incrementLikeCount and decrementLikeCount change
		// followNum.
		int count = Integer.parseInt(this.userAccount.getLikedNum()) + 1;
		this.userAccount.setLikedNum(String.valueOf(count));
		this.saveUserAccount(this.userAccount);
	}

	public final void incrementLikeCount() {
		int count = Integer.parseInt(this.userAccount.getFollowNum()) + 1;
		this.userAccount.setFollowNum(String.valueOf(count));
		this.saveUserAccount(this.userAccount);
	}

	public final void decrementLikeCount() {
		int count = Integer.parseInt(this.userAccount.getFollowNum()) - 1;
		// Floors at zero, so decrementing "0" stores "0".
		if (count < 0) {
			count = 0;
		}

		this.userAccount.setFollowNum(String.valueOf(count));
		this.saveUserAccount(this.userAccount);
	}
}
