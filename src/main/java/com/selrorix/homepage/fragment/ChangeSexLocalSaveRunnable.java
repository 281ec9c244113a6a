/*
 * Writes a new gender into the locally stored account record for one user id;
 * ChangeUserSexFragment.saveGender runs it on a worker thread.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.component.provider.ProviderRegistry;

 final class ChangeSexLocalSaveRunnable
   implements Runnable
{
 	final ChangeUserSexFragment fragment;
 	private final String userId;
 	private final String sex;

 	ChangeSexLocalSaveRunnable(ChangeUserSexFragment fragment, String userId, String sex)
 	{
 		this.fragment = fragment;
 		this.userId = userId;
 		this.sex = sex;
 	}
 	
 	@Override
 	public final void run()
 	{
 		UserAccountData accountData = ProviderRegistry.getDatabase().getUserAccountDao().get(this.userId);
 		// With no record for the id nothing is saved; only an error is logged, and the user sees
 		// no message.
 		if (accountData == null)
 			ChangeUserSexFragment.log.error("accountData == null");
 		else
 		{
 			// The whole record is read, changed and saved, so its other fields keep their stored
 			// values.
 			accountData.setGender(this.sex);
 			ProviderRegistry.getDatabase().getUserAccountDao().save(accountData);
 		} 
 	}
 }
