/*
 * Handles the callback activity that the WeChat SDK starts with a share or login result, then
 * closes itself. onCreate registers the app id and passes the launching intent to the SDK, which
 * calls back into onResp. onResp turns the error code into a status label and reports it for
 * lock-screen shares. For logins it exchanges the returned code for an access token, fetches the
 * user's profile and sends both to the server as a bind request. The accessToken and openId fields
 * carry state from the first HTTP call to the second.
 */
package com.selrorix.wxapi;

import android.os.Bundle;

import com.fenrovel.common.data.simple.protocol.SimpleUserBindProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskLifecycle;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.fenrovel.util.function.WallpaperSetting;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selrorix.R;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.WeixinShare;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WXEntryActivity extends SelrorixRootActivity implements IWXAPIEventHandler {
    private String appId;
    /**
     * Stays null until a token reply without an errcode fills it; the null check before the
     * profile request depends on that.
     */
    private String accessToken = null;
    Logger log = LoggerFactory.getLogger(getClass());
    /**
     * Null-checked before every onError call, so a missing login lifecycle silently skips error
     * reporting.
     */
    TaskLifecycle loginListener;
    String nickName;
    String openId = null;
    String password;
    String userId;
    private IWXAPI wxApi;
    String headImageUrl;
    String headImagePath;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.log.debug("onCreate");
        this.appId = ProviderRegistry.getStatus().getWeixinAppId();
        this.wxApi = WXAPIFactory.createWXAPI(ProviderRegistry.getContext(), this.appId, false);
        // The app must be registered before handleIntent, because handleIntent is what dispatches
        // the intent's result to onReq or onResp on this handler.
        this.wxApi.registerApp(this.appId);
        this.wxApi.handleIntent(getIntent(), this);
        loginListener = ProviderRegistry.getLogin().getTaskLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.log.debug("onDestroy");
    }

    @Override
    public void onReq(BaseReq paramBaseReq) {
    }

    @Override
    public void onResp(BaseResp paramBaseResp) {
        String str2;
        String result;
        // Maps the SDK code to two labels: str2 drives the branches below and the cross action,
        // while result goes to the stat event. For example, -2 gives send_cancel and cancel. -1
        // and any unlisted code both give send_error and unknown.
        switch (paramBaseResp.errCode) {
            case -4:
                str2 = "send_denied";
                result = "refuse";
                break;
            case -2:
                str2 = "send_cancel";
                result = "cancel";
                break;
            case 0:
                str2 = "send_ok";
                result = "success";
                break;
            case -1:
            default:
                str2 = "send_error";
                result = "unknown";
                break;
        }

        // Both flags come from the shared WeixinShare singleton and are checked independently, so
        // one response can be reported as a lock-screen share and also handled as a login.
        boolean isLogin = WeixinShare.getInstance().isLoggingIn();
        boolean isFromLockscreen = WeixinShare.getInstance().isFromLockScreen();
        log.debug("isFromLockScreen = {},isLogin = {},result = {}", isFromLockscreen, isLogin, str2);
        // A lock-screen share is reported twice: once as a stat event keyed by the current
        // wallpaper id, and once as a share_result action sent through the cross provider.
        if (isFromLockscreen) {
            String wallpaperArea = WallpaperSetting.getWallpaper();
            IUaMap paramsMap = UaTracker.creatUaMap();
            paramsMap.append("id", wallpaperArea);
            paramsMap.append("ua_action", result);
            UaTracker.log(UaEvent.lockscreen_share_result, paramsMap);

            IActionMap actionMap = ActionCreator.createActionMap();
            actionMap.setEvent("share_link_to_wx");
            actionMap.setAction("share_result");
            actionMap.put("result", ActionCreator.createStringAction(str2));
            ProviderRegistry.getCross().sendAction(actionMap);
        }

        if (isLogin) {
            SendAuth.Resp resp = null;
            try {
                resp = (SendAuth.Resp) paramBaseResp;
            } catch (Exception e) {
                log.warn(e);
            }

            // Only a successful response continues the login. A cancel posts a delayed runnable,
            // and errors or denials just close the activity.
            if ("send_ok".equals(str2)) {
                if (resp != null) {
                    log.debug("openId = {}", this.openId);
                    // The authorization code from SendAuth.Resp is exchanged, together with the
                    // app id and app key, for an access token and openid.
                    String urlToken = String.format(
                            "https://api.weixin.qq.com/sns/oauth2/access_token?"
                                    + "appid=%s&secret=%s&code=%s&grant_type=authorization_code", appId,
                            WeixinShare.getAppKey(), resp.code);
                    HttpClient client = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(urlToken);
                    try {
                        HttpResponse response = client.execute(httpGet);
                        String conent = EntityUtils.toString(response.getEntity(), "UTF-8");
                        JSONObject object = new JSONObject(conent);

                        // optString gives an empty string for a missing key, so only a reply
                        // without an errcode is treated as success.
                        if (!"".equals(object.optString("errcode"))) {
                            log.error("errcode = {}", object.optString("errcode"));
                        } else {
                            accessToken = object.get("access_token").toString();
                            openId = object.get("openid").toString();
                        }
                    } catch (Exception e) {
                        log.warn(e);
                    } finally {
                        // The client is shut down in finally so that its connections are released
                        // whether the request succeeds or throws.
                        client.getConnectionManager().shutdown();
                    }

                    // Without a token the user info can't be asked for, so the login fails here.
                    if (accessToken == null || openId == null) {
                        if (loginListener != null)
                            loginListener.onError();
                    } else {
                        String urlUserInfo = String.format(
                                "https://api.weixin.qq.com/sns/userinfo?" + "access_token=%s&openid=%s", new Object[] {
                                        accessToken, openId});
                        // A fresh client is needed because the first one's connection manager was
                        // already shut down.
                        client = new DefaultHttpClient();
                        httpGet = new HttpGet(urlUserInfo);
                        try {
                            HttpResponse response = client.execute(httpGet);
                            String conent = EntityUtils.toString(response.getEntity(), "UTF-8");
                            JSONObject object = new JSONObject(conent);

                            if (!"".equals(object.optString("errcode"))) {
                                log.error("errcode = {}", object.optString("errcode"));
                                if (loginListener != null)
                                    loginListener.onError();
                            } else {
                                log.debug("login success");
                                // The bind request carries the raw profile JSON together with the
                                // openid and token. It is sent asynchronously, and
                                // WXUserBindCallback receives this activity to handle the server's
                                // answer.
                                SimpleUserBindProtocol protocol = new SimpleUserBindProtocol();
                                protocol.setType(SimpleUserBindProtocol.BindType.weixin.name());
                                protocol.setOpenId(openId);
                                protocol.setToken(accessToken);
                                protocol.setJson(conent);
                                ProviderRegistry.getServer().sendProtocolAsync(protocol, new WXUserBindCallback(this));
                            }
                        } catch (Exception e) {
                            log.warn(e);
                            if (loginListener != null)
                                loginListener.onError();
                        } finally {
                            client.getConnectionManager().shutdown();
                        }
                    }
                } else {
                    log.error("resp == null?!");
                }
            } else if ("send_cancel".equals(str2)) {
                log.debug("user cancel");
                // The cancel is handed to WXLoginCancelRunnable after a 1000 ms delay instead of
                // being reported inline.
                ThreadHelper.getInstance().postDelayedSub(new WXLoginCancelRunnable(this), 1000L);

            }
        }

        // Every response path, including one with an asynchronous bind still pending, ends by
        // closing the activity with the WeChat transition animations.
        finish();
        overridePendingTransition(R.anim.anim_wx_req_in, R.anim.anim_wx_req_out);
    }
}
