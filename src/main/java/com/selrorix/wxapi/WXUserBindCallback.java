/*
 * Receives the result of the user bind protocol request and writes it back into the owning entry
 * activity's fields and into UserInfoPreferences. An error is logged and passed on to the
 * listener's onError. On success it marks the user as logged in through a third party and copies
 * the server user id, password, nickname and portrait into the activity. It then clears the
 * comment store and, if the account changed, saves the new uid and password. Finally it calls
 * onSuccess and posts a runnable that calls onComplete 1000 ms later.
 */
package com.selrorix.wxapi;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.SimpleUserBindProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

final class WXUserBindCallback implements IProtocolCallBack
{
    final WXEntryActivity activity;

    WXUserBindCallback(WXEntryActivity paramWXEntryActivity)
    {
        this.activity = paramWXEntryActivity;
    }

    @Override
    public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage)
    {
        this.activity.log.error("error = {}", paramProtocolErrorPackage);
        if (this.activity.loginListener != null)
            this.activity.loginListener.onError();
    }

    @Override
    public final void handleSimpleData(DataStorage paramDataStorage)
    {
        this.activity.log.debug("handleSimpleData");
        UserInfoPreferences.getInstance().setLogined(true);
        UserInfoPreferences.getInstance().setThirdpartLogined(true);
        // The data must be a SimpleUserBindProtocol; any other DataStorage makes this cast throw
        // ClassCastException.
        SimpleUserBindProtocol localSimpleUserBindProtocol = (SimpleUserBindProtocol)paramDataStorage;
        UserAccountData localUserAccountData = localSimpleUserBindProtocol.getUserAccountData();
        this.activity.userId = localSimpleUserBindProtocol.getServerUserId();
        this.activity.password = localSimpleUserBindProtocol.getServerPwd();
        this.activity.nickName = localUserAccountData.getNickname();
        this.activity.headImageUrl = localUserAccountData.getPortrait().getUrl();
        this.activity.headImagePath = localUserAccountData.getPortrait().getPath();
        // A null nickname leaves the stored nickname unchanged.
        if (this.activity.nickName != null)
            UserInfoPreferences.getInstance().setUserNickName(this.activity.nickName);
        this.activity.log.debug("userId = {},password = {},nickName = {},headImageUrl = {},headImagePath = {}", new Object[] { this.activity.userId, this.activity.openId, this.activity.nickName, this.activity.headImageUrl, this.activity.headImagePath });
        // The old uid is read before the block below can overwrite it, so the two can be compared.
        String str = UserInfoPreferences.getInstance().getUid();
        this.activity.log.debug("oldUid = {}", str);
        // The comment store is cleared on every successful bind, even when the account is
        // unchanged.
        ProviderRegistry.getDatabase().getCommentStore().clearAll();
        // store the new account only when it differs from the saved one
        if ((str == null) || (!str.equals(this.activity.userId)))
        {
            this.activity.log.debug("uid = {}", this.activity.userId);
            UserInfoPreferences.getInstance().setUid(this.activity.userId);
            UserInfoPreferences.getInstance().setPassword(this.activity.password);
            // For example, a saved uid "A" and a new "B" store B and release the server, while a
            // saved "B" keeps everything.
            ProviderRegistry.getServer().release();
        }
        this.activity.log.debug("loginListener = {}", this.activity.loginListener);
        if (this.activity.loginListener != null)
        {
            this.activity.loginListener.onSuccess();
            // onComplete is posted only when a listener exists here, and it runs one second after
            // onSuccess.
            ThreadHelper.getInstance().postDelayedSub(new WXLoginCompleteRunnable(this), 1000L);
        }
    }
}
