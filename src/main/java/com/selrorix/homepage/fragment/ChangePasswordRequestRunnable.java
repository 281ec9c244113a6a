/*
 * Sends a prepared password-update request to the server asynchronously. It passes itself to
 * ChangePasswordCallback so the reply handlers can reach the fragment and its dialog;
 * ChangeUserPasswordFragment.changePassword runs it off the UI thread.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.protocol.UserUpdateProtocol;
import com.fenrovel.component.provider.ProviderRegistry;

 final class ChangePasswordRequestRunnable
   implements Runnable
{
 	final ChangeUserPasswordFragment fragment;
 	private final UserUpdateProtocol request;

 	ChangePasswordRequestRunnable(ChangeUserPasswordFragment fragment, UserUpdateProtocol request)
 	{
 		this.fragment = fragment;
 		this.request = request;
 	}
 	
 	@Override
 	public final void run()
 	{
 		ProviderRegistry.getServer().sendProtocolAsync(this.request, new ChangePasswordCallback(this));
 	}
 }
