// Stand-in for the missing part of the ad SDK: an action of the wall's action bar.
package com.taobao.newxp.view.handler.actionbar;

public interface ActionBarAction {
}
