/*
 * Runs on a worker for uploadNickname: it reads the local account row for the user id and sends a
 * UserUpdateProtocol asynchronously. The protocol carries the new nickname together with the row's
 * current gender and introduce. If the row is missing it logs the fact and sends nothing. The
 * callback only logs, either the error package text or the returned code, and writes nothing back
 * to local data.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.UserUpdateProtocol;
import com.fenrovel.common.data.simple.util.ProtocolCode;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

final class ChangeNickNameUploadRunnable implements java.lang.Runnable
{
	final ChangeUserNickNameFragment fragment;
	private final String userId;
	private final String nickname;

	ChangeNickNameUploadRunnable(ChangeUserNickNameFragment fragment, String userId, String nickname)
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
			UserUpdateProtocol protocol = new UserUpdateProtocol();
			protocol.setNickname(this.nickname);
			// Gender and introduce are copied from the stored row so that the update carries the
			// existing values alongside the new nickname.
			protocol.setGender(accountData.getGender());
			protocol.setIntroduce(accountData.getIntroduce());
			ProviderRegistry.getServer().sendProtocolAsync(protocol,
				new IProtocolCallBack()
				{

					@Override
					public final void handleError(final ProtocolErrorPackage errPackage)
					{
						ChangeUserNickNameFragment.logger.error(errPackage.toString());
					}

					@Override
					public final void handleSimpleData(final DataStorage result)
					{
						// Casts the result to UserUpdateProtocol, so it expects the reply in the
						// same type that was sent.
						UserUpdateProtocol r = (UserUpdateProtocol) result;
						final ProtocolCode code = r.getCode();
						ChangeUserNickNameFragment.logger.debug("code = {}", code);
					}
				});
		}
	}
}
