// Stand-in for the missing part of the ad SDK: the list holder of the wall, named only as the
// holder class WallViewFactory picks.
package com.taobao.newxp.view.handler.umwall.holder;

public class ListHolder {
}
