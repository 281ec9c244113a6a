// Stand-in for the missing part of the ad SDK: the wall screen, named here only for the wall's log
// tag.
package com.taobao.newxp.view.handler.umwall;

public class UMWall {
}
