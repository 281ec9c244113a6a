/*
 * Handles the server reply to the find-password request from step one of the password reset. Both
 * the error path and the data path first dismiss the fragment's connectionTask dialog. A success
 * code pushes the email or phone step-two fragment with a Bundle of the entered values, and each
 * failure code posts its own toast runnable to the UI thread.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.FindPasswordProtocol;
import com.fenrovel.common.data.simple.util.ProtocolCode;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.homepage.FragmentNavigator;

final class ResetPasswordStep1FindPasswordCallback implements IProtocolCallBack
{
	final ResetPasswordStep1Fragment fragment;
	/**
	 * account and verifyCode keep the values the request was sent with, so they can be handed to
	 * step two on success.
	 */
	private final String account;
	private final String verifyCode;

	ResetPasswordStep1FindPasswordCallback(final ResetPasswordStep1Fragment fragment, final String account, final String checkCode) {
		
		this.fragment = fragment;
		this.account = account;
		this.verifyCode = checkCode;
	}

	@Override
	public final void handleError(ProtocolErrorPackage error)
	{
		ResetPasswordStep1Fragment.log.error(error.toString());

		fragment.connectionTask.dismiss();
		ThreadHelper.getInstance().runOnUiThread(new ResetPasswordStep1SendFailedToastTask(this));
	}

	@Override
	public final void handleSimpleData(DataStorage data)
	{
		fragment.connectionTask.dismiss();
		// The cast assumes this request's reply is a FindPasswordProtocol; any other DataStorage
		// type would throw ClassCastException.
		FindPasswordProtocol fplist = (FindPasswordProtocol)data;

		ProtocolCode pc = fplist.getCode();
		ResetPasswordStep1Fragment.log.debug("code = {}", pc);

		if(pc == ProtocolCode.success)
		{
			ResetPasswordStep1Fragment.log.debug("success");
			String pn, vc;
			
			// The email step receives only the account and verify code, while the phone step also
			// receives the check value and user id returned by the server.
			if(fragment.isEmail )
			{
				Bundle bundle = new Bundle();
				bundle.putString("userEmail", account);
				bundle.putString("userVerigyCode", verifyCode);
	            

				FragmentNavigator navigator = FragmentNavigator.getInstance();
				navigator.pushFragment("ResetPasswordStep2ForEmailFragment", bundle);
			}
			else
			{
				// pn holds fplist.getCheck() and vc holds fplist.getUserId(); they are stored
				// under userSmsVerigyCode and userId respectively.
				pn = fplist.getCheck();
				vc = fplist.getUserId();
				Bundle bundle = new Bundle();
				bundle.putString("userId", vc);
				bundle.putString("userVerigyCode", verifyCode);
				bundle.putString("userSmsVerigyCode", pn);
				bundle.putString("userPhoneNumber", account);

				FragmentNavigator navigator = FragmentNavigator.getInstance();
				navigator.pushFragment("ResetPasswordStep2ForPhoneFragment", bundle);
			}
		}
		else if(pc == ProtocolCode.check_not_right)
		{
			// 验证码错误
			ResetPasswordStep1Fragment.log.debug("check_not_right");
			ThreadHelper.getInstance().runOnUiThread(new ResetPasswordStep1WrongCodeToastTask(this));
		}
		else if(pc == ProtocolCode.username_not_exist)
		{
			// 用户名不存在
			ResetPasswordStep1Fragment.log.debug("check_not_right");
			ThreadHelper.getInstance().runOnUiThread(new ResetPasswordStep1NoSuchUserToastTask(this));
		}
		else if(pc == ProtocolCode.check_code_invalid)
		{
			// 验证码无效,稍后重试
			ResetPasswordStep1Fragment.log.debug("check_code_invalid");
			ThreadHelper.getInstance().runOnUiThread(new ResetPasswordStep1InvalidCodeToastTask(this));
		}
		else
		{
			// Any other code, including null, falls back to the generic send-failed toast, the
			// same one handleError shows.
			ResetPasswordStep1Fragment.log.error("other error");
			// 发送失败
			ThreadHelper.getInstance().runOnUiThread(new ResetPasswordStep1SendFailedToastTask(this));

		}
	}
}
