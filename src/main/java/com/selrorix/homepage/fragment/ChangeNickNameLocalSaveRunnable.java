/*
 * Runs on a ThreadHelper worker for saveNicknameLocally: it loads the account row for the user id
 * from the user account DAO, sets the new nickname on it and saves it back. A missing row is
 * logged and nothing is written.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.component.provider.ProviderRegistry;

final class ChangeNickNameLocalSaveRunnable implements java.lang.Runnable
{
	final ChangeUserNickNameFragment fragment;
	private final String userId;
	private final String nickname;

	ChangeNickNameLocalSaveRunnable(ChangeUserNickNameFragment fragment, String userId, String nickname)
	{
		this.fragment = fragment;
		this.userId = userId;
		this.nickname = nickname;
	}

	@Override
	public final void run()
	{
		final UserAccountData accountData = ProviderRegistry.getDatabase().getUserAccountDao()
				.get(this.userId);
		if (accountData == null)
		{
			ChangeUserNickNameFragment.logger.error("accountData == null");
		} else
		{
			accountData.setNickname(this.nickname);
			ProviderRegistry.getDatabase().getUserAccountDao().save(accountData);

		}
	}
}
