/*
 * Builds and sends a profile update that carries a new gender; ChangeUserSexFragment.uploadGender
 * runs it on a worker thread. It first loads the stored account for the user id, because the
 * update also carries the nickname and introduction taken from that record. The reply goes to
 * ChangeSexUploadCallback.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.UserUpdateProtocol;
import com.fenrovel.component.provider.ProviderRegistry;

 final class ChangeSexUploadRunnable
   implements Runnable
{
 	final ChangeUserSexFragment fragment;
 	private final String userId;
 	private final String sex;

 	ChangeSexUploadRunnable(ChangeUserSexFragment fragment, String userId, String sex)
 	{
 		this.fragment = fragment;
 		this.userId = userId;
 		this.sex = sex;
 	}
 	
 	@Override
 	public final void run()
 	{
 		UserAccountData localUserAccountData = ProviderRegistry.getDatabase().getUserAccountDao().get(this.userId);
 		// Without a stored record no request is sent; only an error is logged.
 		if (localUserAccountData == null)
 		{
 			ChangeUserSexFragment.log.error("accountData == null");
 		}
 		else
 		{
 			UserUpdateProtocol localUserUpdateProtocol = new UserUpdateProtocol();
 			localUserUpdateProtocol.setGender(this.sex);
 			// Nickname and introduction are copied from the local record, so the update repeats
 			// their stored values next to the new gender.
 			localUserUpdateProtocol.setNickname(localUserAccountData.getNickname());
 			localUserUpdateProtocol.setIntroduce(localUserAccountData.getIntroduce());
 			ProviderRegistry.getServer().sendProtocolAsync(localUserUpdateProtocol, new ChangeSexUploadCallback(this));
 		}
 	}
 }
