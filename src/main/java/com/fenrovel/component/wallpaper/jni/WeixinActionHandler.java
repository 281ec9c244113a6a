/*
 * Handles the "one_touch_following" action by launching WeChat for a given account id and URL. The
 * reply is a boolean action holding the launch result; any other action name gets a null reply.
 */
package com.fenrovel.component.wallpaper.jni;

import android.text.TextUtils;

import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.WeChatLauncher;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.card.impl.action.IBooleanAction;

public final class WeixinActionHandler implements ActionProvider {

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.weixin;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        String name = actionMap.getAction();
        IBooleanAction booleanAction = null;

        if ("one_touch_following".equals(name)) {

            String weixinid = actionMap.getString("weixin_id", null);

            String url = actionMap.getString("weixin_url", null);
            boolean re;

            // If either value is null or empty, a fixed fallback account id and link are used
            // instead, so a launch is still attempted.
            if (TextUtils.isEmpty(weixinid) || TextUtils.isEmpty(url)) {
                re = WeChatLauncher.launchWeChat("example_account",
                                                 "http://weixin.qq.com/r/exampleAccountCode");
            } else {
                re = WeChatLauncher.launchWeChat(weixinid, url);
            }
            booleanAction = ActionCreator.createBooleanAction(re);
        }
        return booleanAction;
    }

}
