/*
 * Handles the server's answer to a registration request sent by RegisterRequestRunnable. Every
 * reply first dismisses the fragment's registerHelper. Failures then post a toast runnable to the
 * UI thread. Success marks the user logged in and opens the finished screen. It then derives a
 * default nickname from the email, sends it to the server, and saves the email as the username in
 * the local account row for the stored uid. The outer field lets the toast runnables reach the
 * fragment's activity through outer.outer.fragment.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.RegistProtocol;
import com.fenrovel.common.data.simple.protocol.UserUpdateProtocol;
import com.fenrovel.common.data.simple.util.ProtocolCode;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.homepage.FragmentNavigator;

import java.util.regex.Pattern;

final class RegisterCallback implements IProtocolCallBack {
    RegisterCallback(RegisterRequestRunnable task, String s) {
        outer = task;
        userEmail = s;
    }

    @Override
    public final void handleError(ProtocolErrorPackage protocolerrorpackage) {
        outer.fragment.registerHelper.dismiss();
        RegisterFragment.LOG.error(protocolerrorpackage.toString());
        ThreadHelper.getInstance().runOnUiThread(new RegisterFailedRunnable(this));
    }

    @Override
    public final void handleSimpleData(DataStorage datastorage) {
        outer.fragment.registerHelper.dismiss();
        // The cast assumes the storage is the RegistProtocol that was requested, so any other type
        // throws ClassCastException. A code other than the four checked below leaves only the
        // dismissal above done.
        ProtocolCode protocolcode = ((RegistProtocol)datastorage).getCode();
        if (protocolcode == ProtocolCode.username_has_exist) {
            RegisterFragment.LOG.debug("register username_has_exist");
            ThreadHelper.getInstance().runOnUiThread(new RegisterEmailExistsRunnable(this));
            return;
        }
        if (protocolcode == ProtocolCode.failure) {
            RegisterFragment.LOG.debug("register failure");
            ThreadHelper.getInstance().runOnUiThread(new RegisterFailedRunnable(this));
            return;
        }
        if (protocolcode == ProtocolCode.success) {
            RegisterFragment.LOG.debug("register success");
            UserInfoPreferences.getInstance().setLogined(true);
            FragmentNavigator.getInstance().goToRegisterFinishedFragment();
            RegisterFragment.LOG.debug("setUserDefaultNickName userEmail = {}", userEmail);
            String nickname = userEmail.split(Pattern.quote("@"))[0];
            UserInfoPreferences.getInstance().setUserNickName(nickname);
            UserUpdateProtocol userupdateprotocol = new UserUpdateProtocol();
            userupdateprotocol.setNickname(nickname);
            RegisterFragment.LOG.debug("setUserDefaultNickName nickName = {}", nickname);
            // The request is sent with a null callback, so the result of the nickname update is
            // not handled here.
            ProviderRegistry.getServer().requestProtocol(userupdateprotocol, null);
            String username = userEmail;
            String uid = UserInfoPreferences.getInstance().getUid();
            UserAccountData useraccountdata = ProviderRegistry.getDatabase().getUserAccountDao().get(uid);
            // If no account row is stored for this uid yet, a new one keyed by the uid is created
            // before the username is set and saved.
            if (useraccountdata == null) {
                useraccountdata = new UserAccountData();
                useraccountdata.setUserid(uid);
            }
            useraccountdata.setUsername(username);
            ProviderRegistry.getDatabase().getUserAccountDao().save(useraccountdata);
            return;
        }
        if (protocolcode == ProtocolCode.username_not_support) {
            RegisterFragment.LOG.debug("register failure");
            // The user sees the same register_failed text as in the failure branch, shown through
            // its own runnable.
            ThreadHelper.getInstance().runOnUiThread(new RegisterNotSupportedRunnable(this));
        }
    }

    final RegisterRequestRunnable outer;
    private final String userEmail;
}
