/*
 * Builds and sends a profile update that carries a new signature as the introduction;
 * ChangeUserSignatureFragment.uploadSignature runs it on a worker thread. Nickname and gender are
 * copied from the stored account record, so the update repeats their stored values. The reply goes
 * to ChangeSignatureUploadCallback.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.UserUpdateProtocol;
import com.fenrovel.component.provider.ProviderRegistry;

 final class ChangeSignatureUploadRunnable
   implements Runnable
{
 	final ChangeUserSignatureFragment fragment;
 	private final String userId;
 	private final String signature;

 	ChangeSignatureUploadRunnable(ChangeUserSignatureFragment fragment, String userId, String signature)
 	{
 		this.fragment = fragment;
 		this.userId = userId;
 		this.signature = signature;
 	}
 	
 	@Override
 	public final void run()
 	{
 		UserAccountData localUserAccountData = ProviderRegistry.getDatabase().getUserAccountDao().get(this.userId);
 		// With no stored record for the id no request is sent; only an error is logged.
 		if (localUserAccountData == null)
 		{
 			ChangeUserSignatureFragment.log.error("accountData == null");
 		}
 		else
 		{
 			UserUpdateProtocol localUserUpdateProtocol = new UserUpdateProtocol();
 			localUserUpdateProtocol.setNickname(localUserAccountData.getNickname());
 			localUserUpdateProtocol.setGender(localUserAccountData.getGender());
 			// The signature is sent as given; the only length limit on it is the input filter on
 			// the fragment's edit box.
 			localUserUpdateProtocol.setIntroduce(this.signature);
 			ProviderRegistry.getServer().sendProtocolAsync(localUserUpdateProtocol, new ChangeSignatureUploadCallback(this));
 		}
 	}
 }
